/*
 * Fades in a FinalScreenFragment showing the text under the DIALOG tag. It hides progress 200 ms
 * later through HideAfterTextRunnable and clears receiving.
 */
package za.co.lanlenia.emdial;

import drc.vodacom.ussdx.R;

class ShowAnimatedTextRunnable implements Runnable {
    final UconnActivity activity;
    private final String text;

    ShowAnimatedTextRunnable(UconnActivity activity, String s) {
        this.activity = activity;
        text = s;
    }

    @Override
    public void run() {
        try {
            this.activity.fragmentTransaction = this.activity.fragmentManager.beginTransaction();
            this.activity.fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeoutfast);
            this.activity.fragmentTransaction.replace(R.id.fragmentframe, FinalScreenFragment.newInstance(this.text), "DIALOG");
            this.activity.fragmentTransaction.commit();
            this.activity.handler.postDelayed(new HideAfterTextRunnable(this), 200);
        } catch (Exception e) {
        }
        // This sits after the try, so a failed swap still resets the flag that UssdSession set
        // when it connected.
        this.activity.receiving = false;
    }
}
