/*
 * Runs one server-driven menu session. onCreate reads the "dial", "euistart" and "server" extras
 * and either starts a request or shows a menu decoded from euistart. startRequest picks a host and
 * port and opens the session on a new thread. Packets then arrive in onPacketReceived, which
 * decodes each by type and posts a runnable to handler, so every screen change happens on the main
 * thread. An HTTP_REQUEST packet starts a RequestTask, whose status code reaches
 * handleResponseCode. The session field and the receiving and awaitingResponse flags are shared
 * across these threads and gate what is acted on.
 */
package za.co.lanlenia.emdial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import drc.vodacom.ussdx.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;
import java.util.Vector;

import za.co.lanlenia.bforms.ThemeManager;
import za.co.lanlenia.comms.PacketListener;
import za.co.lanlenia.protocol.AbortPacket;
import za.co.lanlenia.protocol.ClientInfoReply;
import za.co.lanlenia.protocol.ClientInfoRequest;
import za.co.lanlenia.protocol.Codec;
import za.co.lanlenia.protocol.Decoder;
import za.co.lanlenia.protocol.FooterInfo;
import za.co.lanlenia.protocol.FormPacket;
import za.co.lanlenia.protocol.HeaderInfo;
import za.co.lanlenia.protocol.InfoPacket;
import za.co.lanlenia.protocol.InputScript;
import za.co.lanlenia.protocol.MenuItem2;
import za.co.lanlenia.protocol.MenuPacket;
import za.co.lanlenia.protocol.MessageFooter;
import za.co.lanlenia.protocol.NotificationPacket;
import za.co.lanlenia.protocol.PacketInspector;
import za.co.lanlenia.protocol.PacketTypes;
import za.co.lanlenia.protocol.ResultPacket;
import za.co.lanlenia.protocol.ServerInfoPacket;
import za.co.lanlenia.protocol.StatusPacket;
import za.co.lanlenia.protocol.TextMessage;
import za.co.lanlenia.protocol.TextPacket;

