/*
 * Non-cancelable dialog with a progress bar and a cancel button. onCreateView inflates the layout,
 * keeps references to both views, wires the button to CancelOperationClickListener and starts the
 * bar at zero. Callers update the bar through setProgress once the view exists.
 */
package za.co.lanlenia.bforms;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import drc.vodacom.ussdx.R;

public class ProgressDialogFragment extends DialogFragment {
	ProgressBar progressBar;
	Button cancelButton;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {     
        
        View v = inflater.inflate(R.layout.progress_dialog, container, false);
        
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        cancelButton = (Button) v.findViewById(R.id.cancelIsackOperationButton);
        
        cancelButton.setOnClickListener(new CancelOperationClickListener(this));
        
        // Every newly inflated view starts at zero.
        setProgress(0);
        
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches do not dismiss the dialog; it stays until code dismisses it.
        setCancelable(false);
        setStyle(STYLE_NORMAL, R.style.DialogNoWindowsActionBarNoFullScreen);
    }

    /**
     * Call only after the view is built; before that, progressBar is null.
     */
    public void setProgress(int aProgress) {
    	progressBar.setBackgroundColor(Color.TRANSPARENT);
    	progressBar.setProgress(aProgress);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
