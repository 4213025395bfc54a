/*
 * Click handler on the fail dialog that closes it through the hosting UconnActivity and clears the
 * reply field.
 */
package za.co.lanlenia.emdial;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener {
    final FailDialogFragment owner;
    private final EditText input;

    ClearInputClickListener(FailDialogFragment owner, EditText text) {
        this.owner = owner;
        this.input = text;
    }

    @Override
    public void onClick(View view) {
        ((UconnActivity) this.owner.getActivity()).dismissFailFragment();
        // The field is emptied after the dismiss. The host activity must be a UconnActivity or the
        // cast throws.
        this.input.setText("");
    }
}