@SuppressLint("NewApi")
public class UconnActivity extends FragmentActivity implements
		GestureOverlayView.OnGesturePerformedListener, PacketListener
{

	/**
	 * Preference keys for the '#' server; setDefaultServer reads the host and port stored under
	 * the first two.
	 */
	private final String ipAddressKey = "IPADDRESS2.0";
	private final String portKey = "PORT2.0";
	private final String altIpAddressKey = "IPADDRESS22.0";
	private final String altPortKey = "PORT22.0";

	private final String version = "2.0";
	/**
	 * Host from the intent's "server" extra, used with defaultPort for every request that does not
	 * start with '#'.
	 */
	private String serverHost;
	private int defaultPort;
	private String defaultHost;
	private int defaultHostPort;
	/**
	 * Created on the main thread in onCreate; packet callbacks post their screen work here.
	 */
	Handler handler;

	String dialCode;

	/**
	 * Starts null in onCreate and is nulled by closeSession; onPause chooses reset over cancel
	 * whenever it is set.
	 */
	UssdSession session;
	/**
	 * handleResponseCode acts only while this is true; startRequest, cancelRequest and
	 * resetSession clear it.
	 */
	boolean awaitingResponse;
	/**
	 * onPacketReceived drops every packet while this is false; onCreate and resetSession clear it.
	 */
	boolean receiving;

	private GestureLibrary gestureLibrary;
	RelativeLayout progressLayout;
	private String uuid;

	/**
	 * The last HTTP request task and its connection. Cancel and reset stop them inside empty
	 * catches because either may still be null.
	 */
	private RequestTask connectTask;
	private HttpURLConnection connection;
	/**
	 * Target chosen by startRequest for the current request.
	 */
	String host;
	int port;

	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	final String sendRequest (String ref, String host, short port, String path,
			String uuid) throws IOException
	{
		String spec = "http://" + host + ":" + port + path;
		connection = (HttpURLConnection) new URL (spec).openConnection ();
		connection.setConnectTimeout (10000);
		connection.setReadTimeout (10000);
		connection.setRequestProperty ("User-Agent", "emDial/1.0");
		connection.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestProperty ("Host", host);
		// Uvf is derived by Codec from the same uuid that is sent in the Uuid header.
		String uvf = Codec.createVerification (uuid);
		connection.setRequestProperty ("Uvf", uvf);
		connection.setRequestProperty ("Ref", ref);
		connection.setRequestProperty ("Uuid", uuid);
		int response = connection.getResponseCode ();
		connection.disconnect ();
		return Integer.toString (response);
	}

	/**
	 * Like the other post and show helpers below, this can be called from any thread. It wraps its
	 * arguments in a runnable and queues it on handler, so the view work runs later on the main
	 * thread.
	 */
	final void showDialogFragment (String title, String status) {
		ShowDialogFragmentRunnable sdfr = new ShowDialogFragmentRunnable (this, status);
		handler.post (sdfr);
	}

	final void postInfo (HeaderInfo headerInfo, FooterInfo footerInfo) {
		ShowAnimatedFormRunnable runnable = new ShowAnimatedFormRunnable (this, headerInfo,
				footerInfo);
		handler.post (runnable);
	}

	final void postFragment (HeaderInfo headerInfo, MenuItem2[] mi, FooterInfo footerInfo) {
		ShowAnimatedEntriesRunnable runnable = new ShowAnimatedEntriesRunnable (this,
				headerInfo, mi, footerInfo);
		handler.post (runnable);
	}

	final void postMessage (TextMessage message, MessageFooter footer) {
		ShowMessageFragmentRunnable fr = new ShowMessageFragmentRunnable (this, message);
		handler.post (fr);
	}

	/**
	 * Returns the compiled default unless AppConfig allows the user setting; in that case the
	 * "enableWifiDetection" preference decides, falling back to the same default.
	 */
	private boolean isWifiDetectionEnabled (SharedPreferences prefs) {
		boolean enabled = AppConfig.WIFI_DETECTION_DEFAULT;
		if (AppConfig.WIFI_DETECTION_CONFIGURABLE) {
			enabled = prefs.getBoolean ("enableWifiDetection",
					AppConfig.WIFI_DETECTION_DEFAULT);
		}
		return enabled;
	}

	/**
	 * Reads fields from a fixed byte layout. It skips three bytes, reads a prefix length and that
	 * many bytes, skips two, reads the colour index, skips three, reads a text length and its
	 * bytes, skips two, reads the kind, skips two, reads a big-endian short code, skips one, then
	 * reads a suffix length and its bytes. Strings use the platform default charset. Length bytes
	 * are signed, so a value above 127 gives a negative size and throws; a buffer that is too
	 * short also throws. onPacketReceived catches both.
	 */
	private MenuItemData parseHeader (byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap (data);
		buffer.get ();
		buffer.get ();
		buffer.get ();
		byte prefixSize = buffer.get ();
		byte[] prefixArr = new byte[prefixSize];
		buffer.get (prefixArr, 0, prefixSize);
		String prefix = new String (prefixArr);
		buffer.get ();
		buffer.get ();
		byte colorIndex = buffer.get ();
		buffer.get ();
		buffer.get ();
		buffer.get ();
		byte textSize = buffer.get ();
		byte[] textArr = new byte[textSize];
		buffer.get (textArr, 0, textSize);
		String text = new String (textArr);
		buffer.get ();
		buffer.get ();
		byte kind = buffer.get ();
		buffer.get ();
		buffer.get ();
		short code = buffer.getShort ();
		buffer.get ();
		byte suffixSize = buffer.get ();
		byte[] suffixArr = new byte[suffixSize];
		buffer.get (suffixArr, 0, suffixSize);
		String suffix = new String (suffixArr);
		return new MenuItemData (prefix, colorIndex, text, kind, code, suffix);
	}

	/**
	 * Shows the menu from a FormPacket decoded from the euistart extra, replacing fragmentframe's
	 * content under the tag "DIALOG". It runs straight from onCreate on the main thread, so it
	 * needs no handler post. An entry that is not a MenuItem2 throws ClassCastException, which
	 * onCreate catches.
	 */
	private void showMenuList (byte[] euiData) {
		FormPacket form = new FormPacket (euiData);
		HeaderInfo headerInfo = form.getHeader ();
		Vector entries = form.getEntries ();
		MenuItem2[] menuItemsArray = new MenuItem2[entries.size ()];
		for (int i = 0; i < entries.size (); i++) {
			menuItemsArray[i] = (MenuItem2) entries.elementAt (i);
		}
		fragmentTransaction = fragmentManager.beginTransaction ();
		String tag = "footertest";
		HeaderInfo[] headers = { headerInfo };
		MenuListFragment menuList = MenuListFragment.newInstance (headers, menuItemsArray, tag);
		fragmentTransaction.replace (R.id.fragmentframe, menuList, "DIALOG");
		fragmentTransaction.commit ();
	}

	/**
	 * Builds the client-info payload from the session's readPacket, the byte 2, an OS tag such as
	 * "EMD2.0:19" on API 19, and the uuid. It needs an open session.
	 */
	private byte[] encodeRequest (String uuid) {
		String osVersion = "EMD2.0:" + Build.VERSION.SDK_INT;
		return Codec.encodeClientInfo (session.readPacket (), Byte.valueOf ((byte) 2),
				osVersion, uuid);
	}

	final void postInput (String details) {
		ShowStringFragmentRunnable sr = new ShowStringFragmentRunnable (this, details);
		handler.post (sr);
	}

	final void postText (String values) {
		ShowAnimatedTextRunnable runnable = new ShowAnimatedTextRunnable (this, values);
		handler.post (runnable);
	}

	final void postError (String errorMessage) {
		ShowErrorRunnable er = new ShowErrorRunnable (this, errorMessage);
		handler.post (er);
	}

	// Expects "A" followed by a version 4 UUID
	private void verifyUuid (String uuid) {
		// The "A" prefix shifts every position by one. A version 4 UUID has dashes at 8, 13, 18
		// and 23 and its version digit '4' at 14, so here they sit at 9, 14, 19, 24 and 15, for 37
		// characters in all. A mismatch throws, and the exception propagates out of onCreate.
		boolean verified = (uuid.length () == 37 && uuid != null && uuid.charAt (9) == '-'
				&& uuid.charAt (14) == '-' && uuid.charAt (15) == '4'
				&& uuid.charAt (19) == '-' && uuid.charAt (24) == '-');
		if (!verified) {
			throw new RuntimeException ("verifyFailed");
		}
	}

	/**
	 * Added with no container, so the DialogFragment shows as a dialog; submitInput finds and
	 * dismisses it by the "EDIT_FRAG" tag.
	 */
	final void showEditFragment (String script) {
		InputScript[] scripts = { new InputScript (script) };
		fragmentTransaction = fragmentManager.beginTransaction ();
		ScriptEditFragment editTextFragment = ScriptEditFragment.newInstance (scripts);
		fragmentTransaction.add (editTextFragment, "EDIT_FRAG");
		fragmentTransaction.commit ();
	}

	/**
	 * Blocked when detection is on and mobile data is not connected, so a device on Wi-Fi alone is
	 * refused.
	 */
	private boolean isWifiBlocked () {
		return (isWifiDetectionEnabled (preferences) && !isNetworkConnected ());
	}

	final void postRefresh () {
		ShowViewRunnable svr = new ShowViewRunnable (this);
		handler.post (svr);
	}

	/**
	 * The id is made once, stored with a synchronous commit under "uuid" in the private "dict"
	 * preferences, and reused on later launches. Every load is checked, so a stored value of the
	 * wrong shape throws on every launch.
	 */
	private void loadOrCreateUuid () {
		SharedPreferences prefs = getSharedPreferences ("dict", Context.MODE_PRIVATE);
		uuid = prefs.getString ("uuid", null);
		if (uuid == null) {
			uuid = "A" + UUID.randomUUID ().toString ();
			SharedPreferences.Editor editor = prefs.edit ();
			editor.putString ("uuid", uuid);
			editor.commit ();
		}

		verifyUuid (uuid);

	}

	final void setDefaultServer () {
		// '#' requests go to defaultHost on defaultHostPort (the server SaveServerRunnable stored,
		// else the gateway). All others go to the intent's "server" on defaultPort.
		defaultHost = preferences.getString (ipAddressKey, "gateway.example");
		defaultHostPort = preferences.getInt (portKey, 7001);
		// Requests that do not start with '#' always use this fixed port.
		defaultPort = 7000;
	}

	/**
	 * Works with no session and no task: closeSession is skipped when session is null, and a
	 * failed cancel is swallowed. Clearing awaitingResponse makes a late handleResponseCode do
	 * nothing.
	 */
	final void cancelRequest () {
		if (session != null) {
			try {
				closeSession ();
			} catch (Exception e) {
			}
		}
		try {
			connectTask.cancel (true);
		} catch (Exception e) {
		}
		awaitingResponse = false;
	}

	/**
	 * Clears both flags first, so packets and responses that arrive during teardown are ignored,
	 * then sends an init packet before closing the session. The second closeSession, made when no
	 * "ERROR_FRAGMENT" is shown, only has work to do if the first flush threw and left session
	 * set.
	 */
	private void resetSession () {
		awaitingResponse = false;
		receiving = false;
		if (session != null) {
			try {
				session.sendInit ();
			} catch (Exception e) {
			}
			closeSession ();
		}
		FinalScreenFragment alreadyVisibleFragment = (FinalScreenFragment) fragmentManager
				.findFragmentByTag ("ERROR_FRAGMENT");
		if (alreadyVisibleFragment == null) {
			closeSession ();
		}
		try {
			connection.disconnect ();
		} catch (Exception e) {
		}
		try {
			connectTask.cancel (true);
		} catch (Exception e) {
		}
	}

	/**
	 * session is nulled only after flush returns; if flush throws, the field keeps the old session
	 * and the error is swallowed.
	 */
	private void closeSession () {
		if (session != null) {
			try {
				session.flush ();
				session = null;
			} catch (Exception e) {
			}
		}
	}

	private boolean isNetworkConnected () {
		ConnectivityManager cm = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
		// Only the mobile data network is checked; a device with no mobile radio has none.
		NetworkInfo mobile = cm.getNetworkInfo (ConnectivityManager.TYPE_MOBILE);
		return mobile != null && mobile.isConnected ();
	}

	/**
	 * A leading '#' sends the request to the stored default server with that character changed to
	 * '!', so "#123" becomes "!123". Any other request goes to serverHost on defaultPort. Each
	 * request opens its session on a new thread. An empty request throws from charAt, unless the
	 * Wi-Fi check has already posted an error.
	 */
	public void startRequest (String request) {
		if (isWifiBlocked ()) {
			postError (getString (R.string.wifiConnError));
		} else if (request.charAt (0) == '#') {
			host = defaultHost;
			port = defaultHostPort;
			StringBuilder builder = new StringBuilder (request);
			builder.setCharAt (0, '!');
			request = builder.toString ();
			awaitingResponse = false;
			ConnectSessionRunnable runnable = new ConnectSessionRunnable (this, request);
			new Thread (runnable).start ();
		} else {
			host = serverHost;
			port = defaultPort;
			awaitingResponse = false;
			ConnectSessionRunnable runnable = new ConnectSessionRunnable (this, request);
			new Thread (runnable).start ();
		}
	}

	@Override
	public void onPacketReceived (byte[] data) {
		// Packets that arrive while not receiving are dropped without a reply.
		if (receiving) {
			try {
				// Marks the session busy while this packet is handled; the try is there because
				// session may already be null.
				session.ready = false;
			} catch (Exception e) {
			}

			try {
				boolean validPacket = PacketInspector.isValid (data);
				if (validPacket) {
					Byte packetType = PacketInspector.getType (data);
					// Client info is answered through the main thread with the uuid-based payload,
					// echoing the request id.
					if (packetType.equals (PacketTypes.CLIENT_INFO_REQUEST)) {
						// send client info
						ClientInfoRequest infoRequest = new ClientInfoRequest (data);
						byte[] payload = encodeRequest (uuid);
						ClientInfoReply reply = new ClientInfoReply (infoRequest.getRequestId (), payload);
						SendPayloadRunnable sp = new SendPayloadRunnable (this, reply);
						handler.post (sp);
					} else if (packetType.equals (PacketTypes.MENU)) {
						MenuPacket menu = new MenuPacket (data);
						// MENU, RESULT and TEXT packets update the session's sequence before their
						// screen is posted.
						session.sequence = menu.getSequence ();
						HeaderInfo headerInfo = menu.getHeader ();
						FooterInfo footerInfo = menu.getFooter ();
						Vector entries = menu.getEntries ();
						MenuItem2[] menuItemsArray = new MenuItem2[entries.size ()];
						for (int i = 0; i < entries.size (); i++) {
							menuItemsArray[i] = (MenuItem2) entries.elementAt (i);
						}
						ApplyEntriesRunnable ae = new ApplyEntriesRunnable (this, headerInfo,
								menuItemsArray, footerInfo);
						handler.post (ae);
					} else if (packetType.equals (PacketTypes.RESULT)) {
						ResultPacket result = new ResultPacket (data);
						TextMessage message = result.getMessage ();
						MessageFooter footer = result.getExtras ();
						session.sequence = result.getSequence ();
						ApplyMessageRunnable fr = new ApplyMessageRunnable (this, message, footer);
						handler.post (fr);
					} else if (packetType.equals (PacketTypes.NOTIFICATION)) {
						NotificationPacket notification = new NotificationPacket (data);
						String message = notification.getMessage ();
						// Notifications are acknowledged on this thread, echoing the packet's
						// status byte, before the session is marked ready and the message is
						// shown.
						byte[] info = new byte[] { -128, 10, 1, 1, notification.getStatus () };
						session.protocol.send (info);
						session.markReady ();
						NotificationRunnable ia = new NotificationRunnable (this, message);
						handler.post (ia);
					} else if (packetType.equals (PacketTypes.TEXT)) {
						TextPacket textPacket = new TextPacket (data);
						session.sequence = textPacket.getSequence ();
						String text = textPacket.getText ();
						ApplyTextRunnable runnable = new ApplyTextRunnable (this, text);
						handler.post (runnable);
					} else if (packetType.equals (PacketTypes.STATUS)) {
						StatusPacket status = new StatusPacket (data);
						String parsedDetails = status.getDetails ();
						ShowStatusRunnable dr = new ShowStatusRunnable (this, parsedDetails);
						handler.post (dr);
					} else if (packetType.equals (PacketTypes.INFO)) {
						InfoPacket info = new InfoPacket (data);
						HeaderInfo headerInfo = info.getHeader ();
						FooterInfo footerInfo = info.getFooter ();
						ApplyInfoRunnable air = new ApplyInfoRunnable (this, headerInfo,
								footerInfo);
						handler.post (air);
					} else if (packetType.equals (PacketTypes.SERVER_INFO)) {
						ServerInfoPacket serverInfo = new ServerInfoPacket (data);
						SaveServerRunnable ssr = new SaveServerRunnable (this, serverInfo);
						handler.post (ssr);
					} else if (packetType.equals (PacketTypes.HTTP_REQUEST)) {
						try {
							// cancelRequest also closes the session and clears awaitingResponse
							// before the new request is parsed.
							cancelRequest ();
						} catch (Exception e) {
						}
						MenuItemData mid = parseHeader (data);
						String prefix = mid.getPrefix ();
						byte colorIndex = mid.getColorIndex ();
						String text = mid.getText ();
						mid.getKind ();
						short code = mid.getCode ();
						String suffix = mid.getSuffix ();
						// Only a colour index of 1 starts a request; any other value does nothing
						// more.
						if (colorIndex == 0x01) {
							RequestParams req = new RequestParams (prefix, text, code, suffix,
									uuid);
							connectTask = new RequestTask (this);
							connectTask.execute (new RequestParams[] { req });
						}
					} else if (packetType.equals (PacketTypes.ABORT)) {
						AbortPacket abort = new AbortPacket (data);
						abort.getCode ();
						TransactionAbortedRunnable tar = new TransactionAbortedRunnable (this);
						handler.post (tar);
					} else {
						// unexpected packet type
						UnexpectedDataRunnable ude = new UnexpectedDataRunnable (this);
						handler.post (ude);
					}
				} else {
					// An invalid packet is not shown; the session is only marked ready for the
					// next packet.
					session.markReady ();
				}
			} catch (Exception e) {
				// A packet that fails to parse or to answer ends the session with an error.
				handler.post (new UnexpectedDataRunnable (this));
			}
		}
	}

	/**
	 * Hides the keyboard first, then hands the text to the current session, which must be open.
	 */
	public void sendInput (String input) {
		InputMethodManager imm = (InputMethodManager) getSystemService (
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow (getWindow ().getDecorView ().getWindowToken (),
				InputMethodManager.HIDE_NOT_ALWAYS);
		session.dispatchText (input);
	}

	void showToast (String details) {
		Toast toast = Toast.makeText (this, details, Toast.LENGTH_SHORT);
		toast.show ();
	}

	/**
	 * Acts only while a response is awaited: "200" resumes the session, and any other code shows a
	 * network warning.
	 */
	void handleResponseCode (String responseCode) {
		if (awaitingResponse) {
			if (responseCode.equalsIgnoreCase ("200")) {
				ResumeSessionRunnable rsr = new ResumeSessionRunnable (this);
				handler.post (rsr);
			} else {
				NetworkWarningRunnable nwr = new NetworkWarningRunnable (this);
				handler.post (nwr);
			}
		}
	}

	/**
	 * Dismisses the script input dialog, if one is present, before starting the request, so it
	 * does not stay over the next screen.
	 */
	public void submitInput (String input) {
		DialogFragment alreadyVisibleDialog = (DialogFragment) fragmentManager
				.findFragmentByTag ("EDIT_FRAG");
		if (alreadyVisibleDialog != null) {
			alreadyVisibleDialog.dismiss ();
		}
		startRequest (input);
	}

	public void hideKeyboard () {
		InputMethodManager imm = (InputMethodManager) getSystemService (
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow (getWindow ().getDecorView ().getWindowToken (),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void endSession () {
		// Ends the session the way the close button does.
		onPause ();
	}

	public void cancelAndFinish () {
		cancelRequest ();
		finish ();
	}

	public void resetAndFinish () {
		resetSession ();
		finish ();
	}

	/**
	 * A timeout cancels the session and the request, then shows an error screen.
	 */
	@Override
	public void onTimeout () {
		cancelRequest ();
		postError ("Client timeout");
	}

	/**
	 * Dismisses the "FAIL_FRAG" dialog if one is showing; otherwise it does nothing.
	 */
	public void dismissFailFragment () {
		FailDialogFragment alreadyVisibleDialog = (FailDialogFragment) getSupportFragmentManager ()
				.findFragmentByTag ("FAIL_FRAG");
		if (alreadyVisibleDialog != null) {
			alreadyVisibleDialog.dismiss ();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate (Bundle savedInstanceState) {
		// Setup runs only when the intent has extras. Without them the screen stays blank, and
		// fields such as handler and fragmentManager stay null.
		super.onCreate (savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside (false);
		}

		String euistart = null;

		Bundle extras = getIntent ().getExtras ();
		if (extras != null) {

			setContentView (R.layout.ussdx);
			ImageView ussdxbackground = (ImageView) findViewById (R.id.ussdxBackground);
			ThemeManager tm = ThemeManager.getInstance ();
			Drawable backgroundImage = tm.getBackground (this);
			ussdxbackground.setImageDrawable (backgroundImage);
			dialCode = extras.getString ("dial");
			euistart = extras.getString ("euistart");
			receiving = false;
			awaitingResponse = false;
			progressLayout = (RelativeLayout) findViewById (R.id.progressRl);
			progressLayout.setVisibility (View.INVISIBLE);

			ImageView close = (ImageView) findViewById (R.id.closeButtonUssdx);
			PauseClickListener pcl = new PauseClickListener (this);
			close.setOnClickListener (pcl);

			fragmentManager = getSupportFragmentManager ();
			handler = new Handler ();
			preferences = PreferenceManager.getDefaultSharedPreferences (this);
			// The uuid and the default server are set here, before the startRequest call below,
			// which relies on both.
			loadOrCreateUuid ();
			setDefaultServer ();
			session = null;
			serverHost = extras.getString ("server");

			gestureLibrary = GestureLibraries.fromRawResource (this, R.raw.gestures);
			// If the gesture library fails to load, the activity is finished, but the setup below
			// still runs.
			if (!gestureLibrary.load ()) {
				finish ();
			}

			GestureOverlayView gOverlay = (GestureOverlayView) findViewById (
					R.id.fragmentframe);
			gOverlay.setGestureVisible (false);
			gOverlay.addOnGesturePerformedListener (this);

			if (isWifiBlocked ()) {
				String msg = getString (R.string.wifiConnError);
				postError (msg);
			} else {
				// dial takes precedence over euistart; with neither, nothing is requested.
				if (dialCode != null) {
					startRequest (dialCode);
				} else if (euistart != null) {
					byte[] euiData = null;
					try {
						euiData = Decoder.decode (euistart);
						showMenuList (euiData);
					} catch (Exception e) {
						handler.post (new UnexpectedDataRunnable (this));
					}
				}
			}
		}

	}

	@Override
	public void onGesturePerformed (GestureOverlayView overlay, Gesture gesture) {
		// Only the best prediction counts: a "leftswipe" scoring above 15 closes the screen
		// through onPause.
		ArrayList<Prediction> predictions = gestureLibrary.recognize (gesture);
		if (predictions.size () > 0) {
			Prediction prediction = predictions.get (0);
			if (prediction.score > 15.0) {
				if (prediction.name.equalsIgnoreCase ("leftswipe")) {
					onPause ();
				}
			}
		}
	}

	@Override
	protected void onPause () {
		// With no session and nothing awaited, a plain cancel is enough; otherwise the session is
		// reset, which sends an init packet. Both paths finish the activity, and exceptions are
		// swallowed so that super.onPause still runs.
		if (session == null && !awaitingResponse) {
			try {
				cancelAndFinish ();
			} catch (Exception e) {
			}
		} else {
			try {
				resetAndFinish ();
			} catch (Exception e) {
			}
		}
		super.onPause ();
	}
}
