/*
 * Shows a single-line text box whose content is built by code rather than typed: the key listener
 * is removed, and text arrives through appendText. retype removes the last character, clear
 * empties the box, and getText reads the current content. Text colour comes from the model,
 * defaulting to black.
 */
package za.co.lanlenia.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

public class PlainTextField extends FormField {
	private EditText input;
	
	public PlainTextField(FormModel formModel, FormPage formPage, RelativeLayout formLayout, Context c) {
		super(formModel, formPage); 
		
        input = new EditText(c);
        
        RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(super.getWidth(), super.getHeight());
		layoutParams.leftMargin = super.getLeft();
		layoutParams.topMargin = super.getTop();
        input.setLayoutParams(layoutParams);
        // Text size is the height divided by 1.68, truncated to whole pixels; for example, a
        // height of 42 gives 25 px.
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((float) super.getHeight() / 1.68));
        input.setText("");
        if (formModel.getTextColor() != null) {
        	input.setTextColor(Color.parseColor(formModel.getTextColor()));
        } else {
        	input.setTextColor(Color.parseColor("#000000"));
        }
        // The view stays focusable, but with no key listener, typing has no effect; appendText is
        // how content is entered.
        input.setKeyListener(null);
        input.setBackgroundResource(R.drawable.clear_border);
        input.setText("");
        formLayout.addView(input);
	}
	
	public void appendText(String value) {
		input.append(value);
	}
	
	@Override
	public void clear() {
		input.setText("");
	}
	
	public String getText()	{
		return input.getEditableText().toString();
	}
	
	/**
	 * Acts as a backspace by rebuilding the text one character at a time without the last
	 * character; for example, "abc" becomes "ab", and an empty box stays empty because the loop
	 * bound is -1.
	 */
	public void retype() {
		String txtBuf = input.getText().toString();
		
		input.setText("");
		// re-add all characters, but one less
		for (int i = 0; i < txtBuf.length() - 1; i++) {
			try {
				input.append(txtBuf.substring(i, i + 1));
			} catch (Exception e) { }
		}
	}
}
