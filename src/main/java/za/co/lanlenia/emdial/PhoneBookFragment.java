/*
 * Lists contact items passed in through the fragment arguments and lets the user filter them and
 * pick one. items holds the full list, and filteredItems holds the rows currently shown;
 * SearchTextWatcher rebuilds filteredItems and swaps in a new adapter on each keystroke.
 * onCreateView must load items before onActivityCreated builds the first adapter from them.
 * Tapping a row returns that row's label and text to the host activity, which must be a
 * PhoneBookActivity.
 */
package za.co.lanlenia.emdial;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.bforms.ThemeManager;

public class PhoneBookFragment extends ListFragment {

	ContactAdapter adapter;
	ContactItem[] items;
	ContactItem[] filteredItems;

	public PhoneBookFragment() {
	}

	/**
	 * Stores the array under "menu_key", the same key onCreateView reads it back from.
	 */
	static PhoneBookFragment newInstance(ContactItem[] contactItems) {
		PhoneBookFragment fragment = new PhoneBookFragment();
		Bundle args = new Bundle();
		args.putSerializable("menu_key", contactItems);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 Bundle savedInstanceState) {
		items = (ContactItem[]) getArguments().getSerializable("menu_key");
		// A clone, so filteredItems matches items row for row until the first search replaces it.
		filteredItems = items.clone();
		View root = inflater.inflate(R.layout.phonebookfrag, container, false);
		((PhoneBookActivity) getActivity()).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		EditText editText = (EditText) root
				.findViewById(R.id.phoneBookEditText);
		editText.setTextColor(ThemeManager.getInstance().getWhiteColour());
		editText.setBackgroundResource(R.drawable.grey_border);
		editText.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER);
		editText.setTextSize(30);
		editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editText.setOnKeyListener(new DismissKeyboardListener(this, editText));
		editText.addTextChangedListener(new SearchTextWatcher(this, editText));
		return root;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first adapter shows the full items list, which at this point has the same order as
		// filteredItems.
		adapter = new ContactAdapter(getActivity(), items);
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView listview, View view, int pos, long id) {
		// pos indexes filteredItems because the adapter on screen is always built from that array,
		// whether it is the initial full list or a search result.
		super.onListItemClick(listview, view, pos, id);
		((PhoneBookActivity) getActivity()).returnContact(filteredItems[pos].getLabel(),
				filteredItems[pos].getText());
	}

}
