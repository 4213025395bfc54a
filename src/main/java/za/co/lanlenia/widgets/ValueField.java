package za.co.lanlenia.widgets;

import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * A field that shows a value taken from the page's responses.
 */
public abstract class ValueField extends FormField {

	public ValueField(FormModel formModel, FormPage formPage) {
		super(formModel, formPage);
	}

	public abstract void setValue(Object value);
}
