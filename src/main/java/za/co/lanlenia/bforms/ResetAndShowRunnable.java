/*
 * When run, calls resetMsisdn on the activity, then shows the stored message through
 * showSystemError.
 */
package za.co.lanlenia.bforms;

class ResetAndShowRunnable implements Runnable {
	private final String tMessage;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.resetMsisdn();
		activity.showSystemError(tMessage);
	}

	ResetAndShowRunnable(SimpleFormActivity simpleformactivity, String s) {
		activity = simpleformactivity;
		tMessage = s;
	}
}
