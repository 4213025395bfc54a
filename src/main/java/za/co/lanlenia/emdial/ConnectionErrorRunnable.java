/*
 * Posted when a session cannot connect. It shows a fixed internet-connection error through the
 * activity, reached by way of the connector.
 */
package za.co.lanlenia.emdial;

class ConnectionErrorRunnable implements Runnable {
    final ConnectSessionRunnable connector;

    ConnectionErrorRunnable(ConnectSessionRunnable connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        this.connector.activity.postError("Please check internet connection");
    }
}
