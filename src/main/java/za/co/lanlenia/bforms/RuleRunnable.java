/*
 * When run, calls saveServerIndex on the activity, then goToPageWithResponse with the stored
 * message and its ServerMessage, in that order.
 */
package za.co.lanlenia.bforms;

import za.co.network.http.ServerMessage;

class RuleRunnable implements Runnable {
	private final String tMessage;
	private final ServerMessage tType;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.saveServerIndex();
		activity.goToPageWithResponse(tMessage, tType );
	}

	RuleRunnable(SimpleFormActivity simpleformactivity, String s, ServerMessage ruletype) {
		activity = simpleformactivity;
		tMessage = s;
		tType = ruletype;
	}
}
