/*
 * Shows an error message taken from the "text" argument, with a close button wired to an
 * ErrorCloseListener.
 */
package za.co.lanlenia.emdial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

public class ErrorFragment extends Fragment{

	TextView errorView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		
		View v = null;
		// The creator must set arguments holding a "text" string. If getArguments() returns null,
		// this line throws.
		String theErrorText = getArguments().getString("text");
		
		v = inflater.inflate(R.layout.errorfragment, container, false);

		this.errorView = (TextView) v.findViewById(R.id.textViewError);
		this.errorView.setText(theErrorText);
		
		Button b = (Button) v.findViewById(R.id.buttoncloseerror);
		b.setOnClickListener(new ErrorCloseListener(this));
		
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
