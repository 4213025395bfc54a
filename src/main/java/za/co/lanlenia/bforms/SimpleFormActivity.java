/*
 * Hosts a form of several pages built from a stored package, and runs a three-step phone-number
 * bonding exchange with a server. Each page is a PageFragment inside one container. The first page
 * is shown and the others are hidden, and page changes hide the current fragment and show the
 * target one. Widget taps arrive through onActionEvent and swipes through onGesturePerformed.
 * startVerification, startRegistration and startBonding each send one HttpRequest and set their
 * own pending flag. onResponse and onRequestFailed use the reply's message type and that flag to
 * route it to a handler, which posts a Runnable to the UI thread.
 */
package za.co.lanlenia.bforms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import drc.vodacom.ussdx.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.network.http.HttpRequest;
import za.co.network.http.ResponseListener;
import za.co.network.http.ServerMessage;
import za.co.lanlenia.blocks.Block;
import za.co.lanlenia.blocks.BlockReader;
import za.co.lanlenia.formdata.FormPackage;
import za.co.lanlenia.dialogs.RequestDialog;
import za.co.lanlenia.dialogs.SubmitPinDialog;
import za.co.lanlenia.dialogs.TwoOptionDialog;
import za.co.lanlenia.emdial.ContactActionDialog;
import za.co.lanlenia.emdial.ContactItem;
import za.co.lanlenia.emdial.DialerConfig;
import za.co.lanlenia.emdial.DialerFragment;
import za.co.lanlenia.emdial.PhoneBookActivity;
import za.co.lanlenia.emdial.UconnActivity;
import za.co.lanlenia.widgets.BitmapButton;
import za.co.lanlenia.widgets.ChoiceField;
import za.co.lanlenia.widgets.FormField;
import za.co.lanlenia.widgets.PageLinkField;
import za.co.lanlenia.widgets.PhoneNumberField;
import za.co.lanlenia.widgets.SmsNumberField;
import za.co.lanlenia.widgets.TextInputField;
import za.co.lanlenia.widgets.ToggleField;
import za.co.lanlenia.widgets.UconnLauncher;

/**
 * Passes itself as the listener to each HttpRequest it creates and to the gesture overlay, and
 * acts as the FormHandler that widgets report their taps to.
 */
