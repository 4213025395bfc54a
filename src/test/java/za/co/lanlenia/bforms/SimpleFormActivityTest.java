/*
 * Exercises the bundled form inside SimpleFormActivity under Robolectric: loading and theming,
 * page links and swipes, keypad and toggle fields, USSD launchers and the dial pad, the phone
 * book, and the refresh dialog. Each test calls start(), which builds the activity with mobile
 * data off and waits for three things: the pages exist, each page has its rules, and the failed
 * verification message is up, since no server listens. Most tests then call showPage1 to jump to
 * page1 with a canned INIT_MSISDN_RSP. Fields are reached by page and index, and each touch or
 * click idles the main looper so its effects reach the next assertion.
 */
package za.co.lanlenia.bforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.UssdGateway;

import za.co.lanlenia.emdial.ContactItem;
import za.co.lanlenia.emdial.PhoneBookActivity;
import za.co.lanlenia.emdial.UconnActivity;
import za.co.lanlenia.emdial.UconnActivityTest;
import za.co.lanlenia.formdata.FormPackage;
import za.co.network.http.ServerMessage;

/**
 * The bundled form's pages: 0 bondPage, 1 confirmPage, 2 regDetect, 3 smsBondStartPage,
 * 4 smsEnterCodePage, 5 page1. Fields are the page layout's children after the page image.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleFormActivityTest {
	/**
	 * The server extra that every launched USSD session must carry, checked in assertDialled.
	 */
	private static final String HOST = "ussdx1.carrier.example";
	/**
	 * Kept so that the phone book test can pause and resume the activity.
	 */
	private ActivityController<SimpleFormActivity> controller;
	private SimpleFormActivity a;

	/**
	 * Static and package-private, so it can be called without an instance; it polls every 5 ms,
	 * idles the main looper between checks and fails after 10 seconds.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	/** Starts the form with mobile data off and waits until its pages are built and the
	 * verification (nothing listens) has given up. */
	private void start(final int pageCount) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		controller = Robolectric.buildActivity(SimpleFormActivity.class).setup();
		a = controller.get();
		// The form counts as ready when it has the expected page count, every page holds its
		// rules, and the SYS_ERR_FRAG message from the failed verification is showing.
		waitFor(() -> {
			if (a.pages == null || a.pages.size() != pageCount) return false;
			for (int i = 0; i < pageCount; i++) {
				if (page(i).getRules() == null) return false;
			}
			return dialog("SYS_ERR_FRAG") != null;
		});
	}

	private PageFragment page(int i) {
		return (PageFragment) a.pages.get(i);
	}

	private View field(int page, int index) {
		// index + 1 skips the page image, which is the layout's first child.
		return ((ViewGroup) page(page).getView().findViewById(R.id.page)).getChildAt(index + 1);
	}

	private String text(int page, int index) {
		return ((TextView) field(page, index)).getText().toString();
	}

	/** The colour the field's background shows in its current state. */
	private int fill(int page, int index) {
		// getCurrent resolves a state-dependent background to the drawable for the view's present
		// state, which must be a GradientDrawable here.
		return ((GradientDrawable) field(page, index).getBackground().getCurrent()).getColor().getDefaultColor();
	}

	private boolean shown(int page) {
		return page(page).getView().isShown();
	}

	private void touch(int page, int index) {
		// Idling after the ACTION_UP runs whatever the field posted to the main looper.
		field(page, index).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment dialog(String tag) {
		return a.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private void click(String tag, int id) {
		dialog(tag).getView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void showPage1() throws Exception {
		// Jumps to page1 with a canned response instead of a server round trip; its kmsisdn fills
		// page1's number field.
		a.goToPageWithResponse("page1", ServerMessage.parse(
				"INIT_MSISDN_RSP\n{\"kmsisdn\":\"243810000001\",\"accessToken\":\"t\"}".getBytes("UTF-8")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Asserts the next started activity is a USSD session dialling code (null: none started). */
	private void assertDialled(String code) {
		// getNextStartedActivity removes the intent from the queue, so each call checks a newer
		// launch.
		Intent intent = shadowOf(a).getNextStartedActivity();
		if (code == null) {
			assertNull(intent);
			return;
		}
		assertEquals(UconnActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(code, intent.getStringExtra("dial"));
		assertEquals(HOST, intent.getStringExtra("server"));
		// Hands the activity a cancelled result for request code 100, so it sees the session end.
		a.onActivityResult(100, Activity.RESULT_CANCELED, null);
	}

	/** A perfectly straight stroke, as a synthetic run draws it. */
	private static Gesture swipe(float fromX, float toX, float y) {
		// Builds 16 points at equal steps of (toX - fromX) / 15 with a constant y, 16 ms apart;
		// for example, 50 to 450 moves about 26.7 px per point.
		ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
		for (int i = 0; i < 16; i++) {
			points.add(new GesturePoint(fromX + (toX - fromX) * i / 15, y, i * 16));
		}
		Gesture gesture = new Gesture();
		gesture.addStroke(new GestureStroke(points));
		return gesture;
	}

	@Test
	public void loadsBundledFormWithThemeAndStoredFormWins() throws Exception {
		// Six pages means the bundled asset was loaded, and bondPage shows first.
		start(6);
		assertEquals("bondPage", page(0).getPageName());
		assertTrue(shown(0));
		assertFalse(shown(5));
		assertTrue(a.getZoomLevel() > 0);
		RelativeLayout.LayoutParams title = (RelativeLayout.LayoutParams) field(0, 0).getLayoutParams();
		// Field positions are design coordinates scaled by the zoom level plus the screen offset;
		// the title sits at design point (20, 20).
		assertEquals((int) (20 * a.getZoomLevel() + a.getOffsetX()), title.leftMargin);
		assertEquals((int) (20 * a.getZoomLevel() + a.getOffsetY()), title.topMargin);
		// After loading, the theme manager holds this white colour and a logo 16 pixels wide.
		assertEquals(Color.parseColor("#FFFFEE"), ThemeManager.getInstance().getWhiteColour());
		assertEquals(16, ((BitmapDrawable) ThemeManager.getInstance().getLogo(a)).getBitmap().getWidth());

		// a stored form (here: page1 alone) is loaded instead of the asset
		InputStream in = a.getAssets().open("vcdrcv3.bef");
		// Page 5 of the bundled package is page1.
		FormPackage bundled = new FormPackage(in.readAllBytes());
		byte[] page1 = (byte[]) bundled.getPages().get(5);
		// Writes a stored form file: the metadata through writeUTF, an int 0, the page count 1,
		// then the page as its length and bytes.
		DataOutputStream out = new DataOutputStream(a.openFileOutput("formdata", 0));
		out.writeUTF(bundled.getMetadata());
		out.writeInt(0);
		out.writeInt(1);
		out.writeInt(page1.length);
		out.write(page1);
		out.close();
		// The rebuilt activity finds formdata and shows its single page.
		start(1);
		assertEquals("page1", page(0).getPageName());
		assertTrue(shown(0));
	}

	@Test
	public void pageLinkPassesResponsesAndSwipesChangePage() throws Exception {
		start(6);
		// Opens confirmPage with a response that holds only kmsisdn, which the page's first field
		// shows.
		a.goToPageWithResponse("confirmPage", ServerMessage.parse(
				"INIT_MSISDN_RSP\n{\"kmsisdn\":\"243810000001\"}".getBytes("UTF-8")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(1));
		assertEquals("243810000001", text(1, 0));
		// The link on confirmPage opens page1 and carries the responses along, so page1 shows the
		// same number.
		touch(1, 1);
		assertTrue(shown(5));
		assertFalse(shown(1));
		assertEquals("243810000001", text(5, 1));

		// Eleven straight horizontal strokes, from y = 100 to 700 in steps of 60: left to right
		// goes back to bondPage, and right to left returns to page1.
		for (int y = 100; y <= 700; y += 60) {
			a.onGesturePerformed(a.gestureOverlay, swipe(50, 450, y));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("right swipe at " + y, shown(0));
			assertFalse(shown(5));
			a.onGesturePerformed(a.gestureOverlay, swipe(450, 50, y));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("left swipe at " + y, shown(5));
		}
	}

	@Test
	public void keypadKeysTogglesAndValueFields() throws Exception {
		start(6);
		showPage1();
		assertEquals("243810000001", text(5, 1));
		// Fields 3 and 4 type into the display at field 2, so the touches 3, 4, 3 give 121.
		touch(5, 3);
		touch(5, 4);
		touch(5, 3);
		assertEquals("121", text(5, 2));
		// the display keeps no padding inside its box, and a pressed key shows its highlight
		assertEquals(0, field(5, 2).getPaddingTop() + field(5, 2).getPaddingBottom());
		// An ACTION_DOWN with no ACTION_UP leaves the key pressed, and its background switches to
		// a bitmap.
		field(5, 3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(field(5, 3).getBackground() instanceof BitmapDrawable);
		// Field 5 removes the last character (121 becomes 12), and field 6 empties the display.
		touch(5, 5);
		assertEquals("12", text(5, 2));
		touch(5, 6);
		assertEquals("", text(5, 2));

		// Fields 7 and 8 form one toggle group. Selecting one deselects the other, touching a
		// selected toggle deselects it, and only a selected toggle has a non-transparent fill.
		touch(5, 8);
		assertTrue(field(5, 8).isSelected());
		assertFalse(field(5, 7).isSelected());
		touch(5, 7);
		assertTrue(field(5, 7).isSelected());
		assertFalse(field(5, 8).isSelected());
		assertTrue(fill(5, 7) != Color.TRANSPARENT);
		assertEquals(Color.TRANSPARENT, fill(5, 8));
		touch(5, 7);
		assertFalse(field(5, 7).isSelected());
		assertEquals(Color.TRANSPARENT, fill(5, 7));
	}

	@Test
	public void launchersAndDialerSendUssdIntent() throws Exception {
		start(6);
		showPage1();
		// with Wi-Fi detection stored off, the launch goes through the host names to the gateway
		PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("enableWifiDetection", false).commit();
		UssdGateway gateway = new UssdGateway("stubs/ussd-menus.txt").start();
		try {
			touch(5, 10);
			// peek leaves the intent queued for assertDialled, and the same intent then builds a
			// real session.
			Intent intent = shadowOf(a).peekNextStartedActivity();
			assertDialled("*123#");
			UconnActivity session = Robolectric.buildActivity(UconnActivity.class, intent).setup().get();
			// The session counts as connected once any text in its frame contains My account.
			waitFor(() -> UconnActivityTest.texts(session.findViewById(R.id.fragmentframe)).contains("My account"));
			session.cancelAndFinish();
		} finally {
			gateway.stop();
		}
		// Field 9 dials the selected toggle's choice: with no toggle selected nothing starts, and
		// with field 8 selected it dials *200#.
		touch(5, 9);
		assertDialled(null);
		touch(5, 8);
		touch(5, 9);
		assertDialled("*200#");

		// Field 12 opens the dial pad in EDIT_FRAG. button13 submits the entry, and a long press
		// on button14 empties it before each attempt below.
		touch(5, 12);
		int[] keys = { R.id.button2, R.id.button10, R.id.button11, R.id.button12, R.id.button3 };
		// Submitting an empty entry only shows the enterDialCode toast.
		click("EDIT_FRAG", R.id.button13);
		assertEquals(a.getString(R.string.enterDialCode), ShadowToast.getTextOfLatestToast());
		// 161 presses of one key make the entry too long, so submitting it is refused with a
		// toast.
		for (int i = 0; i < 161; i++) click("EDIT_FRAG", R.id.button10);
		click("EDIT_FRAG", R.id.button13);
		assertEquals("Code exceeds maximum length", ShadowToast.getTextOfLatestToast());
		dialog("EDIT_FRAG").getView().findViewById(R.id.button14).performLongClick();
		// button1 then button10 is refused without dialling, and so is a long press on button1
		// followed by button10.
		click("EDIT_FRAG", R.id.button1);
		click("EDIT_FRAG", R.id.button10);
		click("EDIT_FRAG", R.id.button13);
		assertDialled(null);
		dialog("EDIT_FRAG").getView().findViewById(R.id.button14).performLongClick();
		dialog("EDIT_FRAG").getView().findViewById(R.id.button1).performLongClick();
		click("EDIT_FRAG", R.id.button10);
		click("EDIT_FRAG", R.id.button13);
		assertDialled(null);
		dialog("EDIT_FRAG").getView().findViewById(R.id.button14).performLongClick();
		// These five keys spell *123#, which textView1 shows and the pad then dials.
		for (int key : keys) click("EDIT_FRAG", key);
		assertEquals("*123#", ((TextView) dialog("EDIT_FRAG").getView().findViewById(R.id.textView1))
				.getText().toString());
		click("EDIT_FRAG", R.id.button13);
		assertDialled("*123#");
		// The close button removes the dial pad.
		click("EDIT_FRAG", R.id.closeButtonKeyPad);
		assertNull(dialog("EDIT_FRAG"));
	}

	/**
	 * Serves three fixed contacts in the order Zoe, Anna, Bob for any query, ignoring projection,
	 * selection and sort order; inserts, updates and deletes change nothing.
	 */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.DATA1 });
			cursor.addRow(new Object[] { "Zoe", "0821111111" });
			cursor.addRow(new Object[] { "Anna", "0822222222" });
			cursor.addRow(new Object[] { "Bob", "0713333333" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void phoneBookPickThenCallOrCancel() throws Exception {
		// Registered under the contacts authority so that the phone book activity reads these
		// rows.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		start(6);
		showPage1();
		// Field 11 opens PhoneBookActivity.
		touch(5, 11);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(PhoneBookActivity.class.getName(), intent.getComponent().getClassName());

		PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) book.findViewById(android.R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		// The list is sorted by name, so Anna comes first.
		assertEquals("Anna", ((ContactItem) list.getAdapter().getItem(0)).getLabel());
		((EditText) book.findViewById(R.id.phoneBookEditText)).setText("BO");
		// Filtering matches names regardless of case (BO keeps Bob) and also numbers (082 keeps
		// Zoe and Anna).
		assertEquals(1, list.getAdapter().getCount());
		((EditText) book.findViewById(R.id.phoneBookEditText)).setText("082");
		assertEquals(2, list.getAdapter().getCount());
		// In the filtered list, position 1 is Zoe after Anna, and picking her finishes the book
		// with a result.
		list.performItemClick(null, 1, 0);
		assertTrue(book.isFinishing());
		Intent result = shadowOf(book).getResultIntent();

		// The same pick is replayed for each action. The contact dialog naming Zoe appears after a
		// pause and resume, and each button closes it.
		for (int button : new int[] { R.id.contactactionphone, R.id.contactactioncallme }) {
			a.onActivityResult(101, Activity.RESULT_OK, result);
			controller.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Zoe", ((TextView) dialog("EDIT_FRAG").getView()
					.findViewById(R.id.contactname)).getText().toString());
			click("EDIT_FRAG", button);
			assertNull(dialog("EDIT_FRAG"));
		}
		// The two actions together start exactly one activity, a direct call to Zoe's number.
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0821111111", call.getDataString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void refreshDialogButtons() throws Exception {
		start(6);
		showPage1();
		// Field 13 opens the refresh dialog, which names the form vcdrcv3.
		touch(5, 13);
		assertEquals("vcdrcv3", ((TextView) dialog("EDIT_FRAG").getView()
				.findViewById(R.id.refreshFormName)).getText().toString());
		// button1 closes the dialog and empties page1's number field.
		click("EDIT_FRAG", R.id.refreshButton1);
		assertNull(dialog("EDIT_FRAG"));
		assertEquals("", text(5, 1));

		// With a number stored, the menu's refresh item reopens the dialog; button2 then replaces
		// the number with unknown and returns to bondPage.
		a.getSharedPreferences("dict", 0).edit().putString("kmsisdn", "243810000001").commit();
		a.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
		shadowOf(Looper.getMainLooper()).idle();
		click("EDIT_FRAG", R.id.refreshButton2);
		assertNull(dialog("EDIT_FRAG"));
		assertEquals("unknown", a.getSharedPreferences("dict", 0).getString("kmsisdn", null));
		assertTrue(shown(0));
		assertFalse(shown(5));

		a.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
		shadowOf(Looper.getMainLooper()).idle();
		// button3 finishes the activity.
		click("EDIT_FRAG", R.id.refreshButton3);
		assertTrue(a.isFinishing());
	}
}
