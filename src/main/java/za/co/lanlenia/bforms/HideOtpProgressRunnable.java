package za.co.lanlenia.bforms;

/**
 * Dismisses the progress dialog of the one-time code check.
 */
class HideOtpProgressRunnable implements Runnable {
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.hideOtpProgress();
	}

	HideOtpProgressRunnable(SimpleFormActivity simpleformactivity) {
		super();
		activity = simpleformactivity;
	}
}
