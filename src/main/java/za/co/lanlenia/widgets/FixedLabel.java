/*
 * Displays a non-editable text box at the model's position and size, with its text size scaled to
 * the box height and capped at 28sp. Text colour comes from the model, defaulting to red. The
 * field only clears its text; it exposes no way to set or read a value.
 */
package za.co.lanlenia.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

@SuppressLint("ViewConstructor")
public class FixedLabel extends FormField {
	
	private TextView input;
	
	public FixedLabel(FormModel formModel, FormPage formPage, RelativeLayout formLayout, Context c) {
		super(formModel, formPage);
		
        // An EditText stored as a TextView, so only TextView methods are reachable through the
        // field.
        input = new EditText(c);
        
        final RelativeLayout.LayoutParams layoutParams =
        		new RelativeLayout.LayoutParams(super.getWidth(), super.getHeight());
		layoutParams.leftMargin = super.getLeft();
		layoutParams.topMargin = super.getTop();
		input.setLayoutParams(layoutParams);
		// Width and height are also set on the view itself, alongside the layout parameters.
		input.setWidth(super.getWidth());
		input.setHeight(super.getHeight());
        
        // The smaller of two sizes wins: the height divided by 1.68 (truncated) or 28sp converted
        // to pixels; for example, a height of 100 gives 59 px, and on a screen where 28sp is 56
        // px, 56 is used.
        float textSizePx = (int) ((float) super.getHeight() / 1.68);
        float textSizeSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
        		28, c.getResources().getDisplayMetrics());
        float textSize = textSizePx;
        if (textSizePx > textSizeSp) {
        	textSize = textSizeSp;
        }
        
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (formModel.getTextColor() != null) {
        	input.setTextColor(Color.parseColor(formModel.getTextColor()));
        } else {
        	input.setTextColor(Color.parseColor("#FF0000"));
        }
        // With no key listener and no focus, the user cannot type into the box.
        input.setKeyListener(null);
        input.setBackgroundResource(R.drawable.clear_border);
        input.setText("");
        input.setFocusable(false);
        formLayout.addView(input);
	}
	
	@Override
	public void clear() {
		input.setText("");
	}

}
