/*
 * Runs on the activity's handler to show a menu of entries with its header and footer through
 * postFragment. It then marks the session ready, so the socket starts reading the first time. Any
 * exception is dropped.
 */
package za.co.lanlenia.emdial;

import za.co.lanlenia.protocol.FooterInfo;
import za.co.lanlenia.protocol.HeaderInfo;
import za.co.lanlenia.protocol.MenuItem2;

class ApplyEntriesRunnable implements Runnable {
    final UconnActivity activity;
    private final HeaderInfo info;
    private final MenuItem2[] entries;
    private final FooterInfo extra;

    ApplyEntriesRunnable(UconnActivity activity, HeaderInfo info, MenuItem2[] entries, FooterInfo extra) {
        this.activity = activity;
        this.info = info;
        this.entries = entries;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            this.activity.postFragment(this.info, this.entries, this.extra);
            // Reached only if postFragment returned normally.
            this.activity.session.markReady();
        } catch (Exception e) {
        }
    }
}
