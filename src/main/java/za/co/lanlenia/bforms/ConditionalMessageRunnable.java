/*
 * When run, calls retryVerification if the activity's advanceServerIndex returns true; otherwise
 * it shows the stored message through showSystemError.
 */
package za.co.lanlenia.bforms;

class ConditionalMessageRunnable implements Runnable {
	private final String tMessage;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		if(activity.advanceServerIndex())
			activity.retryVerification();
		else
			activity.showSystemError(tMessage);
	}

	ConditionalMessageRunnable(SimpleFormActivity simpleformactivity, String s) {
		activity = simpleformactivity;
		tMessage = s;
	}
}
