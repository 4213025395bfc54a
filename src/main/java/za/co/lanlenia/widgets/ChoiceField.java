package za.co.lanlenia.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * A button that dials the choice of the selected toggle; its choices are the codes.
 */
public class ChoiceField extends BitmapButton {
	private final int position;

	public ChoiceField(FormModel formModel, FormPage formPage,
			RelativeLayout formLayout, Context c, byte[] image) {
		super(formModel, formPage, formLayout, c, image);
		position = formModel.getIndex();
	}

	public int getPosition() {
		return position;
	}
}
