/*
 * Shows the same non-cancellable progress layout as the request dialog, headed "Submitting PIN,
 * please wait", and keeps no reference to its progress bar.
 */
package za.co.lanlenia.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

public class SubmitPinDialog extends DialogFragment
{
	public static SubmitPinDialog newInstance () {
		SubmitPinDialog f = new SubmitPinDialog ();
		return f;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate (R.layout.progress_dialog_with_cancel, container,
				false);
		TextView progressHead = (TextView) view.findViewById (R.id.progressHeading);
		progressHead.setText ("Submitting PIN, please wait");
		return view;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// With cancelling off, neither back nor an outside touch closes it, so whoever shows it
		// must dismiss it.
		setCancelable (false);
		setStyle (STYLE_NORMAL, R.style.DialogNoWindowsActionBarNoFullScreen);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated (savedInstanceState);
	}
}
