/*
 * Shows a menu prompt in two modes. One mode is a one-touch list where tapping an item sends its
 * value. The other is a fail view with a free-text response field plus send and back buttons.
 * newInstance stores the header, items and footer as Parcelables. onCreateView reads them, fills a
 * second text view with the whole menu as text, and wires the buttons. onActivityCreated attaches
 * a MenuAdapter over the same items. OpenKeyboardListener and FailCloseListener switch modes
 * through showFailInput and showOneTouchView.
 */
package za.co.lanlenia.emdial;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ListFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

import java.util.Arrays;

import za.co.lanlenia.bforms.ThemeManager;
import za.co.lanlenia.protocol.FooterInfo;
import za.co.lanlenia.protocol.HeaderInfo;
import za.co.lanlenia.protocol.MenuItem2;

public class MenuPromptFragment extends ListFragment{

	private MenuItem2[] menuItems;
	
	/**
	 * The two modes toggle in opposite pairs: oneTouchLayout and menuContainer show together while
	 * oneTouchFailLayout is hidden, and the reverse.
	 */
	LinearLayout oneTouchLayout, oneTouchFailLayout;
	FrameLayout menuContainer;
	/**
	 * SendResponseListener reads and clears this field.
	 */
	EditText responseEditText;
	Button firstFailButton, secondFailButton;
	
	/**
	 * Appends the header with no separator, then one "prefix. text" line per item, then a blank
	 * line and the footer. Example: header "Menu", items (1, Balance) and (2, Help), and footer
	 * "Reply" give "Menu1. Balance\n2. Help\n\nReply".
	 */
	private String buildMenuText(String header, MenuItem2[] menuItems, String footer)
	{
		StringBuilder theMenuTextSB = new StringBuilder();
		
		theMenuTextSB.append(header);
				
		for(int x=0; x<menuItems.length; x++)
		{	
			MenuItem2 theMenuItem = menuItems[x];
			
			// String concatenation turns a null prefix or text into "null".
			String theMenuText = ""+theMenuItem.getPrefix() + ". " + theMenuItem.getText();
			theMenuText += "\n";
			theMenuTextSB.append(theMenuText);		
		}
		
		theMenuTextSB.append("\n" + footer); //append the footer.
		
		return theMenuTextSB.toString();
	}
	
