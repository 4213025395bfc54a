package za.co.lanlenia.bforms;

/**
 * Dismisses the progress dialog of the SMS registration.
 */
class HideSmsProgressRunnable implements Runnable {
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.hideSmsBondProgress();
	}

	HideSmsProgressRunnable(SimpleFormActivity simpleformactivity) {
		super();
		activity = simpleformactivity;
	}
}
