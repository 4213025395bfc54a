package za.co.lanlenia.bforms;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One field of a page's "bFields": name, type, x, y, w, h in form units (mapped to the screen with
 * the page's scale and offset), and optionally textColor, value (target page, dial code or key
 * text), index (key pattern, toggle or choice position, input field index) and choices.
 */
public class FormModel {
	private final String name;
	private final int type;
	private final int left;
	private final int top;
	private final int width;
	private final int height;
	private final String textColor;
	private final String value;
	private final int index;
	private final ArrayList choices = new ArrayList();
	private final FormHandler handler;

	public FormModel(JSONObject json, float scale, float offsetX, float offsetY, FormHandler handler)
			throws JSONException {
		name = json.getString("name");
		type = json.getInt("type");
		left = (int) (json.getInt("x") * scale + offsetX);
		top = (int) (json.getInt("y") * scale + offsetY);
		width = (int) (json.getInt("w") * scale);
		height = (int) (json.getInt("h") * scale);
		textColor = json.optString("textColor", null);
		value = json.optString("value");
		index = json.optInt("index");
		JSONArray list = json.optJSONArray("choices");
		for (int i = 0; list != null && i < list.length(); i++) {
			choices.add(list.getString(i));
		}
		this.handler = handler;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getValue() {
		return value;
	}

	public int getIndex() {
		return index;
	}

	public ArrayList getChoices() {
		return choices;
	}

	public FormHandler getHandler() {
		return handler;
	}
}
