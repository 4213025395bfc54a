/*
 * Starts a session for a dialled string. Input beginning with '~' opens the edit fragment instead;
 * otherwise a new UssdSession connects and the text is queued for sending.
 */
package za.co.lanlenia.emdial;

import java.io.IOException;

class ConnectSessionRunnable implements Runnable {
    final UconnActivity activity;
    private final String input;

    ConnectSessionRunnable(UconnActivity activity, String str) {
        this.activity = activity;
		this.input = str;
    }

    @Override
    public void run() {
        try {
            // Input must be non-empty, since charAt(0) is read first.
            if (this.input.charAt(0) == '~') {
                this.activity.showEditFragment(this.input);
            } else {
                this.activity.postRefresh();
                this.activity.session = new UssdSession(this.activity);
                this.activity.session.dispatchText(this.input);
            }
        } catch (IOException e) {
            // A connect failure from the UssdSession constructor is shown through the handler.
            this.activity.handler.post(new ConnectionErrorRunnable(this));
        }
    }
}
