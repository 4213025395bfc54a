/*
 * On each change to the search text, rebuilds the fragment's filteredItems from its full items
 * list. An item is kept when its lowercased label contains the lowercased query, or else when its
 * text contains the query. A new ContactAdapter built from the result then replaces the list
 * adapter, so row positions stay in step with filteredItems.
 */
package za.co.lanlenia.emdial;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
	// Search the list
	final PhoneBookFragment phoneBookFragment;
	private final EditText editText;

	SearchTextWatcher(PhoneBookFragment phoneBookFragment, EditText editText) {
	    this.phoneBookFragment = phoneBookFragment;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Reads the EditText rather than s. An empty query keeps every item, because contains("")
		// is always true.
		String text = editText.getText().toString().toLowerCase(
				Locale.getDefault());
		ArrayList<ContactItem> temp = new ArrayList<ContactItem>();
		for (int i = 0; i < phoneBookFragment.items.length; i++) {
			ContactItem item = phoneBookFragment.items[i];
			// Search by label, then by text
			String searchString = item.getLabel().toLowerCase(
					Locale.getDefault());
			// The text is not lowercased, so a query like "abc" misses "ABC" in it but still
			// matches a label "ABC".
			String searchString2 = item.getText();			
			// An item whose comparison throws, for example because its text is null, is left out
			// of the results.
			try {
				if (searchString.contains(text)) {
					temp.add(item);
				} else if (searchString2.contains(text)) {
					temp.add(item);
				}
			} catch (Exception ex) {
			}
		}
		phoneBookFragment.filteredItems = new ContactItem[temp.size()];
		// toArray fills the correctly sized array and returns it, in the same order as items.
		phoneBookFragment.filteredItems = temp.toArray(phoneBookFragment.filteredItems);
		phoneBookFragment.adapter = new ContactAdapter(phoneBookFragment.getActivity(), phoneBookFragment.filteredItems); 
		phoneBookFragment.setListAdapter(phoneBookFragment.adapter);
	}

	

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
}
