/*
 * When run, forwards the stored message to the activity's showSystemError.
 */
package za.co.lanlenia.bforms;

class WarningRunnable implements Runnable {
	private final String tMessage;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.showSystemError(tMessage);
	}

	WarningRunnable(SimpleFormActivity simpleformactivity, String s) {
		activity = simpleformactivity;
		tMessage = s;
	}
}
