package za.co.lanlenia.bforms;

import za.co.network.http.ServerMessage;

/**
 * Goes to the named page and hands it the server's response.
 */
class GoToPageRunnable implements Runnable {
	private final String tPage;
	private final ServerMessage tResponse;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.goToPageWithResponse(tPage, tResponse);
	}

	GoToPageRunnable(SimpleFormActivity simpleformactivity, String s, ServerMessage response) {
		activity = simpleformactivity;
		tPage = s;
		tResponse = response;
	}
}
