/*
 * Non-cancelable dialog that shows an editable form name with three buttons. newInstance stores
 * the name in the arguments, and onCreateView fills the text field with it. The key listener and
 * the refresh listener both get the field, so they can read what the user typed; the other two
 * buttons get listeners that hold only the fragment.
 */
package za.co.lanlenia.bforms;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import drc.vodacom.ussdx.R;

public class RefreshDialogFragment extends DialogFragment {

	static RefreshDialogFragment newInstance(String formName) {
		RefreshDialogFragment rD = new RefreshDialogFragment();

		Bundle args = new Bundle();
		args.putString("name", formName);
		rD.setArguments(args);

		return rD;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.refreshfrag, container, false);
		
		String formName = getArguments().getString("name");


		EditText formNameEditText = (EditText) v
				.findViewById(R.id.refreshFormName);
		formNameEditText.setText(formName);
		// Puts the cursor after the last character, for example at position 5 for a five-letter
		// name.
		formNameEditText.setSelection(formName.length());

		formNameEditText.setOnKeyListener(new FormNameKeyListener(this, formNameEditText));

		Button refresh = (Button) v.findViewById(R.id.refreshButton1);
		refresh.setOnClickListener(new RefreshClickListener(this, formNameEditText));

		Button changeNumber = (Button) v.findViewById(R.id.refreshButton2);
		changeNumber.setOnClickListener(new ChangeNumberClickListener(this));

		Button exit = (Button) v.findViewById(R.id.refreshButton3);
		exit.setOnClickListener(new ExitClickListener(this));

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
		setStyle(STYLE_NORMAL, R.style.DialogNoWindowsActionBarNoFullScreen);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ADJUST_RESIZE resizes the dialog window when the soft keyboard opens; getDialog() is
		// usable here because the dialog has already been created by this point.
		this.getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
