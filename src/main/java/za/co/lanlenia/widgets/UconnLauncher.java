package za.co.lanlenia.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * A button that starts a USSD session with the code in its value.
 */
public class UconnLauncher extends BitmapButton {
	private final String dialCode;

	public UconnLauncher(FormModel formModel, FormPage formPage,
			RelativeLayout formLayout, Context c, byte[] image) {
		super(formModel, formPage, formLayout, c, image);
		dialCode = formModel.getValue();
	}

	public String getDialCode() {
		return dialCode;
	}
}
