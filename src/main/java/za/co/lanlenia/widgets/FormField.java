/*
 * Wraps a FormModel and the FormPage holding it. Every getter except getForm reads the model again
 * on each call, returning type, name, handler and geometry. clear() does nothing here; ToggleField
 * overrides it to deselect itself.
 */
package za.co.lanlenia.widgets;

import za.co.lanlenia.bforms.FormHandler;
import za.co.lanlenia.bforms.FormModel;
import za.co.lanlenia.bforms.FormPage;

/**
 * A field on a page, placed and sized by its model in screen pixels.
 */
public class FormField {
	private final FormModel model;
	private final FormPage form;

	public FormField(FormModel formModel, FormPage formPage) {
		this.model = formModel;
		this.form = formPage;
	}

	public int getType() {
		return model.getType();
	}

	public String getName() {
		return model.getName();
	}

	public FormPage getForm() {
		return form;
	}

	public FormHandler getHandler() {
		return model.getHandler();
	}

	public int getWidth() {
		return model.getWidth();
	}

	public int getHeight() {
		return model.getHeight();
	}

	public int getLeft() {
		return model.getLeft();
	}

	public int getTop() {
		return model.getTop();
	}

	public void clear() {
	}
}