@SuppressLint("NewApi")
public class SimpleFormActivity extends FragmentActivity implements
        GestureOverlayView.OnGesturePerformedListener, ResponseListener, FormHandler {

    /**
     * The entries pair up with serverHosts by position, and serverIndex picks both. onCreate
     * finishes the activity when the two arrays differ in length.
     */
    private static final String[] serverIps = {
        "10.28.138.14",
        "10.28.138.18"
    };

    /**
     * buildUrl uses these names instead of serverIps when no mobile connection is reported.
     */
    private static final String[] serverHosts = {
        "ussdx1.carrier.example",
        "ussdx2.carrier.example"
    };

    /**
     * Default preferences hold only "formname". The msisdn, the uuid and the last used server
     * index live in the separate private "dict" file.
     */
    private SharedPreferences prefs;

    /**
     * Loaded from R.raw.gestures in onCreate. onCreate finishes the activity if the load fails.
     */
    private GestureLibrary gestureLibrary;
    GestureOverlayView gestureOverlay;
    /**
     * PageFragment objects in package order. currentPage indexes this list, and loadForm replaces
     * the whole list.
     */
    List pages;
    int currentPage;

    private FragmentManager fragmentManager;
    Handler uiHandler;
    /**
     * The form name that loadForm stores under "formname" when asked to save. onCreate copies it
     * from formName.
     */
    private String formKey;
    /**
     * Zoom and offsets are only held here for callers through the getters and setters. onCreate
     * resets zoomLevel to 0.
     */
    private float zoomLevel;
    private float offsetX;
    private float offsetY;
    /**
     * Request codes passed to startActivityForResult. onActivityResult handles only
     * phoneBookRequest.
     */
    private final int dialRequest = 100;
    private final int phoneBookRequest = 101;
    /**
     * Set before every external activity is launched and cleared in onActivityResult. While it is
     * set, onActionEvent ignores all widget taps, which stops a second launch.
     */
    boolean inExternalActivity;
    /**
     * A contact picked in the phone book is held here until onResume shows it.
     */
    boolean hasPendingContact;
    private ContactItem pendingContact;
    String formName;

    /**
     * Holds "unknown" until the user enters a number in the registration field.
     */
    private String msisdn;
    private String deviceUuid;

    /**
     * Only one request field exists, so these flags record which exchange the next callback
     * belongs to. The response handlers and the cancel methods clear them.
     */
    private boolean verifyPending;
    private boolean smsPending;
    private boolean otpPending;
    /**
     * serverIndex is the server in use. lastUsedIndex is the persisted starting point, which also
     * stops advanceServerIndex after a full round.
     */
    private int serverIndex;
    private int lastUsedIndex;

    /**
     * Holds only the most recent request, which is the one cancelRequest cancels.
     */
    private HttpRequest request;

    public SimpleFormActivity() {
    }

    /**
     * Vibrates for 30 ms on every widget tap. Any exception, such as a missing vibrator service,
     * is swallowed.
     */
    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
        }
        catch (Exception e) { }
    }

    /**
     * Looks the dialog up by tag, so calling this when no load dialog is showing does nothing.
     */
    final void hideLoadDialog() {
        ProgressDialogFragment dialog = (ProgressDialogFragment) fragmentManager
                .findFragmentByTag("LOAD_DIALOG_FRAGMENT");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Checks only the mobile network type. A device on Wi-Fi alone reports false here, which leads
     * buildUrl to choose host names.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connection = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return connection != null && connection.isConnected();
    }

    /**
     * Reads the "dict" preferences and writes a default back for each missing key, so later runs
     * find all three keys present.
     */
    private void loadPreferences() {
        SharedPreferences dict = getSharedPreferences("dict", Context.MODE_PRIVATE);

        if ((msisdn = dict.getString("kmsisdn", null)) == null) {
            msisdn = "unknown";
            SharedPreferences.Editor editor = dict.edit();
            editor.putString("kmsisdn", msisdn);
            editor.commit();
        }

        // A new id is "A" followed by a random UUID, 37 characters in all, which matches what
        // validateUuid accepts.
        if ((deviceUuid = dict.getString("uuid", null)) == null) {
            deviceUuid = "A" + UUID.randomUUID().toString();
            SharedPreferences.Editor editor = dict.edit();
            editor.putString("uuid", deviceUuid);
            editor.commit();
        }

        // A stored id of the wrong shape makes validateUuid throw a RuntimeException, which
        // propagates out of onCreate.
        validateUuid(deviceUuid);

        // Clamps a stale index. For example, a stored value of 5 with two servers is reset to 0
        // and written back.
        if (dict.contains("lastUsed")) {
            lastUsedIndex = dict.getInt("lastUsed", 0);

            if (lastUsedIndex >= serverIps.length) {
                lastUsedIndex = 0;
                SharedPreferences.Editor editor = dict.edit();
                editor.putInt("lastUsed", 0);
                editor.commit();
            }
        }
        else {
            SharedPreferences.Editor editor = dict.edit();
            editor.putInt("lastUsed", 0);
            editor.commit();
        }
        // Each launch starts on the server that last worked.
        serverIndex = lastUsedIndex;
    }

    /**
     * Forgets the entered number both in memory and in "dict", so the next INIT_MSISDN sends
     * "unknown".
     */
    final void resetMsisdn() {
        SharedPreferences dict = getSharedPreferences("dict", Context.MODE_PRIVATE);
        msisdn = "unknown";
        SharedPreferences.Editor editor = dict.edit();
        editor.putString("kmsisdn", msisdn);
        editor.commit();
    }

    /**
     * Makes the current server the start for the next launch and the stopping point for later
     * calls to advanceServerIndex.
     */
    final void saveServerIndex() {
        lastUsedIndex = serverIndex;
        SharedPreferences dict = getSharedPreferences("dict", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = dict.edit();
        editor.putInt("lastUsed", serverIndex);
        editor.commit();
    }

    /**
     * Moves to the next server and wraps to 0 after the last one. It returns false once it is back
     * at lastUsedIndex. With two servers and lastUsedIndex 0, the first call moves to 1 and
     * returns true, and the second wraps to 0 and returns false.
     */
    final boolean advanceServerIndex() {
        if (serverIndex < (serverIps.length - 1)) {
            serverIndex++;
        }
        else {
            serverIndex = 0;
        }

        if ((serverIndex) == lastUsedIndex) {
            return false;
        }

        return true;
    }

    /**
     * Gestures are not handled until this registers the listener. Verification then starts at
     * once.
     */
    final void startUp() {
        gestureOverlay.addOnGesturePerformedListener(this);
        startVerification();
    }

    final void retryVerification() {
        startVerification();
    }

    /**
     * Builds the INIT_MSISDN request body. For example, on SDK 19 osVer is "EMD2.0:19", and
     * bondCap lists "sms". JSON errors are ignored, and the method returns null if serialising the
     * message fails.
     */
    private byte[] buildInitBody() {
        ServerMessage sm = ServerMessage.create("INIT_MSISDN");

        JSONObject request = new JSONObject();

        String os = "EMD2.0:" + Build.VERSION.SDK_INT;
        JSONArray caps = new JSONArray();
        caps.put("sms");

        try {
            request.put("kmsisdn", msisdn);
            request.put("usid", deviceUuid);
            request.put("osType", 2);
            request.put("osVer", os);
            request.put("bondCap", caps);

        }
        catch (JSONException e) {}

        sm.setBody(request.toString());

        byte[] data = null;

        try {
            data = sm.toBytes();
        }
        catch (IOException e) {}

        return data;
    }

    /**
     * The id is the "A" prefix plus 36 UUID characters. Each standard UUID position moves up by
     * one, so the dashes sit at 9, 14, 19 and 24, and the version digit '4' sits at 15. Values
     * from UUID.randomUUID are always version 4, so generated ids pass.
     */
    private void validateUuid(String uuid) {
        // "A" followed by a random (version 4) UUID
        if (uuid.length() != 37 || uuid == null || uuid.charAt(9) != '-'
                || uuid.charAt(14) != '-' || uuid.charAt(15) != '4'
                || uuid.charAt(19) != '-' || uuid.charAt(24) != '-') {
            throw new RuntimeException("verifyFailed");
        }
    }

    private String buildUrl(String path) {
        if (isNetworkConnected()) {
            path = (serverIps[serverIndex] + path);
        }
        else {
            path = (serverHosts[serverIndex] + path);
        }
        return path;
    }

    /**
     * The forward helpers use the page_next animations and the back helpers use page_back. The
     * Anim and Transition pairs set identical animations.
     */
    private void applyForwardAnim(FragmentTransaction trans) {
        trans.setCustomAnimations(R.anim.page_next_in, R.anim.page_next_out);
    }

    private void applyBackAnim(FragmentTransaction trans) {
        trans.setCustomAnimations(R.anim.page_back_in, R.anim.page_back_out);
    }

    private void applyForwardTransition(FragmentTransaction trans) {
        trans.setCustomAnimations(R.anim.page_next_in, R.anim.page_next_out);
    }

    private void applyBackTransition(FragmentTransaction trans) {
        trans.setCustomAnimations(R.anim.page_back_in, R.anim.page_back_out);
    }

    /**
     * Looks the page up by name, ignoring case. The name must match a page, because otherwise
     * index stays -1 and pages.get(-1) throws IndexOutOfBoundsException.
     */
    private void goToPage(String pageName) {
        int index = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (((PageFragment) pages.get(i)).getPageName().equalsIgnoreCase(pageName)) {
                index = i;
                break;
            }
        }

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // The direction comes from the index order. Going from page 2 to page 5 animates forward,
        // while going to page 2 or lower animates back, including to the same page.
        if (currentPage < index) {
            applyForwardTransition(trans);
        }
        else {
            applyBackTransition(trans);
        }
        // Hiding and showing use separate transactions, each given the same animation pair.
        trans.hide((Fragment) pages.get(currentPage));
        trans.commit();

        trans = getSupportFragmentManager().beginTransaction();
        if (currentPage < index) {
            applyForwardTransition(trans);
        }
        else {
            applyBackTransition(trans);
        }
        trans.show((Fragment) pages.get(index));
        trans.commit();

        currentPage = index;
    }

    /**
     * Switches first, so the response and the rule evaluation apply to the newly shown page.
     */
    void goToPageWithResponse(String pageName, ServerMessage response) {
        goToPage(pageName);
        ((PageFragment) pages.get(currentPage)).getRules().addResponse(response);
        ((PageFragment) pages.get(currentPage)).getRules().evaluate();
    }

    /**
     * Rebuilds the whole form from a package. It removes the old fragments, resets the theme,
     * applies the splash styling, creates the pages and can save the package for later launches.
     */
    void loadForm(byte[] formData, boolean save) throws IOException,
            JSONException {

        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                getSupportFragmentManager().beginTransaction().remove((Fragment) pages.get(i)).commit();
            }
        }

        ThemeManager.getInstance().reset();

        FormPackage fp = new FormPackage(formData);
        byte[] splashData = fp.getSplashData();

        // Splash blocks of type 1 named "Background" or "Logo" set theme images, and the type 0
        // block holds JSON colours. Any exception is swallowed, including when no type 0 block
        // exists, so the form still loads without colours.
        if (splashData != null) {
            try {
                List entries = BlockReader.read(new ByteArrayInputStream(splashData));

                Block metadataEntry = null;

                for (int i = 0; i < entries.size(); i++) {

                    Block entry = (Block) entries.get(i);

                    if (entry.getType() == 0) {
                        metadataEntry = entry;
                    }

                    if (entry.getType() == 1 && entry.getName().equals("Background")) {
                        ThemeManager.getInstance().setBackground(entry.getData(),  this);
                    }

                    if (entry.getType() == 1 && entry.getName().equals("Logo")) {
                        ThemeManager.getInstance().setLogo(entry.getData(), this);
                    }
                }

                String json = metadataEntry.getText();
                JSONObject info = new JSONObject(json);
                ThemeManager.getInstance().applyColours(info);
            }
            catch (Exception e) {}
        }

        String metadata = fp.getMetadata();

        // The metadata must contain formDimensions with formWidth and formHeight. A JSONException
        // here propagates to the caller.
        JSONObject root = new JSONObject(metadata);

        JSONObject dimensions = root.getJSONObject("formDimensions");
        int width = dimensions.getInt("formWidth");
        int height = dimensions.getInt("formHeight");

        List pageList = fp.getPages();
        pages = new ArrayList();

        // The package must contain at least one page. The first one is created with true and added
        // visible as the current page.
        PageFragment page = PageFragment.newInstance((byte[]) pageList.get(0),
                width, height, true);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl, page, "PAGE" + 0);
        currentPage = 0;
        pages.add(page);
        transaction.commit();

        // Each later page is added under tag "PAGE" plus its index, then hidden in its own
        // transaction, so only page 0 remains visible.
        for (int i = 1; i < pageList.size(); i++) {
            PageFragment pageFragment = PageFragment.newInstance(
                    (byte[]) pageList.get(i), width, height, false);

            pages.add(pageFragment);

            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl, pageFragment, "PAGE" + i);
            transaction.commit();

            transaction = fragmentManager.beginTransaction();
            transaction.hide((Fragment) pages.get(i));
            transaction.commit();
        }

        // Writes the raw package to "formdata" and records its name. The streams close in finally
        // even if the write fails.
        if (save) {
            FileOutputStream fos = openFileOutput("formdata",
                    Context.MODE_PRIVATE);
            try {
                fos.write(formData);
            }
            finally {
                fos.close();
            }
            prefs.edit().putString("formname", formKey).commit();
            formName = formKey;

            // The saved splash bytes are what onCreate decodes as the background on the next
            // launch.
            if (splashData != null) {
                FileOutputStream stream = openFileOutput("splashpage",
                        Context.MODE_PRIVATE);
                try {
                    stream.write(splashData);
                }
                finally {
                    stream.close();
                }
            }
        }

        // loadForm may be called off the UI thread, and runOnUiThread makes the ready step run on
        // it.
        runOnUiThread(new FormReadyRunnable(this));
    }

    /**
     * Builds the SEND_SMS body from the current msisdn and the access token from the INIT_MSISDN
     * reply. It returns null if serialising fails.
     */
    private byte[] buildSendSmsBody(String accessToken) {
        ServerMessage sm = ServerMessage.create("SEND_SMS");

        JSONObject request = new JSONObject();

        try {
            request.put("kmsisdn", msisdn);
            request.put("accessToken", accessToken);

        }
        catch (JSONException e) {}

        sm.setBody(request.toString());

        byte[] data = null;
        try {
            data = sm.toBytes();
        }
        catch (IOException e) {}

        return data;
    }

    /**
     * Builds the VERIFY_OTP body from the entered code and the token from the SEND_SMS reply. It
     * returns null if serialising fails.
     */
    private byte[] buildVerifyOtpBody(String accessToken, String otp) {
        ServerMessage sm = ServerMessage.create("VERIFY_OTP");

        JSONObject request = new JSONObject();

        try {
            request.put("otp", otp);
            request.put("accessToken", accessToken);
        }
        catch (JSONException e) {}

        sm.setBody(request.toString());

        byte[] data = null;
        try {
            data = sm.toBytes();
        }
        catch (IOException e) {}

        return data;
    }

    /**
     * Clears the pending flag before anything else, so a late duplicate response is ignored by
     * onResponse. A body that fails to parse is swallowed and no UI update follows.
     */
    private void onInitResponse(boolean success, ServerMessage response,
            String errorMsg) {

        verifyPending = false;

        if (success) {
            try {
                JSONObject r = new JSONObject(response.getBody());

                int status = r.getInt("status");
                String statusMsg = r.getString("message");
                // A status of 0 maps the rule letter to a page: "A" goes to confirmPage, "B" to
                // regDetect and "C" to smsBondStartPage, ignoring case. Any other letter returns
                // after posting UnexpectedRuleRunnable.
                if (status == 0) {
                    String rule = r.getString("rule");
                    final String ruleName;

                    if (rule.equalsIgnoreCase("A")) {
                        ruleName = "confirmPage";
                    }
                    else if (rule.equalsIgnoreCase("B")) {
                        ruleName = "regDetect";
                    }
                    else if (rule.equalsIgnoreCase("C")) {
                        ruleName = "smsBondStartPage";
                    }
                    else {
                        ruleName = null;
                        runOnUiThread(new UnexpectedRuleRunnable(this));
                        return;
                    }
                    runOnUiThread(new RuleRunnable(this, ruleName, response));
                }
                else if (status == 11561 || status == 11562) {
                    runOnUiThread(new ResetMessageRunnable(this, statusMsg));
                }
                else {
                    runOnUiThread(new ToastRunnable(this, statusMsg));
                }
            }
            catch (JSONException e) {}
        }
        else {
            runOnUiThread(new ConditionalMessageRunnable(this, errorMsg));
        }

    }

    /**
     * Dismisses the progress dialog in every outcome before reading the reply.
     */
    private void onSendSmsResponse(boolean success, ServerMessage response,
            String errorMsg) {

        smsPending = false;

        runOnUiThread(new HideSmsProgressRunnable(this));

        if (success) {
            try {
                JSONObject r = new JSONObject(response.getBody());

                int status = r.getInt("status");
                String statusMsg = r.getString("message");
                if (status == 0) {
                    String xmsisdn = null;

                    if (r.has("xmsisdn")) {
                        xmsisdn = r.getString("xmsisdn");
                    }

                    final String ruleName;

                    String kmsisdn = r.getString("kmsisdn");

                    // When the server gives no xmsisdn, or one that differs from kmsisdn, the user
                    // must enter an SMS code. That path needs DialerConfig.smsSupported. When the
                    // two numbers match ignoring case, the flow goes straight to page1.
                    if (xmsisdn == null || !xmsisdn.equalsIgnoreCase(kmsisdn)) {

                        if (!DialerConfig.smsSupported)
                        {
                            runOnUiThread(new SmsNotSupportedRunnable(this));
                            return;
                        }

                        ruleName = "smsEnterCodePage";
                    }
                    else {
                        ruleName = "page1";
                    }
                    runOnUiThread(new GoToPageRunnable(this, ruleName,
                            response));
                }
                else if (status == 11561 || status == 11562) {
                    runOnUiThread(new ResetAndShowRunnable(this, statusMsg));
                }
                else {
                    runOnUiThread(new StatusRunnable(this, statusMsg));
                }
            }
            catch (JSONException e) {}
        }
        else {
            runOnUiThread(new NoticeRunnable(this, errorMsg));
        }
    }

    /**
     * A status of 0 passes the whole reply to OtpVerifiedRunnable. Any other status shows the
     * server message as an alert.
     */
    private void onVerifyOtpResponse(boolean success, ServerMessage response,
            String errorMsg) {

        otpPending = false;

        runOnUiThread(new HideOtpProgressRunnable(this));

        if (success) {
            try {
                JSONObject r = new JSONObject(response.getBody());

                int status = r.getInt("status");
                String statusMsg = r.getString("message");
                if (status == 0) {

                    runOnUiThread(new OtpVerifiedRunnable(this, response));
                }
                else {
                    runOnUiThread(new AlertRunnable(this, statusMsg));
                }
            }
            catch (JSONException e) {}
        }
        else {
            runOnUiThread(new WarningRunnable(this, errorMsg));
        }
    }

    /**
     * The flags are checked in a fixed order and at most one handler runs. The tag is not used.
     */
    @Override
    public void onRequestFailed(IOException exception, int tag) {

        if (verifyPending) {
            onInitResponse(
                    false,
                    null,
                    "Votre Connexion internet est indisponible / It appears that you have no internet connection currently.");
        }
        else if (smsPending) {
            onSendSmsResponse(
                    false,
                    null,
                    "Votre Connexion internet est indisponible / It appears that you have no internet connection currently.");
        }
        else if (otpPending) {
            onVerifyOtpResponse(
                    false,
                    null,
                    "Votre Connexion internet est indisponible / It appears that you have no internet connection currently.");
        }
    }

    /**
     * A non-200 status or a parse error becomes a login-failed message for the pending exchange. A
     * parsed reply whose type does not match the pending flag is dropped, and the flag stays set.
     */
    @Override
    public void onResponse(byte[] data, int statusCode, int tag) {
        if (statusCode == HttpURLConnection.HTTP_OK) {
            ServerMessage response;

            try {
                response = ServerMessage.parse(data);
                String mwTag = response.getType();

                if (mwTag.equals("INIT_MSISDN_RSP") && verifyPending) {
                    onInitResponse(true, response, "");
                }
                else if (mwTag.equals("SEND_SMS_RSP") && smsPending) {
                    onSendSmsResponse(true, response, "");
                }
                else if (mwTag.equals("VERIFY_OTP_RSP") && otpPending) {
                    onVerifyOtpResponse(true, response, "");
                }
            }
            catch (Exception e) {
                if (verifyPending) {
                    onInitResponse(false, null, "Accès refusé / Login failed");
                }
                else if (smsPending) {
                    onSendSmsResponse(false, null, "Accès refusé / Login failed");
                }
                else if (otpPending) {
                    onVerifyOtpResponse(false, null, "Accès refusé / Login failed");
                }
            }
        }
        else {
            if (verifyPending) {
                onInitResponse(false, null, "Accès refusé / Login failed");
            }
            else if (smsPending) {
                onSendSmsResponse(false, null, "Accès refusé / Login failed");
            }
            else if (otpPending) {
                onVerifyOtpResponse(false, null, "Accès refusé / Login failed");
            }
        }
    }

    public void onStatusMessage(String message) {}

    /**
     * Sends INIT_MSISDN to port 7009 on the current server. The flag is set before send so that
     * the callback can match the reply.
     */
    public void startVerification() {

        try {
            request = new HttpRequest("http://"
                    + buildUrl(":7009/verification"), buildInitBody(), this,
                    0);
        }
        catch (MalformedURLException e) {}

        verifyPending = true;
        request.send();
    }

    /**
     * Clears the flag first, so a reply that still arrives after the cancel is dropped.
     */
    public void cancelVerification() {
        verifyPending = false;
        cancelRequest();
    }

    public void exitForm() {
        finish();
    }

    /**
     * Shows the progress dialog that onSendSmsResponse and cancelSmsBond dismiss.
     */
    public void startRegistration(String accessToken) {
        byte[] body = buildSendSmsBody(accessToken);

        try {
            request = new HttpRequest("http://"
                    + buildUrl(":7009/registration"), body, this, 0);
        }
        catch (MalformedURLException e) {}

        smsPending = true;
        showSmsBondProgress();
        request.send();
    }

    public void cancelSmsBond() {
        cancelRequest();
        hideSmsBondProgress();
        smsPending = false;
    }

    /**
     * Resets every page, used before returning to the start of the bonding flow.
     */
    public void refreshPages() {
        for (int i = 0; i < pages.size(); i++) {
            ((PageFragment) pages.get(i)).reset();
        }
    }

    /**
     * Dismisses the error dialog, resets the pages and shows bondPage before starting verification
     * again. A bondPage must therefore exist.
     */
    public void restartToBonding() {
        hideSystemError();
        refreshPages();
        goToPage("bondPage");
        startVerification();
    }

    public void cancelOtp() {
        cancelRequest();
        otpPending = false;
        hideOtpProgress();
    }

    /**
     * The tag must match the one hideSmsBondProgress looks up.
     */
    private void showSmsBondProgress() {
        FragmentManager manager = getSupportFragmentManager();
        RequestDialog.newInstance().show(manager,
                "PROGRESS_SMS_BOND_FRAG");
    }

    final void hideSmsBondProgress() {
        RequestDialog dialog = (RequestDialog) fragmentManager.findFragmentByTag("PROGRESS_SMS_BOND_FRAG");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showOtpProgress() {
        FragmentManager manager = getSupportFragmentManager();
        SubmitPinDialog.newInstance().show(manager,
                "PROGRESS_OTP_FRAG");
    }

    /**
     * The cast expects the PROGRESS_OTP_FRAG tag to hold a SubmitPinDialog, which showOtpProgress
     * guarantees.
     */
    final void hideOtpProgress() {
        SubmitPinDialog dialog = (SubmitPinDialog) fragmentManager.findFragmentByTag("PROGRESS_OTP_FRAG");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sends the entered code with the SEND_SMS token to the bonding path and shows the PIN
     * progress dialog.
     */
    public void startBonding(String accessToken, String otp) {
        try {
            request = new HttpRequest("http://"
                    + buildUrl(":7009/bonding"), buildVerifyOtpBody(
                    accessToken, otp), this, 0);
        }
        catch (MalformedURLException e) {}

        otpPending = true;
        showOtpProgress();
        request.send();
    }

    public void hideSystemError() {
        TwoOptionDialog dialog = (TwoOptionDialog) fragmentManager.findFragmentByTag("SYS_ERR_FRAG");

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The keyboard can only be hidden through a focused view's window token. With no focus nothing
     * happens.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    /**
     * Shown under SYS_ERR_FRAG, which hideSystemError looks up.
     */
    public void showSystemError(String msg) {
        FragmentManager manager = getSupportFragmentManager();
        TwoOptionDialog
                .newInstance(msg)
                .show(manager, "SYS_ERR_FRAG");
    }

    public void showIncompleteFieldWarning() {
        Toast.makeText(this,
                "Please compelete field", 
                Toast.LENGTH_SHORT)
                .show();
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT)
                .show();
    }
    
    public float getZoomLevel() {
        return zoomLevel;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * Dismisses the load dialog and cancels whichever request was sent last.
     */
    public void cancelPendingLoad() {
        hideLoadDialog();
        cancelRequest();
    }

    public void closeEditFragment() {
        dismissEditFragment();
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /**
     * A null contact shows nothing. Otherwise a ContactActionDialog is added under EDIT_FRAG with
     * the contact's label and number.
     */
    private void showEditContact(ContactItem contact) {
        FragmentTransaction transaction;
        if (contact != null) {
            transaction = fragmentManager.beginTransaction();
            transaction.add(ContactActionDialog.newInstance(
                    contact.getLabel(), contact.getText()), "EDIT_FRAG");
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * The refresh item opens a RefreshDialogFragment for the current form. The method returns true
     * for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager manager = getSupportFragmentManager();
        switch (item.getItemId()) {
            case R.id.refresh:
                RefreshDialogFragment.newInstance(this.formName).show(manager,
                        "EDIT_FRAG");
                break;
        }
        return true;
    }

    /**
     * Several dialogs share the EDIT_FRAG tag. Each dismiss method casts to one type, so it must
     * only be called when that type is showing, or the cast throws ClassCastException.
     */
    public void dismissEditFragment() {
        RefreshDialogFragment dialog = (RefreshDialogFragment) fragmentManager
                .findFragmentByTag("EDIT_FRAG");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * ACTION_CALL dials straight away and needs the CALL_PHONE permission. The flag blocks taps
     * until onActivityResult runs.
     */
    public void placeCall(String msisdn) {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + msisdn));
        inExternalActivity = true;
        startActivityForResult(intent, dialRequest);
    }

    public void dismissPhoneEditor() {
        DialerFragment dialog = (DialerFragment) fragmentManager.findFragmentByTag("EDIT_FRAG");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Casting to the DialogFragment base works for any dialog under EDIT_FRAG.
     */
    public void dismissEditDialogFragment() {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag("EDIT_FRAG");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dismissEditDialog() {
        InfoDialogFragment dialog = (InfoDialogFragment) fragmentManager
                .findFragmentByTag("EDIT_FRAG");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    final void showEditFragment(String messageKey) {
        FragmentManager manager = getSupportFragmentManager();
        InfoDialogFragment fragment = InfoDialogFragment
                .newInstance(messageKey);
        fragment.show(manager, "EDIT_FRAG");
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * The server extra is buildUrl(""), so it is the bare host with no scheme or port. With
     * FLAG_ACTIVITY_NO_HISTORY the launched screen leaves no back-stack entry.
     */
    public void launchUconn(String dial) {
        Intent intent = new Intent(this, UconnActivity.class);
        intent.putExtra("dial", dial);
        intent.putExtra("server", buildUrl(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        inExternalActivity = true;
        startActivityForResult(intent, dialRequest);
        overridePendingTransition(0, R.anim.fadeout);
    }

    /**
     * Closes the EDIT_FRAG dialog before the call leaves the activity.
     */
    public void dialAfterClose(String dialCode) {
        dismissEditDialogFragment();
        placeCall(dialCode);
    }

    /**
     * Dispatches on the widget's type code. Every tap is ignored while an external activity is
     * open.
     */
    @Override
    public void onActionEvent(FormField widget) {

        if (inExternalActivity) return;

        FragmentManager fm = getSupportFragmentManager();

        vibrate();

        switch (widget.getType()) {
            // Page link: performs the same hide and show switch as goToPage, then loads the target
            // page's rules. Each choice key looks up a stored server reply in the form's
            // responses, which the rules then evaluate once.
            case 0: {
                String pageName = ((PageLinkField) widget).getTargetPage();

                BitmapButton pageLink = (BitmapButton) widget;

                int index = -1;
                for (int i = 0; i < this.pages.size(); i++) {
                    if (((PageFragment) this.pages.get(i)).getPageName().equalsIgnoreCase(
                            pageName)) {
                        index = i;
                        break;
                    }
                }

                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                if (currentPage < index) {
                    applyForwardAnim(trans);
                }
                else {
                    applyBackAnim(trans);
                }
                trans.hide((Fragment) pages.get(currentPage));
                trans.commit();

                trans = getSupportFragmentManager().beginTransaction();
                if (currentPage < index) {
                    applyForwardAnim(trans);
                }
                else {
                    applyBackAnim(trans);
                }
                trans.show((Fragment) pages.get(index));
                trans.commit();

                currentPage = index;

                // With no choices, no responses are added and no evaluation runs.
                if (pageLink.getChoices().size() == 0) {
                    // Do nothing
                }
                else {
                    ArrayList choices = pageLink.getChoices();

                    HashMap pageResponses = pageLink.getForm().getResponses();

                    for (int i = 0; i < choices.size(); i++) {
                        String choice = (String) choices.get(i);
                        ServerMessage response = (ServerMessage) pageResponses
                                .get(choice);

                        ((PageFragment) pages.get(index)).getRules().addResponse(response);
                    }

                    ((PageFragment) pages.get(index)).getRules().evaluate();
                }
                break;
            }

            // Opens the refresh dialog for the current form name.
            case 1: {
                RefreshDialogFragment.newInstance(formName).show(fm, "EDIT_FRAG");
                break;
            }

            // Loads the activity class by name. If it cannot be found, the tap does nothing and
            // inExternalActivity stays false.
            case 512: {

                UconnLauncher ul = (UconnLauncher) widget;
                String dial = ul.getDialCode();

                try {
                    Class<?> clz = Class.forName("za.co.lanlenia.emdial.UconnActivity");
                    Intent intent = new Intent(this, clz);
                    intent.putExtra("dial", dial);
                    intent.putExtra("server", buildUrl(""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    inExternalActivity = true;
                    startActivityForResult(intent, dialRequest);
                    overridePendingTransition(0, R.anim.fadeout);
                }
                catch (ClassNotFoundException e) {
                    // Do nothing
                }
                break;
            }

            // The chosen contact comes back through onActivityResult with phoneBookRequest.
            case 513: {

                Intent intent = new Intent(this, PhoneBookActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                inExternalActivity = true;
                startActivityForResult(intent, phoneBookRequest);
                overridePendingTransition(0, R.anim.fadeout);
                break;
            }

            // The dialer is shown under EDIT_FRAG, which dismissPhoneEditor closes.
            case 514: {

                FragmentManager manager = getSupportFragmentManager();

                new DialerFragment().show(manager, "EDIT_FRAG");
                break;
            }

            // Passes the entered text and the field's pattern code to the owning form.
            case 516: {
                TextInputField in = (TextInputField) widget;
                String response = in.getText();
                int pattern = in.getPattern();

                in.getForm().handleInput(pattern, response);

                break;
            }

            case 517: {
                ToggleField toggle = (ToggleField) widget;

                int pos = toggle.getPosition();
                toggle.getForm().select(pos);

                break;
            }

            // An empty dial string for the chosen position launches nothing.
            case 518: {
                ChoiceField choiceField = (ChoiceField) widget;
                int pos = choiceField.getPosition();

                String dial = choiceField.getForm().getDialString(pos);

                if (!dial.equalsIgnoreCase("")) {
                    Intent intent = new Intent(this, UconnActivity.class);
                    intent.putExtra("dial", dial);
                    intent.putExtra("server", buildUrl(""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    inExternalActivity = true;
                    startActivityForResult(intent, dialRequest);
                    overridePendingTransition(0, R.anim.fadeout);
                } 

                break;
            }

            // The registration step. A non-empty number becomes the msisdn and is persisted. The
            // access token is read from the stored INIT_MSISDN_RSP, and SEND_SMS is then sent. If
            // that body fails to parse, the token stays null and is still sent.
            case 519: {
                hideKeyboard();
                PhoneNumberField field = (PhoneNumberField) widget;
                int index = field.getFieldIndex();

                String number = field.getForm().getInputText(index);

                if (!number.equalsIgnoreCase("")) {

                    msisdn = number;

                    SharedPreferences dict = getSharedPreferences("dict", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = dict.edit();
                    editor.putString("kmsisdn", number);
                    editor.commit();

                    ServerMessage m = (ServerMessage) field.getForm().getResponses().get("INIT_MSISDN_RSP");

                    String accessToken = null;
                    try {
                        JSONObject response = new JSONObject(m.getBody());
                        accessToken = response.getString("accessToken");
                    }
                    catch (JSONException e) {}

                    startRegistration(accessToken);
                }
                else {
                    showIncompleteFieldWarning();
                }
                break;
            }

            // The code step. It pairs the entered code with the token from the stored SEND_SMS_RSP
            // reply and sends VERIFY_OTP.
            case 520: {
                hideKeyboard();
                SmsNumberField field = (SmsNumberField) widget;
                int index = field.getFieldIndex();

                String code = field.getForm().getInputText(index);

                if (!code.equalsIgnoreCase("")) {

                    ServerMessage m = (ServerMessage) field.getForm().getResponses().get("SEND_SMS_RSP");

                    String accessToken = null;
                    try {
                        JSONObject response = new JSONObject(m.getBody());
                        accessToken = response.getString("accessToken");
                    }
                    catch (JSONException e) {}

                    startBonding(accessToken, code);
                }
                else {
                    showIncompleteFieldWarning();
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Only the best prediction is used, and only when its score is above 10. A page with no target
     * for that swipe direction stays put.
     */
    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);

        // and get the first one
        if (predictions.size() > 0) {
            Prediction prediction = predictions.get(0);

            // checking prediction
            if (prediction.score > 10.0) {

                if (prediction.name.equalsIgnoreCase("leftswipe")) {
                    String pageName = ((PageFragment) pages.get(currentPage))
                            .getLeftSwipeTarget();

                    if (pageName != null) {
                        goToPage(pageName);
                    }
                }
                else if (prediction.name.equalsIgnoreCase("rightswipe")) {

                    String pageName = ((PageFragment) pages.get(currentPage))
                            .getRightSwipeTarget();

                    if (pageName != null) {
                        goToPage(pageName);
                    }
                }
            }
        }
    }

    /**
     * Sets up state, reads preferences, loads gestures, picks a splash background and then starts
     * loading the form data in the background. prefs must be set before loadPreferences, and the
     * overlay must be found before the background is applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_view);

        fragmentManager = getSupportFragmentManager();
        uiHandler = new Handler();

        zoomLevel = 0;
        inExternalActivity = false;
        verifyPending = false;
        smsPending = false;
        otpPending = false;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        loadPreferences();

        gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
        if (!gestureLibrary.load()) {
            finish();
        }

        // Sanity check
        if (serverIps.length != serverHosts.length) {
            finish();
        }

        gestureOverlay = (GestureOverlayView) findViewById(R.id.fl);

        // A saved splash from an earlier loadForm takes priority over the bundled splash drawable.
        try {
            FileInputStream reader = this
                    .openFileInput("splashpage");
            BufferedInputStream buffer = new BufferedInputStream(
                    reader);
            DataInputStream in = new DataInputStream(buffer);
            ByteArrayOutputStream byteWriter = new ByteArrayOutputStream();
            // Copies the file one byte at a time into memory for decoding.
            int data = in.read();
            while (data != -1) {
                byteWriter.write(data);
                data = in.read();
            }
            in.close();
            byte[] splash = byteWriter.toByteArray();

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmapOptions.inDither = true;

            Bitmap bitmap = null;

            // If decoding runs out of memory, it retries with inSampleSize 2, which halves each
            // dimension. A 1080x1920 image then decodes at 540x960, a quarter of the pixels.
            try {
                bitmap = BitmapFactory.decodeByteArray(splash, 0, splash.length, bitmapOptions);
            }
            catch (OutOfMemoryError e) {
                // Try again
                // SCALE DOWN BY 1/2
                bitmapOptions.inSampleSize = 2;
                System.gc();
                bitmap = BitmapFactory.decodeByteArray(splash, 0, splash.length, bitmapOptions);
            }

            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            gestureOverlay.setBackgroundDrawable(drawable);
        }
        catch (FileNotFoundException e) {

            try {
                gestureOverlay.setBackgroundResource(R.drawable.splash);
            }
            catch (OutOfMemoryError err) {
                // Force GC
                System.gc();
                gestureOverlay.setBackgroundResource(R.drawable.splash);
            }
        }
        catch (IOException e) {
            gestureOverlay.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.splash));
        }

        // The stored form name falls back to a fixed default on first launch.
        formName = prefs.getString("formname", "vcdrcv3");
        formKey = formName;

        gestureOverlay.setGestureVisible(false);

        (new FormDataLoadTask(this)).execute("void");
    }

    /**
     * onActivityResult runs before onResume, so the picked contact waits here and the dialog opens
     * once the activity is active.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (hasPendingContact) {
            hasPendingContact = false;
            showEditContact(pendingContact);
        }
    }

    /**
     * Pages release their resources before the fragment teardown in super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                ((PageFragment) pages.get(i)).release();
            }
        }

        super.onDestroy();
    }

    /**
     * Leaving during verification cancels it and closes the activity. The SMS and OTP steps are
     * only cancelled, and their pages stay as they were.
     */
    @Override
    protected void onPause() {
        super.onPause();

        hideLoadDialog();

        if (verifyPending) {
            cancelVerification();
            finish();
        }

        if (smsPending) {
            cancelSmsBond();
        }

        if (otpPending) {
            cancelOtp();
        }
    }

    /**
     * Clears inExternalActivity for every request code, including the dial ones, so taps work
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inExternalActivity = false;
        switch (requestCode) {
            case phoneBookRequest: {
                if (resultCode == Activity.RESULT_OK) {
                    String text = "";
                    String label = "";
                    // The nameNumData array holds the label first and the number second. Without
                    // it both stay empty strings.
                    if (data.hasExtra("nameNumData")) {
                        String[] items = data.getExtras().getStringArray(
                                "nameNumData");
                        label = items[0];
                        text = items[1];
                    }

                    hasPendingContact = true;
                    pendingContact = new ContactItem(label, text);
                }
                break;
            }
        }
    }
}
