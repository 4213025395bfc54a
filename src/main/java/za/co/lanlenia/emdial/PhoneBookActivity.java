/*
 * Lets the user pick a phone contact and hands it back to the caller as an activity result.
 * onCreate sets up the themed, title-less window, reads every phone entry from the contacts
 * provider, sorts the entries and shows them in a PhoneBookFragment. returnContact sends the
 * chosen name and number back and closes the screen. Pausing finishes the screen, so a pick is
 * never resumed.
 */
package za.co.lanlenia.emdial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

import java.util.Arrays;

import za.co.lanlenia.bforms.ThemeManager;

public class PhoneBookActivity extends FragmentActivity
{
	private Handler		handler;
	private FragmentManager	fragmentManager;
	private FragmentTransaction	fragmentTransaction;

	private void showContacts (final ContactItem[] c) {
		fragmentTransaction = fragmentManager.beginTransaction ();
		PhoneBookFragment dialogFragment = PhoneBookFragment.newInstance (c);
		fragmentTransaction.replace (R.id.fframe, dialogFragment, "DIALOG");
		fragmentTransaction.commit ();
	}

	/**
	 * Reads the phone table twice. The first pass only counts rows to size the array, and the
	 * second fills it with display name and number pairs. The result is sorted by ContactItem's
	 * natural ordering; with no contacts it is an empty array.
	 */
	private ContactItem[] loadContacts () {
		int count = 0;
		int i = 0;
		Cursor mobileCursor = getContentResolver ().query (
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (mobileCursor.moveToNext ()) {
			++count;
		}
		mobileCursor.close ();
		ContactItem[] c = new ContactItem[count];
		mobileCursor = getContentResolver ().query (
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (mobileCursor.moveToNext ()) {
			String name = mobileCursor.getString (mobileCursor
					.getColumnIndex (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String number = mobileCursor.getString (mobileCursor
					.getColumnIndex (ContactsContract.CommonDataKinds.Phone.DATA1));
			c[i] = new ContactItem (name, number);
			i++;
		}
		mobileCursor.close ();
		Arrays.sort (c);
		return c;
	}

	/**
	 * Sends the pick as a two-element String array under "nameNumData", name first and number
	 * second, with RESULT_OK.
	 */
	public void returnContact (String name, String number) {
		Intent resultIntent = new Intent ();
		String[] dataArray = new String[] { name, number };
		resultIntent.putExtra ("nameNumData", dataArray);
		setResult (Activity.RESULT_OK, resultIntent);
		finish ();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);

		// Has to run before setContentView, or the platform throws.
		requestWindowFeature (Window.FEATURE_NO_TITLE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside (false);
		}

		setContentView (R.layout.newphonebook);
		fragmentManager = getSupportFragmentManager ();
		handler = new Handler ();

		LinearLayout linlay = (LinearLayout) findViewById (R.id.phoneBookBackground);
		ThemeManager tm = ThemeManager.getInstance ();
		Drawable backgroundImage = tm.getBackground (this);
		linlay.setBackgroundDrawable (backgroundImage);

		ImageView close = (ImageView) findViewById (R.id.closeButtonPhoneBook);
		PhoneBookCloseListener pbcl = new PhoneBookCloseListener (this);
		close.setOnClickListener (pbcl);

		TextView heading = (TextView) findViewById (R.id.phoneBookTitle);
		heading.setText (getString (R.string.phonebook));
		int whiteColour = ThemeManager.getInstance ().getWhiteColour ();
		heading.setTextColor (whiteColour);

		// Contacts are loaded on the main thread during onCreate, before anything is shown.
		ContactItem[] contactObjects = loadContacts ();
		showContacts (contactObjects);
	}

	@Override
	protected void onPause () {
		// Finishing on pause means that switching away closes the picker without calling
		// setResult, so the caller gets the default cancelled result.
		finish ();
		super.onPause ();
	}

}
