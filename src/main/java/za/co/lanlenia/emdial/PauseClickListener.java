/*
 * Click handler that calls the activity's onPause directly, outside the normal lifecycle
 * callbacks.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final UconnActivity activity;

    PauseClickListener(UconnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPause();
    }
}
