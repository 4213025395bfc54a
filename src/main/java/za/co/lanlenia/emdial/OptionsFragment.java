/*
 * Shows a scrolling message from the "text" argument above a response field. Enter in the field
 * and the send button both check the input length and send it through the activity. The cancel
 * button ends the session and clears the field. Each listener holds this fragment and reads
 * responseEditText from it, so the field must be set before any of them fires.
 */
package za.co.lanlenia.emdial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import drc.vodacom.ussdx.R;
import za.co.lanlenia.bforms.ThemeManager;

public class OptionsFragment extends Fragment{

	TextView messageView;
	EditText responseEditText;
	
	static OptionsFragment newInstance(String text)
	{
		OptionsFragment optionsFragment = new OptionsFragment();
		Bundle args = new Bundle();
		args.putString("text", text);
		optionsFragment.setArguments(args);
		
		return optionsFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
	
		String theText = getArguments().getString("text");
		
		View v = inflater.inflate(R.layout.optionsfragment, container, false);
		this.messageView = (TextView) v.findViewById(R.id.textViewOptions);
		this.messageView.setText(theText);
                  
        this.messageView.setTextColor(ThemeManager.getInstance().getWhiteColour());
        // Scrolling lets text beyond the line limit set below still be read.
        this.messageView.setMovementMethod(new ScrollingMovementMethod());
              
        this.responseEditText = (EditText) v.findViewById(R.id.editTextOptions);
        // Enter goes through EnterKeyListener, which keeps rejected text. The send button's
        // listener clears the field in every case.
        this.responseEditText.setOnKeyListener(new EnterKeyListener(this));
        
        Display d = ((UconnActivity)getActivity()).getWindowManager().getDefaultDisplay();
        // The display height in pixels sets the visible message lines: 900 or more gives 10, 660
        // to 899 gives 7, and anything less gives 6. For example, 800 px gives 7.
        int height = d.getHeight();
        if (height >= 900) 
        {
        	this.messageView.setMaxLines(10);
        } 
        else if(height >= 660)
        {
        	this.messageView.setMaxLines(7);
        }
        else
        {
        	this.messageView.setMaxLines(6);
        }
        
        Button sendButton = (Button) v.findViewById(R.id.button100);
		sendButton.setOnClickListener(new SendClickListener(this));
            
        Button cancelButton = (Button) v.findViewById(R.id.button101);
		cancelButton.setOnClickListener(new EndSessionListener(this));

		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
