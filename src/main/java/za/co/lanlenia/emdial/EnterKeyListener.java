/*
 * Handles the Enter key in an OptionsFragment response field. Empty input or input over 160
 * characters shows a toast through the activity. Any other input is sent with sendInput and the
 * field is cleared.
 */
package za.co.lanlenia.emdial;

import android.view.KeyEvent;
import android.view.View;

import drc.vodacom.ussdx.R;

class EnterKeyListener implements View.OnKeyListener
		{

			EnterKeyListener(OptionsFragment parent)
			{
				this.parent = parent;
			}
			
			OptionsFragment parent;
			
			/**
			 * Only a key-down Enter is consumed. Key-up and other keys return false so the field
			 * still handles them.
			 */
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) 
				{
					// Length counts UTF-16 chars, so 161 chars takes the too-long branch.
					if(parent.responseEditText.getText().toString().length() == 0)
					{
						((UconnActivity)parent.getActivity()).showToast(parent.getString(R.string.enterResponse));
					}
					else if(parent.responseEditText.getText().toString().length() > 160)
					{
						((UconnActivity)parent.getActivity()).showToast(parent.getString(R.string.exceedsMaxLength));		
					}
					else
					{
						((UconnActivity)parent.getActivity()).sendInput(parent.responseEditText.getText().toString());
						// The field is cleared only after a send, so rejected text stays for
						// editing.
						parent.responseEditText.setText("");
					}
					  // Perform action on key press
					  return true;
				}
				return false;
			}
		};
