/*
 * Provides an editable, centred text input at the model's position and size with keyboard
 * suggestions turned off. Text size scales to the box height, and the colour comes from the model,
 * defaulting to red. setValue replaces the text, clear empties it, and getText reads back whatever
 * the user or the code entered.
 */
package za.co.lanlenia.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

public class SuggestionlessField extends ValueField {
	private EditText input;
	
	public SuggestionlessField(FormModel formModel, FormPage formPage, RelativeLayout formLayout, Context c) {
		super(formModel, formPage);
		
        input = new EditText(c);
        
        RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(super.getWidth(), super.getHeight());
		layoutParams.leftMargin = super.getLeft();
		layoutParams.topMargin = super.getTop();
        input.setLayoutParams(layoutParams);
        input.setGravity(Gravity.CENTER);
        
        // The height divided by 1.68, truncated to whole pixels; for example, a height of 60 gives
        // 35 px.
        float textSizePx = (int) ((float) super.getHeight() / 1.68);
        float textSize = textSizePx;
        
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
        if (formModel.getTextColor() != null) {
        	input.setTextColor(Color.parseColor(formModel.getTextColor()));
        } else {
        	input.setTextColor(Color.parseColor("#FF0000"));
        }
        input.setBackgroundResource(R.drawable.clear_border);
        // Plain text input with the no-suggestions flag, so the keyboard offers no word
        // completions; the key listener is kept, so the user can type.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setText("");
        formLayout.addView(input);
	}
	
	@Override
	public void clear() {
		input.setText("");
	}
	
	@Override
	public void setValue(Object value) {
		// A value that is not a String throws ClassCastException.
		String str = (String) value;
        input.setText(str);
	}
	
	public String getText() {
		return input.getText().toString();
	}
}
