/*
 * Shows a progress dialog headed "Requesting, please wait", built from the shared
 * progress_dialog_with_cancel layout. The user cannot dismiss it, so the code that shows it must
 * also dismiss it.
 */
package za.co.lanlenia.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

public class RequestDialog extends DialogFragment
{

	ProgressBar progressBar;

	public static RequestDialog newInstance () {
		RequestDialog f = new RequestDialog ();
		return f;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate (R.layout.progress_dialog_with_cancel, container,
				false);
		TextView progressHead = (TextView) view.findViewById (R.id.progressHeading);
		progressHead.setText ("Requesting, please wait");

		progressBar = (ProgressBar) view.findViewById (R.id.progressBar1);
		return view;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// Back presses and outside touches are ignored, so only an explicit dismiss removes the
		// dialog.
		setCancelable (false);
		// setStyle has to take effect before the dialog is created, which is why it runs in
		// onCreate rather than in onCreateView.
		setStyle (STYLE_NORMAL, R.style.DialogNoWindowsActionBarNoFullScreen);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated (savedInstanceState);
	}
}
