/*
 * Gives a BitmapButton's view touch feedback: it shows the highlight drawable while the finger is
 * down or moving and restores the clear border otherwise. When the finger lifts, it notifies the
 * form handler with the field.
 */
package za.co.lanlenia.widgets;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.bforms.FormHandler;

@SuppressWarnings("deprecation")
class ButtonTouchListener implements View.OnTouchListener {
	private final FormHandler handler;
	private final FormField field;
	private final Drawable highlight;
	final BitmapButton owner;
	
	ButtonTouchListener(BitmapButton owner, FormHandler handler, 
			FormField field, Drawable highlight) {
		this.owner = owner;
		this.handler = handler;
		this.field = field;
		this.highlight = highlight;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The background is set again on every move, so the highlight stays shown until the
			// finger lifts or the gesture ends.
			owner.view.setBackgroundDrawable(highlight);
			break;
		case MotionEvent.ACTION_MOVE:
			owner.view.setBackgroundDrawable(highlight);
			break;
		case MotionEvent.ACTION_UP:
			owner.view.setBackgroundResource(R.drawable.clear_border);
			// Only a lift notifies the handler; other actions, such as a cancel, just restore the
			// border.
			handler.onActionEvent(field);
			return false;
		default:
			owner.view.setBackgroundResource(R.drawable.clear_border);
			return true;
		}

		return true;
	}
}
