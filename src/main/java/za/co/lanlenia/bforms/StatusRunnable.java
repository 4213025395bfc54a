/*
 * When run, hands the stored message to the activity's showSystemError.
 */
package za.co.lanlenia.bforms;

class StatusRunnable implements Runnable {
	private final String tMessage;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.showSystemError(tMessage);
	}

	StatusRunnable(SimpleFormActivity simpleformactivity, String s) {
		activity = simpleformactivity;
		tMessage = s;
	}
}
