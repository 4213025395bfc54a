/*
 * Builds a tappable form field that shows a transparent, bordered text view at the position and
 * size its model gives. When image bytes are supplied, they are decoded into a highlight drawable
 * shown while the finger is down; otherwise the plain border drawable serves as the highlight. A
 * ButtonTouchListener swaps the view's background and reports a finished tap to the form's
 * handler.
 */
package za.co.lanlenia.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

import java.util.ArrayList;

import za.co.lanlenia.bforms.BitmapUtils;
import za.co.lanlenia.bforms.FormHandler;
import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

@SuppressWarnings("deprecation")
public class BitmapButton extends FormField {

	private ArrayList choices;
	TextView view;
	private int borderResId;
	
	public BitmapButton(FormModel formModel, FormPage formPage,
			RelativeLayout formLayout, Context c, byte[] image) {
		super(formModel, formPage);
		
		// Choices come from the model once and are exposed unchanged through getChoices.
		choices = formModel.getChoices();
		
		view = new TextView(c);
		// Size and margins position the view absolutely inside the form's RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(super.getWidth(), super.getHeight());
		layoutParams.leftMargin = super.getLeft();
		layoutParams.topMargin = super.getTop();
		view.setLayoutParams(layoutParams);
		
		view.setText("");
		borderResId = R.drawable.clear_border;
		
		view.setBackgroundResource(borderResId);
		Bitmap bitmap;
		Drawable highlight;
		if (image != null) {
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inPurgeable = true;
			bmOptions.inInputShareable = true;			
			try {
				// Decoding falls back in steps if memory runs out: it first uses the default
				// configuration, then RGB_565 with dithering, then half-size sampling; if the
				// third attempt also runs out of memory, the error propagates.
				bitmap = BitmapFactory.decodeByteArray(image, 0, image.length,
						bmOptions);
			} catch (OutOfMemoryError e) {
				bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				bmOptions.inDither = true;
				System.gc();
				try {
					bitmap = BitmapFactory.decodeByteArray(image, 0,
							image.length, bmOptions);
				} catch (OutOfMemoryError o) {
					bmOptions.inSampleSize = 2;
					System.gc();
					bitmap = BitmapFactory.decodeByteArray(image, 0,
							image.length, bmOptions);
				}
			}
			
			// define highlight for touch events
			highlight = BitmapUtils.createDrawable(c, bitmap,
					super.getWidth(), super.getHeight());
		} else {
			// Without an image, the highlight is the same border the view already shows, so
			// touching it produces no visible change.
			highlight = c.getResources().getDrawable(R.drawable.clear_border);
		}

		FormHandler handler = super.getHandler();
		// This object serves as both the owner whose view is recoloured and the field reported to
		// the handler.
		view.setOnTouchListener(new ButtonTouchListener(
				this, handler, this, highlight));
		formLayout.addView(view);
	}
	
	public ArrayList getChoices()
	{
		return choices;
	}
}
