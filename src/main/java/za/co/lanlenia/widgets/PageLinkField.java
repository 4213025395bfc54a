/*
 * A BitmapButton that copies its model's value into targetPage once, when it is built, and
 * afterwards returns that name unchanged.
 */
package za.co.lanlenia.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * A button that opens the page named by its value.
 */
public class PageLinkField extends BitmapButton {
	private final String targetPage;

	public PageLinkField(FormModel formModel, FormPage formPage,
			RelativeLayout formLayout, Context c, byte[] image) {
		super(formModel, formPage, formLayout, c, image);
		targetPage = formModel.getValue();
	}

	public String getTargetPage() {
		return targetPage;
	}
}
