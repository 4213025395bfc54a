/*
 * Shows the given text on the final-screen layout with "Notification:" on the line above it. The
 * layout's close button is hidden and made unclickable.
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

public class NotificationFragment extends Fragment{

	TextView messageView;
	
	static NotificationFragment newInstance(String text)
	{
		NotificationFragment notificationFragment = new NotificationFragment();
		Bundle args = new Bundle();
		args.putString("text", text);
		notificationFragment.setArguments(args);
		
		return notificationFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
	
		String theText = getArguments().getString("text");
		
		View v = inflater.inflate(R.layout.finalfragment, container, false);
		this.messageView = (TextView) v.findViewById(R.id.textViewFinal);
		// For example, "Done" shows as "Notification:\nDone". A null text shows as
		// "Notification:\nnull".
		this.messageView.setText("Notification:\n" + theText);
                            
        Button closeButton = (Button) v.findViewById(R.id.button101);
		closeButton.setClickable(false);
        // INVISIBLE keeps the button's space, so the text sits where it does on the final screen.
        closeButton.setVisibility(View.INVISIBLE);
					
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
