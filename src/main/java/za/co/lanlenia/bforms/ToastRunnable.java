/*
 * When run, shows the stored message through the activity's showSystemError.
 */
package za.co.lanlenia.bforms;

class ToastRunnable implements Runnable {
	private final String tMessage;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.showSystemError(tMessage);
	}

	ToastRunnable(SimpleFormActivity simpleformactivity, String s) {
		activity = simpleformactivity;
		tMessage = s;
	}
}
