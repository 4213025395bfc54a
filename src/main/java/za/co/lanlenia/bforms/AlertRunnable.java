/*
 * Runnable that, when run, passes its stored message to the activity's showSystemError.
 */
package za.co.lanlenia.bforms;

class AlertRunnable implements Runnable {
	private final String tMessage;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.showSystemError(tMessage);
	}

	AlertRunnable(SimpleFormActivity simpleformactivity, String s) {
		activity = simpleformactivity;
		tMessage = s;
	}
}
