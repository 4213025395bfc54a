package za.co.lanlenia.bforms;

import za.co.lanlenia.widgets.FormField;

/**
 * Receives the touches on a page's fields.
 */
public interface FormHandler {
	void onActionEvent(FormField field);
}
