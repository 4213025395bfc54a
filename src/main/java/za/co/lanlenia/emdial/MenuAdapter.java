/*
 * Adapts a MenuItem2 array to a list, one row per item. Each row's text is coloured through
 * ColorMapper from the item's colour index.
 */
package za.co.lanlenia.emdial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import drc.vodacom.ussdx.R;
import za.co.lanlenia.protocol.MenuItem2;

public class MenuAdapter extends BaseAdapter {

	private Context context;
	private MenuItem2[] menuItems;

	public MenuAdapter(Context context, MenuItem2[] menuItems) {
		this.context = context;
		this.menuItems = menuItems;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public int getCount()
	{
		// A null array throws here; an empty array gives an empty list.
		return this.menuItems.length;
	}

	@Override
	public Object getItem(int position)
	{
		return this.menuItems[position];
	}

	@Override
	public long getItemId(int position)
	{
		// Every row has id 0, so the click handlers rely on position, not id, to find the item.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Recycled rows are reused. Only text and colour are set below, so anything else a row
		// shows stays as the layout or the last use left it.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.new_euimenuitem, parent, false);
		}

		MenuItem2 menuItem = (MenuItem2)getItem(position);
		TextView theTextView = ((TextView) convertView.findViewById(R.id.menu_text));
		theTextView.setText(menuItem.getText());
		theTextView.setTextColor(ColorMapper.colorForIndex(menuItem.getColorIndex()));

		return convertView;
	}
}
