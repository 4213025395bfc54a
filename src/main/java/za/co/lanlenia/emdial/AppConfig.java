package za.co.lanlenia.emdial;

/**
 * Build-time settings of the dial session.
 */
final class AppConfig {
    /** Requests are blocked while mobile data is down. */
    static final boolean WIFI_DETECTION_DEFAULT = true;
    /** When true, the "enableWifiDetection" preference overrides the default. */
    static final boolean WIFI_DETECTION_CONFIGURABLE = true;
}
