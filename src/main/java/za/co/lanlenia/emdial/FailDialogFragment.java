/*
 * A dialog that shows a heading from the "heading" argument, a response field and two buttons. The
 * field's key listener and both button listeners are each built with this dialog and the same
 * EditText, so every input path reads one field.
 */
package za.co.lanlenia.emdial;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

public class FailDialogFragment extends DialogFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.prompt_fail_dialog, container, false);
		
		String heading = getArguments().getString("heading");
		
		TextView tv = (TextView) v.findViewById(R.id.someheading);
		tv.setText(heading);
		
		EditText editText = (EditText) v.findViewById(R.id.responseedittext);
		editText.setOnKeyListener(new ReplyKeyListener(this, editText));
		
		Button sendButton = (Button) v.findViewById(R.id.failButton1);
		sendButton.setOnClickListener(new ReplyClickListener(this, editText));
		
		Button clearButton = (Button) v.findViewById(R.id.failButton2);
		clearButton.setOnClickListener(new ClearInputClickListener(this, editText));
		
		return v;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Back presses and touches outside the dialog do not dismiss it.
		setCancelable(false);
		// The style is applied in onCreate, before the dialog is built.
		setStyle(STYLE_NORMAL, R.style.DialogNoWindowsActionBarNoFullScreen);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        
	        // ADJUST_RESIZE makes the dialog window resize when the soft keyboard opens, so the
	        // response field is not covered.
	        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

}
