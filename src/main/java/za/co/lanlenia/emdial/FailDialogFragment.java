package za.co.lanlenia.emdial;

import android.os.Bundle;
import android.support.v4.a.n;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

/**
 * Reply dialog headed by the "heading" value. The key, send and clear listeners all share one edit
 * text.
 */
public class FailDialogFragment extends n{

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.prompt_fail_dialog, container, false);
		
		String heading = i().getString("heading");
		
		TextView tv = (TextView) v.findViewById(R.id.someheading);
		tv.setText(heading);
		
		EditText editText = (EditText) v.findViewById(R.id.responseedittext);
		editText.setOnKeyListener(new ReplyKeyListener(this, editText));
		
		Button sendButton = (Button) v.findViewById(R.id.failButton1);
		sendButton.setOnClickListener(new SendClickListener2(this, editText));
		
		Button clearButton = (Button) v.findViewById(R.id.failButton2);
		clearButton.setOnClickListener(new ClearInputClickListener(this, editText));
		
		return v;
	}
	
	
	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		
		b(false);
		a(0, R.style.DialogNoWindowsActionBarNoFullScreen);
	}
	
	@Override
	public void d(Bundle savedInstanceState) {
	        super.d(savedInstanceState);
	        
	        // ADJUST_RESIZE resizes the content when the keyboard opens, so the keyboard does not
	        // cover the buttons.
	        b().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

}
