/*
 * Closes the fail dialog, shows header and footer info through postInfo, then ends the request
 * with cancelRequest. It does not mark the session ready and catches no exceptions.
 */
package za.co.lanlenia.emdial;

import za.co.lanlenia.protocol.FooterInfo;
import za.co.lanlenia.protocol.HeaderInfo;

class ApplyInfoRunnable implements Runnable {
    final UconnActivity activity;
    private final HeaderInfo info;
    private final FooterInfo extra;

    ApplyInfoRunnable(UconnActivity activity, HeaderInfo info, FooterInfo extra) {
        this.activity = activity;
        this.info = info;
        this.extra = extra;
    }

    @Override
    public void run() {
        this.activity.dismissFailFragment();
        this.activity.postInfo(this.info, this.extra);
        this.activity.cancelRequest();
    }
}
