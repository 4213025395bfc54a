/*
 * Robolectric tests that run UconnActivity against a UssdGateway, which is rebuilt before each
 * test and stopped after it, and check both the screens shown and the packets the gateway logged.
 * Helpers start an activity from an intent and poll the main looper until some text appears. They
 * act on the screen through the fragments tagged "DIALOG" and "EDIT_FRAG". The fields and the
 * static SocketClient.readTimeout are shared across steps, so teardown resets them in order.
 */
package za.co.lanlenia.emdial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.UssdGateway;
import za.co.lanlenia.net.SocketClient;

/** What a dial session does, against the gateway stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UconnActivityTest {
    private UssdGateway gateway;
    private ActivityController<UconnActivity> controller;
    /**
     * Set by start() and by one test directly, so teardown can cancel whatever request the latest
     * activity has open.
     */
    private UconnActivity activity;

    @Before
    public void startGateway() throws Exception {
        // start() binds UDP 7000 and 7001 and HTTP 7080 on fixed ports, so each gateway must be
        // stopped before the next test can bind them again.
        gateway = new UssdGateway("stubs/ussd-menus.txt").start();
    }

    @After
    public void stopGateway() {
        if (activity != null) {
            activity.cancelRequest();
        }
        gateway.stop();
        // readTimeout is static, so a test that lowers it would otherwise shorten every later
        // test's reads.
        SocketClient.readTimeout = 60000;
    }

    private UconnActivity start(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UconnActivity.class)
                .putExtra(key, value).putExtra("server", "ussdx1.carrier.example");
        // setup() runs the activity through create, start and resume. An earlier activity from the
        // same test is replaced but not destroyed.
        controller = Robolectric.buildActivity(UconnActivity.class, intent).setup();
        return activity = controller.get();
    }

    /** The screen of a session restored, without its dial, from state that went through a Parcel
     * as after the process was killed. */
    private String restoredScreen() {
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        // Writing to a real Parcel and reading it back means the restored state must survive
        // marshalling, not just an in-memory Bundle.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without the activity's class loader, the app's own Parcelables in the bundle could not
        // be unmarshalled.
        restored.setClassLoader(activity.getClassLoader());
        Intent intent = new Intent(activity.getIntent());
        // With the dial extra left in, the new activity would start a fresh session, and the
        // screen checked could come from the gateway instead of the saved state.
        intent.removeExtra("dial");
        return texts(Robolectric.buildActivity(UconnActivity.class, intent).setup(restored).get()
                .findViewById(R.id.fragmentframe));
    }

    private UconnActivity dial(String code) {
        return start("dial", code);
    }

    /**
     * Walks the views depth first, giving each TextView's text plus a newline and nothing for
     * other leaf views. For example, a group holding "1. Balance" and "2. Bundles" yields "1.
     * Balance\n2. Bundles\n".
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Idles the main looper until the session's screen shows text; returns that screen. */
    private String await(String text) throws InterruptedException {
        String screen = "";
        // Polls for up to 10 seconds in 5 ms steps. Idling runs the tasks that background threads
        // have posted to the main looper, so their results reach the views.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            screen = texts(activity.findViewById(R.id.fragmentframe));
            // The script input fragment's view is added to the screen text separately, because
            // fragmentframe alone does not cover it.
            Fragment edit = activity.getSupportFragmentManager().findFragmentByTag("EDIT_FRAG");
            if (edit != null && edit.getView() != null) {
                screen += texts(edit.getView());
            }
            if (screen.contains(text)) {
                return screen;
            }
        }
        fail("\"" + text + "\" not shown; screen: " + screen + " gateway: " + gateway.log);
        return null;
    }

    private void awaitLog(String entry) throws InterruptedException {
        // List.contains uses equals, so the entry must match a whole log line exactly.
        for (long end = System.currentTimeMillis() + 10000; !gateway.log.contains(entry); Thread.sleep(5)) {
            assertTrue("gateway never logged " + entry + ": " + gateway.log, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Fragment screenFragment() {
        return activity.getSupportFragmentManager().findFragmentByTag("DIALOG");
    }

    private void reply(String text) {
        OptionsFragment options = (OptionsFragment) screenFragment();
        options.responseEditText.setText(text);
        // The cast fails if the "DIALOG" fragment is not an OptionsFragment.
        options.getView().findViewById(R.id.button100).performClick();
    }

    private void tap(int position) {
        ListView list = ((android.support.v4.app.ListFragment) screenFragment()).getListView();
        // Builds the item's view from the adapter and fires the list's item-click listener, the
        // same as a tap at that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void hashCodeIsSentToTheGateway() throws Exception {
        dial("#100#");
        await("Gateway menu");
        // A code starting with '#' arrives on port 7001 and is logged as "!100#".
        assertTrue(gateway.log.contains("7001 dial !100#"));
    }

    @Test
    public void menuTakesTypedReplyAndTappedItem() throws Exception {
        dial("*100#");
        assertTrue(await("Main menu").contains("1. Balance\n2. Bundles\n3. Top up\n"));
        MenuPromptFragment menu = (MenuPromptFragment) screenFragment();
        menu.getView().findViewById(R.id.openKeyboardButton).performClick();
        menu.responseEditText.setText("2");
        menu.firstFailButton.performClick();
        await("Daily 50MB");
        // The gateway sets each item's value to its 1-based number, so tapping position 1 sends
        // "2". That is why the log shows "reply 2" twice.
        tap(1);
        await("Weekly 1GB bundle bought");
        assertEquals("[7000 dial *100#, reply 2, reply 2]", gateway.log.toString());
    }

    @Test
    public void menuComesBackAfterTheProcessWasKilled() throws Exception {
        dial("*100#");
        await("Main menu");
        assertTrue(restoredScreen().contains("1. Balance\n2. Bundles\n3. Top up\n"));
    }

    @Test
    public void textScreenSendsReply() throws Exception {
        dial("*110#");
        await("Enter voucher number");
        reply("42");
        await("Voucher 42 loaded");
    }

    @Test
    public void replyMustBeOneTo160Characters() throws Exception {
        dial("*110#");
        await("Enter voucher number");
        reply("");
        assertEquals(activity.getString(R.string.enterResponse), ShadowToast.getTextOfLatestToast());
        // Sixteen NUL characters each become "1234567890", giving 160 digits. The extra "1" below
        // makes 161, one over the limit.
        String digits = new String(new char[16]).replace("\0", "1234567890");
        reply(digits + "1");
        assertEquals(activity.getString(R.string.exceedsMaxLength), ShadowToast.getTextOfLatestToast());
        // Only the dial is logged, which shows that neither rejected reply was sent.
        assertEquals(1, gateway.log.size());
        reply(digits);
        await("Voucher " + digits + " loaded");
    }

    @Test
    public void resultScreenCancelEndsSession() throws Exception {
        dial("*111#");
        await("Your bill is 5.00. Reply 1 to pay");
        screenFragment().getView().findViewById(R.id.button101).performClick();
        assertTrue(activity.isFinishing());
        // The gateway logs "init" when the client's INIT packet arrives and drops its session for
        // that address.
        awaitLog("init");
    }

    @Test
    public void statusScreenClosesWithItsButton() throws Exception {
        dial("*112#");
        await("Goodbye");
        screenFragment().getView().findViewById(R.id.button101).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoScreenShowsHeaderAndFooter() throws Exception {
        dial("*113#");
        assertTrue(await("Service information").contains("Thank you for calling"));
    }

    @Test
    public void notificationIsAcknowledgedAndShown() throws Exception {
        dial("*101#");
        await("Notification:\nYou have 1 new message");
        awaitLog("ack ok");
    }

    @Test
    public void clientInfoRequestIsAnswered() throws Exception {
        dial("*102#");
        await("Client info received");
        assertTrue(gateway.log.contains("client info ok"));
    }

    @Test
    public void serverInfoIsWhereHashCodesGoNext() throws Exception {
        dial("*103#");
        await("Server saved");
        assertEquals("ussdx2.carrier.example",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("IPADDRESS2.0", null));
        dial("#100#");
        await("Gateway menu");
        assertTrue(gateway.log.contains("7000 dial !100#"));
    }

    @Test
    public void httpRequestRegistersThenRedials() throws Exception {
        dial("*104#");
        await("Registration complete");
        // The first dial gets an HTTP_REQUEST. The gateway marks itself registered when the Uvf
        // header is the SHA-256 of Uuid, and the redial then reaches the next node.
        assertEquals("[7000 dial *104#, http 200, 7000 dial *104#]", gateway.log.toString());
    }

    @Test
    public void abortEndsWithError() throws Exception {
        dial("*105#");
        await("Error:\n Transaction aborted by server");
    }

    @Test
    public void invalidPacketIsSkippedAndUnknownTypeIsAnError() throws Exception {
        dial("*106#");
        // For this code the gateway sends a packet with a wrong first byte, then one of type 99.
        await("Error:\nError is: unexpected data");
    }

    @Test
    public void scriptAsksForInputThenDials() throws Exception {
        dial("~Voucher number~*120*~#");
        await("Voucher number");
        EditText input = ((ScriptEditFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("EDIT_FRAG")).inputField;
        input.setText("5");
        // The script's text between tildes is the prompt. The entered "5" takes the place of the
        // trailing "~", so the code dialled becomes "*120*5#".
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await("Voucher 5 loaded");
        assertTrue(gateway.log.contains("7000 dial *120*5#"));
    }

    @Test
    public void euistartMenuDialsTheTappedItem() throws Exception {
        // MENU fields: sequence 0, header colour 11, background 1 and text, footer type 0, colour
        // 11 and empty text, then one item with prefix "1", colour 11, text and value "*112#".
        // Tapping the item dials its value.
        byte[] menu = UssdGateway.packet(3, 0, 11, 1, "Quick menu", 0, 11, "", "1", 11, "Say goodbye", "*112#");
        start("euistart", Base64.encodeToString(menu, Base64.DEFAULT));
        assertTrue(await("Quick menu").contains("Say goodbye"));
        tap(0);
        await("Goodbye\n");
    }

    @Test
    public void readTimeoutAndMobileDataOffShowErrors() throws Exception {
        // This host never reaches the gateway, so it adds no log entry.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), UconnActivity.class)
                .putExtra("dial", "*100#").putExtra("server", "unknown.carrier.example");
        activity = Robolectric.buildActivity(UconnActivity.class, unknown).setup().get();
        await("Error:\nPlease check internet connection");
        // With 300 ms the client gives up quickly instead of after 60 seconds.
        SocketClient.readTimeout = 300;
        dial("*107#");
        await("Error:\nClient timeout");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With mobile data shown as disconnected, the activity reports the error without sending
        // any packet.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
        dial("*100#");
        await("Error:\n" + activity.getString(R.string.wifiConnError));
        // a device with no mobile radio has no mobile network to check
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        dial("*100#");
        await("Error:\n" + activity.getString(R.string.wifiConnError));
        // Only the "*107#" dial reached the gateway. The unknown server and both dials made
        // without mobile data never did.
        assertEquals(1, gateway.log.size());
    }

    @Test
    public void closeButtonAndLeftSwipeEndTheSession() throws Exception {
        dial("*100#");
        await("Main menu");
        activity.findViewById(R.id.closeButtonUssdx).performClick();
        assertTrue(activity.isFinishing());
        awaitLog("init");
        dial("*100#");
        await("Main menu");
        GestureLibrary gestures = GestureLibraries.fromRawResource(activity, R.raw.gestures);
        assertTrue(gestures.load());
        // The overlay argument is not needed here. A right swipe must leave the session open, and
        // only the left swipe finishes it.
        activity.onGesturePerformed(null, gestures.getGestures("rightswipe").get(0));
        assertFalse(activity.isFinishing());
        activity.onGesturePerformed(null, gestures.getGestures("leftswipe").get(0));
        assertTrue(activity.isFinishing());
    }
}
