/*
 * Shows a text message in the theme's white with a close button. newInstance stores the text under
 * "text", and the button's FinalCloseListener asks the activity to reset and finish.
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
import za.co.lanlenia.bforms.ThemeManager;

public class FinalScreenFragment extends Fragment{

	TextView messageView;
	
	static FinalScreenFragment newInstance(String text)
	{
		FinalScreenFragment finalScreenFragment = new FinalScreenFragment();
		Bundle args = new Bundle();
		args.putString("text", text);
		finalScreenFragment.setArguments(args);
		
		return finalScreenFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
	
		String theText = getArguments().getString("text");
		
		View v = inflater.inflate(R.layout.finalfragment, container, false);
		this.messageView = (TextView) v.findViewById(R.id.textViewFinal);
		// A null "text" argument leaves the view empty.
		this.messageView.setText(theText);
                  
        // The colour comes from the theme, not from a protocol colour index as on the other
        // screens.
        this.messageView.setTextColor(ThemeManager.getInstance().getWhiteColour());
        
		Button closeButton = (Button) v.findViewById(R.id.button101);
		// The listener holds this fragment and reaches the activity through it when clicked.
		closeButton.setOnClickListener(new FinalCloseListener(this));

		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
