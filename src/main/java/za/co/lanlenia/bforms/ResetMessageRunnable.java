/*
 * When run, first calls the activity's resetMsisdn, then passes the stored message to
 * showSystemError.
 */
package za.co.lanlenia.bforms;

class ResetMessageRunnable implements Runnable {
	private final String tMessage;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.resetMsisdn();
		activity.showSystemError(tMessage);
	}

	ResetMessageRunnable(SimpleFormActivity simpleformactivity, String s) {
		activity = simpleformactivity;
		tMessage = s;
	}
}
