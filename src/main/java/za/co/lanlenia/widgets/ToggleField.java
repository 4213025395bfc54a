/*
 * A BitmapButton for one option of a toggle group. Its checked state is the selected state of the
 * view that BitmapButton holds, set through setChecked, and clear() unchecks it. position is read
 * from the model's index once, at construction.
 */
package za.co.lanlenia.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * One option of the page's toggle group, at the position in its index.
 */
public class ToggleField extends BitmapButton {
	private final int position;

	public ToggleField(FormModel formModel, FormPage formPage,
			RelativeLayout formLayout, Context c, byte[] image) {
		super(formModel, formPage, formLayout, c, image);
		position = formModel.getIndex();
	}

	public int getPosition() {
		return position;
	}

	public void setChecked(boolean checked) {
		view.setSelected(checked);
	}

	@Override
	public void clear() {
		setChecked(false);
	}
}
