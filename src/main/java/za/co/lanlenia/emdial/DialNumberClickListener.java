package za.co.lanlenia.emdial;

import android.view.View;

import za.co.lanlenia.bforms.SimpleFormActivity;

class DialNumberClickListener implements View.OnClickListener {
    final ContactActionDialog owner;
    private final String number;

    DialNumberClickListener(ContactActionDialog owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    /**
     * The result of owner.getActivity() must be a SimpleFormActivity; otherwise the cast throws.
     */
    @Override
    public void onClick(View view) {
        ((SimpleFormActivity) this.owner.getActivity()).dialAfterClose(this.number);
    }
}
