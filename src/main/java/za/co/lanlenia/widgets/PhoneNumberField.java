package za.co.lanlenia.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * A button that registers the number typed in the text input at its field index.
 */
public class PhoneNumberField extends BitmapButton {
	private final int fieldIndex;

	public PhoneNumberField(FormModel formModel, FormPage formPage,
			RelativeLayout formLayout, Context c, byte[] image) {
		super(formModel, formPage, formLayout, c, image);
		fieldIndex = formModel.getIndex();
	}

	public int getFieldIndex() {
		return fieldIndex;
	}
}
