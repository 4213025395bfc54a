/*
 * When run, passes the stored message to the activity's showSystemError.
 */
package za.co.lanlenia.bforms;

class NoticeRunnable implements Runnable {
	private final String tMessage;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.showSystemError(tMessage);
	}

	NoticeRunnable(SimpleFormActivity simpleformactivity, String s) {
		activity = simpleformactivity;
		tMessage = s;
	}
}
