/*
 * Swaps a new MenuPromptFragment, built from the header, entries and footer, into the fragment
 * frame with a fade under the DIALOG tag. HideAfterEntriesRunnable then hides progress 200 ms
 * later.
 */
package za.co.lanlenia.emdial;

import drc.vodacom.ussdx.R;
import za.co.lanlenia.protocol.FooterInfo;
import za.co.lanlenia.protocol.HeaderInfo;
import za.co.lanlenia.protocol.MenuItem2;

class ShowAnimatedEntriesRunnable implements Runnable {
    final UconnActivity activity;
    private final HeaderInfo info;
    private final MenuItem2[] entries;
    private final FooterInfo extra;

    ShowAnimatedEntriesRunnable(UconnActivity activity, HeaderInfo info, MenuItem2[] entries, FooterInfo extra) {
        this.activity = activity;
        this.info = info;
        this.entries = entries;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            // The transaction is kept in the activity's shared field, which every show runnable
            // overwrites.
            this.activity.fragmentTransaction = this.activity.fragmentManager.beginTransaction();
            this.activity.fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeoutfast);
            MenuPromptFragment mpfragment = MenuPromptFragment.newInstance(this.info, this.entries, this.extra);
            this.activity.fragmentTransaction.replace(R.id.fragmentframe, mpfragment, "DIALOG");
            this.activity.fragmentTransaction.commit();
            // This is posted only when commit returns normally; if anything above throws, the
            // progress layout stays as it is.
            this.activity.handler.postDelayed(new HideAfterEntriesRunnable(this), 200);
        } catch (Exception e) {
        }
    }
}
