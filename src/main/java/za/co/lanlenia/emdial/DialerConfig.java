package za.co.lanlenia.emdial;

/**
 * Settings of the dialer build.
 */
public class DialerConfig {
    // Whether the device can receive the registration code by SMS.
    public static boolean smsSupported = true;
}
