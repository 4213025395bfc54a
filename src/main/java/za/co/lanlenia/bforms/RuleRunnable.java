package za.co.lanlenia.bforms;

import za.co.rules.engine.RuleType;

/**
 * Records the current server index first, then sends the message to the page along with its rule
 * type.
 */
class RuleRunnable implements Runnable {
	private final String tMessage;
	private final RuleType tType;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.saveServerIndex();
		activity.sendToPage(tMessage, tType );
	}

	RuleRunnable(SimpleFormActivity simpleformactivity, String s, RuleType ruletype) {
		activity = simpleformactivity;
		tMessage = s;
		tType = ruletype;
	}
}