	/**
	 * The items stored under "menu_key" also feed the adapter in onActivityCreated, so list
	 * positions match array indices.
	 */
	static MenuPromptFragment newInstance(HeaderInfo header, MenuItem2[] menuItems, FooterInfo fInfo)
	{
		MenuPromptFragment menuFragment = new MenuPromptFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("header_key", header);
		args.putParcelableArray("menu_key", menuItems);
		args.putParcelable("footer_key", fInfo);
		menuFragment.setArguments(args);
		
		return menuFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		
		// The field must be set here, because the list click handler and onActivityCreated both
		// index into it.
		// A restored Bundle gives a Parcelable[], so the items are copied into a MenuItem2[].
		Parcelable[] items = getArguments().getParcelableArray("menu_key");
		// A missing "menu_key" leaves items null and throws NullPointerException. An element that
		// is not a MenuItem2 makes copyOf throw ArrayStoreException.
		menuItems = Arrays.copyOf(items, items.length, MenuItem2[].class);
		
		HeaderInfo theHeader = (HeaderInfo) getArguments().getParcelable("header_key");
		String theHeaderText = theHeader.getText();
                
		View v = inflater.inflate(R.layout.euipromptfrag, container, false);
		
		this.oneTouchLayout = (LinearLayout)v.findViewById(R.id.oneTouchView);
		// The fragment starts in one-touch mode with the fail view hidden.
		this.oneTouchLayout.setVisibility(View.VISIBLE);
		this.oneTouchFailLayout = (LinearLayout)v.findViewById(R.id.oneTouchFailView);
		this.oneTouchFailLayout.setVisibility(View.INVISIBLE);
		this.responseEditText = (EditText)v.findViewById(R.id.responseedittext);
						                                
        TextView tv = (TextView) v.findViewById(R.id.headerTextPrompt);
        tv.setText(theHeaderText);
        
        tv.setTextColor(ColorMapper.colorForIndex(theHeader.getColorIndex()));
  		// ScrollingMovementMethod lets header text that is too long scroll inside the view.
  		tv.setMovementMethod(new ScrollingMovementMethod());
    	       
 		//Now set the footer.
        FooterInfo footer = (FooterInfo) getArguments().getParcelable("footer_key");
        
        TextView dummyView = (TextView) v.findViewById(R.id.headerTextPromptFV);
        // This second view shows the whole menu as text, coloured like the header.
        dummyView.setText(this.buildMenuText(theHeaderText, menuItems, footer.getText()));   
        
        dummyView.setTextColor(ColorMapper.colorForIndex(theHeader.getColorIndex()));
        dummyView.setMovementMethod(new ScrollingMovementMethod());

        this.menuContainer = (FrameLayout) v.findViewById(R.id.llsdf3);
        
        Drawable shape = tv.getBackground();
        // The background is tinted by MULTIPLY with the header's background colour. An index
        // outside 1 to 11 gives colour 0, which turns every pixel transparent.
        shape.setColorFilter(ColorMapper.colorForIndex(theHeader.getBackgroundColorIndex()), PorterDuff.Mode.MULTIPLY);
        tv.setBackgroundDrawable(shape);

		ImageView finalImg = (ImageView) v.findViewById(R.id.finalFooterImageView);
       	finalImg.setImageDrawable(ThemeManager.getInstance().getLogo(getActivity()));
       	      
		Button openMenuButton = (Button) v.findViewById(R.id.openKeyboardButton);
		// Resource id 0 removes the button's background.
		openMenuButton.setBackgroundResource(0);
		
		openMenuButton.setOnClickListener(new OpenKeyboardListener(this));
       	
		this.secondFailButton = (Button) v.findViewById(R.id.failButton2);
		// The second fail button goes back to the one-touch menu.
		this.secondFailButton.setOnClickListener(new FailCloseListener(this));
	      	
		this.firstFailButton = (Button) v.findViewById(R.id.failButton1);
		// The first fail button validates and sends the typed response.
		this.firstFailButton.setOnClickListener(new SendResponseListener(this));
       	
       	UconnActivity theActivity = (UconnActivity)getActivity();
       	// The keyboard starts hidden; showFailInput asks for it later.
       	theActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       	
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		try
		{
			super.onListItemClick(l, v, position, id);
			UconnActivity theActivity = (UconnActivity)getActivity();
			theActivity.sendInput(menuItems[position].getValue());
			// Disabling the list blocks a second tap from sending again. If sendInput throws, the
			// catch skips this line and the list stays enabled.
			l.setEnabled(false);
		}
		catch(Exception e)
		{
			// errors while sending the selection are ignored
		}
		
	}
	
	// Switches from the one-touch menu to free text input.
	protected void showFailInput()
	{
		this.oneTouchLayout.setVisibility(View.INVISIBLE);
		this.oneTouchFailLayout.setVisibility(View.VISIBLE);
		this.menuContainer.setVisibility(View.INVISIBLE);
		
		// SHOW_IMPLICIT is a request the system may decline, and the keyboard only appears for a
		// field that has focus.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.responseEditText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	// Switches back from free text input to the one-touch menu.
	protected void showOneTouchView()
	{
		((UconnActivity)getActivity()).hideKeyboard();
		this.oneTouchLayout.setVisibility(View.VISIBLE);
		this.oneTouchFailLayout.setVisibility(View.INVISIBLE);		
		this.menuContainer.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        
	        // Needs menuItems to have been set by onCreateView; otherwise the adapter gets null.
	        MenuAdapter adapter = new MenuAdapter(getActivity(), menuItems);
	        setListAdapter(adapter);
	}
	
}
