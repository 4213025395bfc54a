/*
 * Shows a read-only value as centred text in a borderless box placed at the model's coordinates.
 * Text colour comes from the model, defaulting to red, and the text size is scaled to the box
 * height; setValue and clear replace the whole text.
 */
package za.co.lanlenia.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

public class CenteredLabel extends ValueField {

	private EditText input;

	public CenteredLabel(FormModel formModel, FormPage formPage, RelativeLayout formLayOut, Context c) {
		super(formModel, formPage);
		
		input = new EditText(c);
		
		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(super.getWidth(), super.getHeight());
		layoutParams.leftMargin = super.getLeft();
		layoutParams.topMargin = super.getTop();
        input.setLayoutParams(layoutParams);
        input.setGravity(Gravity.CENTER);
        
        // Text size is the height divided by 1.68, truncated to a whole pixel; for example, a
        // height of 84 gives 50 px.
        float textSizePx = (int) ((float) super.getHeight() / 1.68);
        float textSize = textSizePx;
        
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
        if (formModel.getTextColor() != null) {
        	// Color.parseColor throws IllegalArgumentException if the model's colour string is not
        	// a recognised format.
        	input.setTextColor(Color.parseColor(formModel.getTextColor()));
        } else {
        	input.setTextColor(Color.parseColor("#FF0000"));
        }
        // Removing the key listener and focus lets only setValue change the text, not the
        // keyboard.
        input.setKeyListener(null);
        input.setBackgroundResource(R.drawable.clear_border);
        input.setText("");
        input.setFocusable(false);
        formLayOut.addView(input);
	}
	
	@Override
	public void clear() {
		input.setText("");
	}
	
	@Override
	public void setValue(Object value) {
		// A value that is not a String throws ClassCastException; a null value is passed on to
		// setText.
		String str = (String) value;
        input.setText(str);
	}
	
}
