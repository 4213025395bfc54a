/*
 * Send button of the fail dialog. It checks the typed reply and either warns with a toast, or
 * closes the dialog and sends the reply through the activity.
 */
package za.co.lanlenia.emdial;

import android.view.View;
import android.widget.EditText;

import drc.vodacom.ussdx.R;

class ReplyClickListener implements View.OnClickListener {
    final FailDialogFragment owner;
    private final EditText input;

    ReplyClickListener(FailDialogFragment owner, EditText text) {
        this.owner = owner;
        this.input = text;
    }

    @Override
    public void onClick(View view) {
        // A reply must be 1 to 160 characters long; for example, a 161-character reply only shows
        // the length toast.
        if (this.input.getText().toString().length() == 0) {
            ((UconnActivity) this.owner.getActivity()).showToast(this.owner.getString(R.string.enterResponse));
        } else if (this.input.getText().toString().length() > 160) {
            ((UconnActivity) this.owner.getActivity()).showToast(this.owner.getString(R.string.exceedsMaxLength));
        } else {
            ((UconnActivity) this.owner.getActivity()).dismissFailFragment();
            ((UconnActivity) this.owner.getActivity()).sendInput(this.input.getText().toString());
        }
        // The field is cleared on every click, including when the check fails.
        this.input.setText("");
    }
}
