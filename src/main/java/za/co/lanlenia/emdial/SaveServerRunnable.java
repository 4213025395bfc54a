/*
 * Stores a new server address and port in preferences. It then closes the fail dialog, shows the
 * server's message, applies the default server, and ends the request.
 */
package za.co.lanlenia.emdial;

import za.co.lanlenia.protocol.ServerInfo;

class SaveServerRunnable implements Runnable {
    final UconnActivity activity;
    private final ServerInfo server;

    SaveServerRunnable(UconnActivity activity, ServerInfo server) {
        this.activity = activity;
        this.server = server;
    }

    @Override
    public void run() {
        this.activity.preferencesEditor = this.activity.preferences.edit();
        this.activity.preferencesEditor.putString("IPADDRESS2.0", this.server.getAddress());
        this.activity.preferencesEditor.putInt("PORT2.0", this.server.getPort());
        // commit writes synchronously and returns only after the values are stored.
        this.activity.preferencesEditor.commit();
        this.activity.dismissFailFragment();
        this.activity.postText(this.server.getMessage());
        this.activity.setDefaultServer();
        this.activity.cancelRequest();
    }
}
