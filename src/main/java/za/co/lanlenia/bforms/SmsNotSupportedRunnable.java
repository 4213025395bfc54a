/*
 * When run, shows the fixed text "Not supported (SMS)" through the activity's showSystemError.
 */
package za.co.lanlenia.bforms;

class SmsNotSupportedRunnable implements Runnable {
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.showSystemError("Not supported (SMS)");
	}

	SmsNotSupportedRunnable(SimpleFormActivity simpleformactivity) {
		super();
		activity = simpleformactivity;
	}
}
