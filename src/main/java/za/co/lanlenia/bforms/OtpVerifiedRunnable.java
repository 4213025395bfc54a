package za.co.lanlenia.bforms;

import za.co.network.http.ServerMessage;

/**
 * The one-time code was accepted: goes to the first page of the form with the response.
 */
class OtpVerifiedRunnable implements Runnable {
	private final ServerMessage tResponse;
	final SimpleFormActivity activity;

	@Override
	public void run() {
		activity.goToPageWithResponse("page1", tResponse);
	}

	OtpVerifiedRunnable(SimpleFormActivity simpleformactivity, ServerMessage response) {
		activity = simpleformactivity;
		tResponse = response;
	}
}
