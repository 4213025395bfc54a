/*
 * Modal dialog that shows one message in its heading with an OK button. newInstance stores the
 * message in the fragment arguments under "name", and onCreateView reads it back when it inflates
 * the layout.
 */
package za.co.lanlenia.bforms;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

public class InfoDialogFragment extends DialogFragment {
	static InfoDialogFragment newInstance(String message){
		InfoDialogFragment o = new InfoDialogFragment();
		Bundle args = new Bundle();
        // Text kept in the arguments Bundle is restored when the framework recreates the fragment.
        args.putString("name", message);
        o.setArguments(args);
        return o;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    			        
        String txt = getArguments().getString("name");
        
        View v = inflater.inflate(R.layout.information_frag, container, false);
        ((TextView) v.findViewById(R.id.infoHeading)).setText(txt);
        
        Button okButton = (Button) v.findViewById(R.id.infoOk);
		okButton.setOnClickListener(new InfoOkClickListener(this));
		
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable off, Back and touches outside do not dismiss the dialog; it stays until
        // code dismisses it.
        setCancelable(false);
        setStyle(STYLE_NORMAL, R.style.DialogNoWindowsActionBarNoFullScreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
