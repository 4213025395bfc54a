package za.co.lanlenia.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * A button that sends the SMS code typed in the text input at its field index.
 */
public class SmsNumberField extends BitmapButton {
	private final int fieldIndex;

	public SmsNumberField(FormModel formModel, FormPage formPage,
			RelativeLayout formLayout, Context c, byte[] image) {
		super(formModel, formPage, formLayout, c, image);
		fieldIndex = formModel.getIndex();
	}

	public int getFieldIndex() {
		return fieldIndex;
	}
}
