/*
 * Shows a prompt and a text field as a translucent, cancellable dialog for one input script. The
 * script's prefix and suffix go to a ScriptKeyListener on the field, which on Enter wraps the
 * typed text in them and submits it to the hosting UconnActivity.
 */
package za.co.lanlenia.emdial;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.protocol.InputScript;

public class ScriptEditFragment extends DialogFragment
{
	/**
	 * Package-visible so that ScriptKeyListener can read the typed text.
	 */
	EditText inputField;

	static ScriptEditFragment newInstance (InputScript[] scripts) {
		ScriptEditFragment f = new ScriptEditFragment ();
		Bundle args = new Bundle ();
		args.putSerializable ("script", scripts);
		f.setArguments (args);
		return f;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View view = inflater.inflate (R.layout.edittextfrag, container, false);
		InputScript[] scripts = (InputScript[]) getArguments ().getSerializable (
				"script");
		// Only the first script is used; an empty array throws here.
		InputScript data = scripts[0];
		String prefix = data.getPrefix ();
		String suffix = data.getSuffix ();
		TextView prompt = (TextView) view.findViewById (R.id.tvinedittext);
		prompt.setText (data.getPrompt ());
		inputField = (EditText) view.findViewById (R.id.vouvhertext);

		inputField.setOnKeyListener (new ScriptKeyListener (this, prefix, suffix));
		getDialog ().setCanceledOnTouchOutside (true);
		return view;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setCancelable (true);
		setStyle (STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
	}

}
