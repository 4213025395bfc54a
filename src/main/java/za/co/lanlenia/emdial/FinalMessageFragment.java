/*
 * Builds a closing screen from a Parcelable header and footer. newInstance stores both in the
 * argument Bundle, and onCreateView reads them back by the same keys. The header text is coloured
 * through ColorMapper. A footer of type 0 is shown as 20sp coloured text with the footer image
 * hidden. The soft keyboard is kept hidden while this view is up.
 */
package za.co.lanlenia.emdial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import drc.vodacom.ussdx.R;
import za.co.lanlenia.protocol.FooterInfo;
import za.co.lanlenia.protocol.HeaderInfo;

public class FinalMessageFragment extends Fragment{

	TextView headerView;
	
	/**
	 * The keys "header_key" and "footer_key" must match the ones onCreateView reads. A null header
	 * or footer is stored as is and makes onCreateView throw when it calls getText.
	 */
	static FinalMessageFragment newInstance(HeaderInfo header, FooterInfo footer)
	{	
		FinalMessageFragment finalMessageFragment = new FinalMessageFragment();
		Bundle args = new Bundle();
		args.putParcelable("header_key",header);
		args.putParcelable("footer_key",footer);
		finalMessageFragment.setArguments(args);
		
		return finalMessageFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
	
		HeaderInfo theHeader = (HeaderInfo)getArguments().getParcelable("header_key");
		
		View v = inflater.inflate(R.layout.euifinalfrag, container, false);
		this.headerView = (TextView) v.findViewById(R.id.headerTextFinal);
		this.headerView.setText(theHeader.getText());
		this.headerView.setTextColor(ColorMapper.colorForIndex(theHeader.getColorIndex()));
		// A transparent background replaces any background the layout gave the header view.
		this.headerView.setBackgroundResource(android.R.color.transparent);
		
		 //Now set the footer.
        FooterInfo footer = (FooterInfo) getArguments().getParcelable("footer_key");
        
        // Any footer type other than 0 leaves the footer image and text view as the layout defines
        // them.
        if(footer.getType() == 0) //means text only
        {
        	ImageView finalImg = (ImageView) v.findViewById(R.id.finalFooterImageView);
        	// INVISIBLE, unlike GONE, keeps the image's space, so the footer text does not shift.
        	finalImg.setVisibility(View.INVISIBLE);
        	
        	TextView tv = (TextView) v.findViewById(R.id.finalFooterTextView);
        	tv.setText(footer.getText());
                	
 			// setTextSize(float) takes scaled pixels, so this is 20sp.
 			tv.setTextSize(20f);
        	tv.setTextColor(ColorMapper.colorForIndex(footer.getColorIndex()));
        	
 
        }
       
        UconnActivity theActivity = (UconnActivity)getActivity();
        // The cast ties this fragment to UconnActivity; any other host throws ClassCastException.
        theActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
             
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
		 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	}	
}
