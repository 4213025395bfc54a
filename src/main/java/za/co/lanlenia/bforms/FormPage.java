package za.co.lanlenia.bforms;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.lanlenia.widgets.BitmapButton;
import za.co.lanlenia.widgets.CenteredLabel;
import za.co.lanlenia.widgets.ChoiceField;
import za.co.lanlenia.widgets.FixedLabel;
import za.co.lanlenia.widgets.FormField;
import za.co.lanlenia.widgets.PageLinkField;
import za.co.lanlenia.widgets.PhoneNumberField;
import za.co.lanlenia.widgets.PlainTextField;
import za.co.lanlenia.widgets.SmsNumberField;
import za.co.lanlenia.widgets.SuggestionlessField;
import za.co.lanlenia.widgets.TextInputField;
import za.co.lanlenia.widgets.ToggleField;
import za.co.lanlenia.widgets.UconnLauncher;
import za.co.lanlenia.widgets.ValueField;
import za.co.network.http.ServerMessage;

/**
 * The fields of one page and the server responses it has been given, by message type.
 */
public class FormPage {
	private final RelativeLayout layout;
	private final Context activity;
	private final String pageId;
	private final ArrayList fields = new ArrayList();
	private final HashMap responses = new HashMap();
	private int selected = -1;

	public FormPage(RelativeLayout layout, Context activity, String pageId) {
		this.layout = layout;
		this.activity = activity;
		this.pageId = pageId;
	}

	/**
	 * Types: 0 page link, 1 refresh, 2 fixed label, 3 centered value label, 4 keypad display,
	 * 5 text input (value field), 512 USSD launcher, 513 phone book, 514 dialer, 516 keypad key,
	 * 517 toggle, 518 choice, 519 phone number, 520 SMS code.
	 */
	public void addField(FormModel model, byte[] data) {
		FormField field;
		switch (model.getType()) {
		case 0:
			field = new PageLinkField(model, this, layout, activity, data);
			break;
		case 2:
			field = new FixedLabel(model, this, layout, activity);
			break;
		case 3:
			field = new CenteredLabel(model, this, layout, activity);
			break;
		case 4:
			field = new PlainTextField(model, this, layout, activity);
			break;
		case 5:
			field = new SuggestionlessField(model, this, layout, activity);
			break;
		case 512:
			field = new UconnLauncher(model, this, layout, activity, data);
			break;
		case 516:
			field = new TextInputField(model, this, layout, activity, data);
			break;
		case 517:
			field = new ToggleField(model, this, layout, activity, data);
			break;
		case 518:
			field = new ChoiceField(model, this, layout, activity, data);
			break;
		case 519:
			field = new PhoneNumberField(model, this, layout, activity, data);
			break;
		case 520:
			field = new SmsNumberField(model, this, layout, activity, data);
			break;
		default:
			field = new BitmapButton(model, this, layout, activity, data);
			break;
		}
		fields.add(field);
	}

	public void addResponse(ServerMessage response) {
		if (response != null) {
			responses.put(response.getType(), response);
		}
	}

	/**
	 * Fills each value field with the response body entry named like the field.
	 */
	public void evaluate() {
		for (int i = 0; i < fields.size(); i++) {
			if (!(fields.get(i) instanceof ValueField)) continue;
			ValueField field = (ValueField) fields.get(i);
			Iterator it = responses.values().iterator();
			while (it.hasNext()) {
				try {
					JSONObject body = new JSONObject(((ServerMessage) it.next()).getBody());
					if (body.has(field.getName())) {
						field.setValue(body.getString(field.getName()));
					}
				}
				catch (JSONException e) {}
			}
		}
	}

	public void refresh() {
		selected = -1;
		for (int i = 0; i < fields.size(); i++) {
			((FormField) fields.get(i)).clear();
		}
	}

	public HashMap getResponses() {
		return responses;
	}

	/**
	 * A keypad key's pattern: 0 appends its text to the keypad displays, 1 removes the last
	 * character, anything else clears them.
	 */
	public void handleInput(int pattern, String text) {
		for (int i = 0; i < fields.size(); i++) {
			if (!(fields.get(i) instanceof PlainTextField)) continue;
			PlainTextField display = (PlainTextField) fields.get(i);
			if (pattern == 0) {
				display.appendText(text);
			}
			else if (pattern == 1) {
				display.retype();
			}
			else {
				display.clear();
			}
		}
	}

	/**
	 * Selects the toggle at pos, or clears the selection when it is already selected.
	 */
	public void select(int pos) {
		selected = (selected == pos) ? -1 : pos;
		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i) instanceof ToggleField) {
				ToggleField toggle = (ToggleField) fields.get(i);
				toggle.setChecked(toggle.getPosition() == selected);
			}
		}
	}

	/**
	 * The choice field at pos dials its choice for the selected toggle; with none selected, "".
	 */
	public String getDialString(int pos) {
		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i) instanceof ChoiceField
					&& ((ChoiceField) fields.get(i)).getPosition() == pos) {
				ArrayList choices = ((ChoiceField) fields.get(i)).getChoices();
				if (selected >= 0 && selected < choices.size()) {
					return (String) choices.get(selected);
				}
			}
		}
		return "";
	}

	/**
	 * The text of the text input that is field number index on this page.
	 */
	public String getInputText(int index) {
		return ((SuggestionlessField) fields.get(index)).getText();
	}
}
