package za.co.lanlenia.bforms;

import java.io.IOException;

/**
 * Builds the page once its image view has a size.
 */
class ShowPageRunnable implements Runnable {
	private final byte[] tPage;
	final PageFragment fragment;

	@Override
	public void run() {
		try {
			fragment.showPage(tPage);
		} catch (IOException e) {
		}
	}

	ShowPageRunnable(PageFragment pagefragment, byte[] page) {
		fragment = pagefragment;
		tPage = page;
	}
}
