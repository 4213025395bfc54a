/*
 * Shows a menu as a list under a coloured header. newInstance packs the header array, the items
 * and the footer into Serializable arguments. onCreateView reads them, styles the header, sets the
 * logo and inflates a row view for measuring. onActivityCreated then attaches a MenuAdapter and,
 * on screens at least 600 dp wide, sets the list width to the widest item text plus padding.
 * Tapping a row starts a request with that item's value. The fields set in onCreateView are read
 * later, so that order is required.
 */
package za.co.lanlenia.emdial;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drc.vodacom.ussdx.R;
import za.co.lanlenia.bforms.ThemeManager;
import za.co.lanlenia.protocol.HeaderInfo;
import za.co.lanlenia.protocol.MenuItem2;

public class MenuListFragment extends ListFragment{

	/**
	 * Set in onCreateView and indexed by position in onListItemClick and in the width loop.
	 */
	private MenuItem2[] menuItems;
	private View menuView; //used to measure the menu item text.
	
	TextView headerView;		
	
	/**
	 * Only element 0 of the header array is ever read, so the array must not be empty.
	 */
	static MenuListFragment newInstance(HeaderInfo[] header, MenuItem2[] menuItems, String footer)
	{
		MenuListFragment menuListFragment = new MenuListFragment();
		
		Bundle args = new Bundle();
		args.putSerializable("header_key", header);
		args.putString("footer", footer);
		args.putSerializable("menu_key", menuItems);
		menuListFragment.setArguments(args);
		
		return menuListFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
	
		MenuItem2[] menuItems = (MenuItem2[]) getArguments().getSerializable("menu_key");
		this.menuItems = menuItems;
		HeaderInfo[] theHeader = (HeaderInfo[]) getArguments().getSerializable("header_key");
		// An empty header array throws ArrayIndexOutOfBoundsException here.
		String theHeaderText = theHeader[0].getText();
        String footerText = getArguments().getString("footer");
		
		View v = inflater.inflate(R.layout.euipromptfrag, container, false);
		this.headerView = (TextView) v.findViewById(R.id.headerTextPrompt);
		this.headerView.setText(theHeaderText);
                  
        this.headerView.setTextColor(ColorMapper.colorForIndex(theHeader[0].getColorIndex()));
        
        Drawable shape = this.headerView.getBackground();
        // MULTIPLY with opaque black keeps each pixel's alpha but turns its colour black.
        shape.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
		this.headerView.setBackgroundDrawable(shape);  
		
		ImageView finalImg = (ImageView) v.findViewById(R.id.finalFooterImageView);
       	finalImg.setImageDrawable(ThemeManager.getInstance().getLogo(getActivity()));
		
       	UconnActivity theActivity = (UconnActivity)getActivity();
       	// Keeps the soft keyboard hidden while the menu is shown.
       	theActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       
		// Inflated only so onActivityCreated can read the item text size and typeface for
		// measuring.
		this.menuView = inflater.inflate(R.layout.euimenuitem, container, false);
		
		return v;
	} 
	
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		UconnActivity theActivity = (UconnActivity)getActivity();
		// Position indexes menuItems directly, which matches the adapter's row order.
		theActivity.startRequest(menuItems[position].getValue());
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);	    
	       
	        MenuAdapter adapter = new MenuAdapter(getActivity(), menuItems);
	        setListAdapter(adapter);
	              
	        TextView theTextView = (TextView) menuView.findViewById(R.id.menu_text);
	        DisplayMetrics metrics = getResources().getDisplayMetrics();

			
				 // Width in dp is pixels divided by density. For example, 1600 px at density 2.0
				 // is 800 dp, which takes the branch; 1080 px at 3.0 is 360 dp, which skips it.
				 float widthInDp = (metrics.widthPixels / metrics.density);
				 
				 if(widthInDp >= 600.00)
				 {
					 //need to set maximum item width.
					 //First measure the most wide row.
					 int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70.00f,metrics);
					 										
					 // The Paint takes the row layout's text size and typeface, so the widths
					 // measured match what the rows draw.
					 Paint p = new Paint();
					 p.setTextSize(theTextView.getTextSize());
					 p.setTypeface(theTextView.getTypeface());
					 
					 int biggestSize = 0;
					 for(int x=0; x < this.menuItems.length; x++)
					 {
						 MenuItem2 theItem = menuItems[x];
						 Rect r = new Rect();
						 // getTextBounds gives the tight bounds of the drawn glyphs, which can be
						 // slightly narrower than the advance width. Null text would throw here.
						 p.getTextBounds(theItem.getText(), 0, theItem.getText().length(), r);
						 
						 if(r.width() > biggestSize)
						 {
							 biggestSize = r.width();
						 }
					 }
					 
					 // If there are no items, or every text measures zero width, the width set
					 // through getListView() is left unchanged. Example: widest text 300 px plus 140 px of
					 // padding sets 440 px.
					 if(biggestSize > 0)
					 {
						 // This changes the existing LayoutParams in place, so the new width
						 // applies when the list is next laid out.
						 getListView().getLayoutParams().width = biggestSize+padding; 
					 }
					 
				 }
				 
	        
	}

}
