package za.co.lanlenia.emdial;

import android.view.View;

import za.co.lanlenia.bforms.SimpleFormActivity;

class CancelClickListener implements View.OnClickListener {
    final ContactActionDialog owner;


    CancelClickListener(ContactActionDialog owner) {
        this.owner = owner;

    }

    /**
     * The result of owner.getActivity() must be a SimpleFormActivity, otherwise the cast throws.
     */
    @Override
    public void onClick(View view) {

            ((SimpleFormActivity) this.owner.getActivity()).dismissEditDialogFragment();
    }
}
