/*
 * Shows a non-cancellable dialog with a caller-supplied message and two buttons, labelled "close
 * app" and "Retry", each wired to its own listener that receives this fragment. The message
 * travels in the fragment's arguments, so it is still there when the fragment is recreated.
 */
package za.co.lanlenia.dialogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

public class TwoOptionDialog extends DialogFragment
{

	/**
	 * Use this to build the dialog: onCreateView reads the "message" argument and fails on a
	 * fragment created without arguments.
	 */
	public static TwoOptionDialog newInstance (String result) {
		TwoOptionDialog f = new TwoOptionDialog ();
		Bundle args = new Bundle ();
		args.putString ("message", result);
		f.setArguments (args);
		return f;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate (R.layout.two_option_dialog_frag, container, false);

		String message = getArguments ().getString ("message");
		TextView tv = (TextView) view.findViewById (R.id.textHeading);
		tv.setText (message);

		RelativeLayout layout = (RelativeLayout) view.findViewById (R.id.memberManlayout);
		// Forces a white background in code, overriding whatever the layout sets.
		layout.setBackgroundColor (Color.parseColor ("#ffffff"));

		Button leftButton = (Button) view.findViewById (R.id.cancelCancel);
		leftButton.setText ("close app");
		leftButton.setOnClickListener (new CloseAppClickListener (this));

		Button rightButton = (Button) view.findViewById (R.id.cancelOK);
		rightButton.setText ("Retry");
		rightButton.setOnClickListener (new RetryClickListener (this));

		return view;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setCancelable (false);
		setStyle (STYLE_NORMAL, R.style.DialogNoWindowsActionBarNoFullScreen);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated (savedInstanceState);
	}
}
