package za.co.lanlenia.bforms;

/**
 * Runs on the UI thread once the form's pages are committed, and puts them in place.
 */
class FormReadyRunnable implements Runnable {
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	FormReadyRunnable(SimpleFormActivity simpleformactivity) {
		activity = simpleformactivity;
	}
}
