package za.co.lanlenia.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * A keypad key: its value is the text it types, its index the input pattern.
 */
public class TextInputField extends BitmapButton {
	private final String text;
	private final int pattern;

	public TextInputField(FormModel formModel, FormPage formPage,
			RelativeLayout formLayout, Context c, byte[] image) {
		super(formModel, formPage, formLayout, c, image);
		text = formModel.getValue();
		pattern = formModel.getIndex();
	}

	public String getText() {
		return text;
	}

	public int getPattern() {
		return pattern;
	}
}
