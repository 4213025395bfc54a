/*
 * Enter-key handler for the reply field, with the same 1 to 160 character check as the send
 * button. A valid reply is sent without closing the dialog.
 */
package za.co.lanlenia.emdial;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import drc.vodacom.ussdx.R;

class ReplyKeyListener implements View.OnKeyListener {
    final FailDialogFragment owner;
    private final EditText input;

    ReplyKeyListener(FailDialogFragment owner, EditText text) {
        this.owner = owner;
        this.input = text;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled;
        // Action 0 is KeyEvent.ACTION_DOWN and key code 66 is KEYCODE_ENTER, so only an Enter
        // press is consumed. Other keys return false and pass on to the field.
        if (event.getAction() == 0 && keyCode == 66) {
            if (this.input.getText().toString().length() == 0) {
                ((UconnActivity) this.owner.getActivity()).showToast(this.owner.getString(R.string.enterResponse));
            } else if (this.input.getText().toString().length() > 160) {
                ((UconnActivity) this.owner.getActivity()).showToast(this.owner.getString(R.string.exceedsMaxLength));
            } else {
                ((UconnActivity) this.owner.getActivity()).sendInput(this.input.getText().toString());
                // Unlike the button, this keeps the typed text when the check fails.
                this.input.setText("");
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
