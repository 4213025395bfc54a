/*
 * Fades in a FinalMessageFragment for the header and footer under the DIALOG tag. It posts
 * HideAfterFormRunnable to hide progress 200 ms later and clears receiving.
 */
package za.co.lanlenia.emdial;

import drc.vodacom.ussdx.R;
import za.co.lanlenia.protocol.FooterInfo;
import za.co.lanlenia.protocol.HeaderInfo;

class ShowAnimatedFormRunnable implements Runnable {
    final UconnActivity activity;
    private final HeaderInfo info;
    private final FooterInfo extra;

    ShowAnimatedFormRunnable(UconnActivity activity, HeaderInfo info, FooterInfo extra) {
        this.activity = activity;
        this.info = info;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            this.activity.fragmentTransaction = this.activity.fragmentManager.beginTransaction();
            this.activity.fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeoutfast);
            this.activity.fragmentTransaction.replace(R.id.fragmentframe, FinalMessageFragment.newInstance(this.info, this.extra), "DIALOG");
            this.activity.fragmentTransaction.commit();
            this.activity.handler.postDelayed(new HideAfterFormRunnable(this), 200);
        } catch (Exception e) {
        }
        // This sits outside the try, so receiving is cleared even when the swap fails.
        // ShowAnimatedEntriesRunnable leaves the flag alone.
        this.activity.receiving = false;
    }
}
