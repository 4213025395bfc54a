/*
 * Handler task that switches the view to its refresh state, then starts a SendTextTask for the
 * single text on the session.
 */
package za.co.lanlenia.emdial;

class StartSendRunnable implements Runnable {
    final UssdSession session;
    private final String text;

    StartSendRunnable(UssdSession session, String text) {
        this.session = session;
        this.text = text;
    }

    @Override
    public void run() {
        session.activity.postRefresh();
        new SendTextTask(session).execute(new String[]{text});
    }
}
