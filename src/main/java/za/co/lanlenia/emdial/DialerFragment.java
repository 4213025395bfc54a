/*
 * Shows a title-less dialog keypad. Its package-visible display TextView is the state every
 * listener class in this package reads and writes. onCreate sets the dialog style; onCreateView
 * then inflates the layout, assigns display, labels each key with HTML text and attaches a
 * listener. Digit, star, hash and plus listeners append one character and then call
 * updateTextColor, and backspace and clear rewrite the text before doing the same. The dial and
 * close listeners cast the host activity to SimpleFormActivity, so the dialog must be shown from
 * one.
 */
package za.co.lanlenia.emdial;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

public class DialerFragment extends DialogFragment {

	/**
	 * Assigned in onCreateView; listeners reach into it directly instead of going through methods.
	 */
	TextView display;

	/**
	 * Turns the display red when the text starts with '#' or equals one fixed code (ignoring
	 * case), and white otherwise, including when the text is empty. The checks run in order and
	 * the first match returns. Any exception, such as display still being null, is swallowed and
	 * leaves the colour as it was.
	 */
	final void updateTextColor() {
		try {
			if (display.getText().toString().length() == 0) {
				display.setTextColor(Color.parseColor("#ffffff"));
				return;
			}

			// Only non-empty text reaches this check, so charAt(0) is in range; for example "#12"
			// turns red here.
			if (display.getText().charAt(0) == '#') {
				display.setTextColor(Color.parseColor("#ff0000"));
				return;
			}

			if (display.getText().toString().equalsIgnoreCase("*332846633#")) {
				display.setTextColor(Color.parseColor("#ff0000"));
				return;
			}
			display.setTextColor(Color.parseColor("#ffffff"));
		} catch (Exception e) {

		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {			
		// Window features must be requested before the dialog's content is set, so this runs
		// first.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialer, container, false);		
		display = (TextView) view.findViewById(R.id.textView1);
		display.setHorizontallyScrolling(true);
		display.setGravity(Gravity.LEFT);
		display.setText("");
		// Outside touches no longer dismiss the dialog; the close image wired below calls the
		// host's dismissPhoneEditor instead.
		getDialog().setCanceledOnTouchOutside(false);
		// With the text just cleared, this applies the empty-text colour, white.
		updateTextColor();

		ImageView phoneClearButton = (ImageView) view
				.findViewById(R.id.closeButtonKeyPad);
		phoneClearButton.setOnClickListener(new CloseDialerListener(this));

		Button b;
		// The 0 key carries two listeners: a tap appends 0 and a long press appends '+', matching
		// its "0 +" label.
		b = (Button) view.findViewById(R.id.button1);
		b.setText(Html.fromHtml("<big><b>0</b></big>&nbsp;+"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key0Listener(this));
		b.setOnLongClickListener(new PlusLongClickListener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button10);
		b.setText(Html
				.fromHtml("<big><b>1</b></big><br><small><i>&nbsp;</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key1Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button11);
		b.setText(Html.fromHtml("<big><b>2</b></big><br><small><i>ABC</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key2Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button12);
		b.setText(Html.fromHtml("<big><b>3</b></big><br><small><i>DEF</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key3Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button7);
		b.setText(Html.fromHtml("<big><b>4</b></big><br><small><i>GHI</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key4Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button8);
		b.setText(Html.fromHtml("<big><b>5</b></big><br><small><i>JKL</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key5Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button9);
		b.setText(Html.fromHtml("<big><b>6</b></big><br><small><i>MNO</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key6Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button4);
		b.setText(Html.fromHtml("<big><b>7</b></big><br><small><i>PQRS</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key7Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button5);
		b.setText(Html.fromHtml("<big><b>8</b></big><br><small><i>TUV</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key8Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button6);
		b.setText(Html.fromHtml("<big><b>9</b></big><br><small><i>WXYZ</i></small>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new Key9Listener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button2);
		b.setText(Html.fromHtml("<big><b>*</b></big>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new KeyStarListener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button3);
		b.setText(Html.fromHtml("<big><b>#</b></big>"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new KeyHashListener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		b = (Button) view.findViewById(R.id.button13);
		// The dial key's label comes from a string resource parsed as HTML. It keeps the layout's
		// text size, unlike the other keys, which are set to 14sp.
		b.setText(Html.fromHtml(getString(R.string.dial)));
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new DialClickListener(this));
		b.setBackgroundResource(R.drawable.custom_buttons);

		// A tap on this image deletes one character and a long press clears everything; the
		// long-press handler returns true, so the tap does not also fire.
		ImageButton i = (ImageButton) view.findViewById(R.id.button14);
		i.setOnLongClickListener(new ClearLongClickListener(this));
		i.setOnClickListener(new BackspaceClickListener(this));		
		
		return view;
	}

	

	/**
	 * setStyle has to run before the dialog is created, which is why it sits in onCreate rather
	 * than onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Dialog);
	}
}
