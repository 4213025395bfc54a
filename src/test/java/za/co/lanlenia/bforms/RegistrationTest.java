/*
 * Drives SimpleFormActivity under Robolectric against a RegistrationServer stub on port 7009 and
 * checks which page and dialog each server answer leads to. Each test starts the server itself,
 * and one test starts it only after the first attempt has failed. A test then calls start() to
 * seed the stored number and launch the activity with mobile data off; stopServer runs after every
 * test. Background work reaches the UI through waitFor, which idles the main looper until a
 * condition holds or ten seconds pass. Pages are found by index and dialogs by fragment tag.
 */
package za.co.lanlenia.bforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.RegistrationServer;

/**
 * Number verification, SMS registration and code bonding against stubs.RegistrationServer, whose
 * answer follows the stored number's last digit (1 rule A, 2 B, 3 C, 4 an unknown rule, 5 status
 * 11561, 6 another status; none stored: C).
 * Pages: 0 bondPage, 1 confirmPage, 2 regDetect, 3 smsBondStartPage, 4 smsEnterCodePage, 5 page1.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own stub on the same port,
	 * and stopServer frees that port afterwards.
	 */
	private final RegistrationServer server = new RegistrationServer(7009);
	private SimpleFormActivity a;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls every 5 ms and runs tasks queued on the main looper between checks; after 10 seconds
	 * the test fails.
	 */
	private void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(5)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The preferences file named dict, where the stored number is kept under kmsisdn.
	 */
	private SharedPreferences dict() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("dict", 0);
	}

	/** Starts the form with mobile data off and this stored number (null: leave it). */
	private void start(String number) {
		// commit() writes synchronously, so the activity built below already sees the number.
		if (number != null) dict().edit().putString("kmsisdn", number).commit();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports mobile data as present but disconnected, which sends the activity to the
		// server's host names.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		a = Robolectric.buildActivity(SimpleFormActivity.class).setup().get();
	}

	private PageFragment page(int i) {
		return (PageFragment) a.pages.get(i);
	}

	private void waitForPage(final int i) throws Exception {
		// Waits until all six pages exist and page i is on screen; isShown is only true when its
		// parents are visible too.
		waitFor(() -> a.pages != null && a.pages.size() == 6 && page(i).getView() != null
				&& page(i).getView().isShown());
	}

	/** The text of a dialog's view, or null while the dialog is not there. */
	private String dialog(String tag, int id) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
		// Null covers both a missing fragment and one whose view has not been created yet.
		return f == null || f.getView() == null ? null
				: ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	private String waitForMessage() throws Exception {
		// Status and error messages appear in the fragment tagged SYS_ERR_FRAG.
		waitFor(() -> dialog("SYS_ERR_FRAG", R.id.textHeading) != null);
		return dialog("SYS_ERR_FRAG", R.id.textHeading);
	}

	private void click(int id) {
		// Throws NullPointerException if the dialog is gone, so callers wait for it first with
		// waitForMessage.
		a.getSupportFragmentManager().findFragmentByTag("SYS_ERR_FRAG").getView().findViewById(id).performClick();
	}

	/** Types into page i's input (its first field) and touches its button (the second). */
	private void submit(int i, String text) {
		// Child 0 of the page layout is the page image, so children 1 and 2 are the first two
		// fields.
		ViewGroup fields = (ViewGroup) page(i).getView().findViewById(R.id.page);
		((TextView) fields.getChildAt(1)).setText(text);
		// The button is driven by a raw ACTION_UP touch event with zero times and coordinates.
		fields.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void rulesLeadToTheirPagesWithTheResponse() throws Exception {
		server.start();
		// Numbers ending in 1, 2 and 3 select rules A, B and C, which open pages 1, 2 and 3; each
		// page also gets the server's INIT_MSISDN_RSP among its responses.
		for (int rule = 1; rule <= 3; rule++) {
			start("24381000000" + rule);
			waitForPage(rule);
			// bondPage is hidden once the rule's page shows.
			assertFalse(page(0).getView().isShown());
			assertNotNull(page(rule).getRules().getResponses().get("INIT_MSISDN_RSP"));
		}
		// a device with no mobile radio takes the host names too
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// No number is written this time, so the one still stored, ending in 3, again leads to
		// page 3.
		a = Robolectric.buildActivity(SimpleFormActivity.class).setup().get();
		waitForPage(3);
	}

	@Test
	public void unknownRuleAndStatusesAreShown() throws Exception {
		server.start();
		// Ending 4 gives an unknown rule: an info dialog titled Unexpected Rule appears, bondPage
		// stays visible and the activity keeps running.
		start("243810000004");
		waitFor(() -> "Unexpected Rule".equals(dialog("EDIT_FRAG", R.id.infoHeading)));
		assertTrue(page(0).getView().isShown());
		assertFalse(a.isFinishing());

		// Ending 5 (status 11561) asks for the number again and replaces the stored number with
		// unknown.
		start("243810000005");
		assertEquals("Number not recognised, please enter it again", waitForMessage());
		assertEquals("unknown", dict().getString("kmsisdn", null));

		// Ending 6 gives another status: the number is kept, and cancelling the message closes the
		// activity.
		start("243810000006");
		assertEquals("Service unavailable, please try later", waitForMessage());
		assertEquals("243810000006", dict().getString("kmsisdn", null));
		click(R.id.cancelCancel);
		assertTrue(a.isFinishing());
	}

	@Test
	public void withNoServerTriesTheSecondThenOffersRetry() throws Exception {
		// Copy-on-write, because the selector is called on the request threads while the test
		// thread reads the list.
		final List<String> hosts = new CopyOnWriteArrayList<String>();
		ProxySelector proxies = ProxySelector.getDefault();
		// URL connections ask the default ProxySelector, so this records each host contacted and
		// connects without a proxy.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				hosts.add(uri.getHost());
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			// No server runs yet, so both hosts fail in turn before the no-connection message
			// shows.
			start(null);
			assertTrue(waitForMessage().contains("no internet connection"));
			assertEquals(Arrays.asList("ussdx1.carrier.example", "ussdx2.carrier.example"), hosts);
		}
		finally {
			// Restored in finally so that later tests in the same JVM get the normal selector.
			ProxySelector.setDefault(proxies);
		}
		// With the server started before OK is pressed, the retry succeeds; no number is stored,
		// so page 3 shows and the message is gone.
		server.start();
		click(R.id.cancelOK);
		waitForPage(3);
		assertNull(dialog("SYS_ERR_FRAG", R.id.textHeading));
	}

	@Test
	public void enteredNumberGetsACodeBySmsThatBondsIt() throws Exception {
		server.start();
		// No stored number gives rule C, so the form opens on the SMS start page.
		start(null);
		waitForPage(3);
		// the keyboard is asked for text
		EditorInfo editor = new EditorInfo();
		((ViewGroup) page(3).getView().findViewById(R.id.page)).getChildAt(1).onCreateInputConnection(editor);
		// The number input asks the keyboard for the text input class.
		assertEquals(InputType.TYPE_CLASS_TEXT, editor.inputType & InputType.TYPE_MASK_CLASS);
		// An empty entry is refused with a toast and the page stays.
		submit(3, "");
		assertEquals("Please compelete field", ShadowToast.getTextOfLatestToast());
		submit(3, "243820000007");
		waitForPage(4);
		// The entered number is already stored by the time the code page shows.
		assertEquals("243820000007", dict().getString("kmsisdn", null));
		// Clears the earlier toast so the next check can only see a new one.
		ShadowToast.reset();
		submit(4, "");
		assertEquals("Please compelete field", ShadowToast.getTextOfLatestToast());
		assertTrue(page(4).getView().isShown());
		// An empty code starts no bonding, so no progress dialog is added.
		assertNull(a.getSupportFragmentManager().findFragmentByTag("PROGRESS_SMS_BOND_FRAG"));
		// Types the code that the stub reports through lastCode.
		submit(4, server.lastCode());
		waitForPage(5);
		assertNull(a.getSupportFragmentManager().findFragmentByTag("PROGRESS_OTP_FRAG"));
		// Child 2 is page1's second field, which shows the bonded number.
		assertEquals("243820000007", ((TextView) ((ViewGroup) page(5).getView().findViewById(R.id.page))
				.getChildAt(2)).getText().toString());
	}

	@Test
	public void matchingNumberNeedsNoCodeAndAWrongCodeIsRefused() throws Exception {
		server.start();
		// Entering the same number that is stored goes straight to page1, without the code page.
		start("243810000003");
		waitForPage(3);
		submit(3, "243810000003");
		waitForPage(5);

		// The number ending in 3 is still stored, so page 3 shows again; a different number then
		// leads to the code page.
		start(null);
		waitForPage(3);
		submit(3, "243820000007");
		waitForPage(4);
		// A wrong code brings up the refusal message and leaves the code page showing.
		submit(4, "0");
		assertEquals("Wrong code, please try again", waitForMessage());
		assertTrue(page(4).getView().isShown());
	}
}
