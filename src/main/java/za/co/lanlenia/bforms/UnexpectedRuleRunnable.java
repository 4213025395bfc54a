/*
 * When run, calls the activity's showEditFragment with the fixed text "Unexpected Rule".
 */
package za.co.lanlenia.bforms;

class UnexpectedRuleRunnable implements Runnable {
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.showEditFragment("Unexpected Rule");
	}

	UnexpectedRuleRunnable(SimpleFormActivity simpleformactivity) {
		super();
		activity = simpleformactivity;
	}
}
