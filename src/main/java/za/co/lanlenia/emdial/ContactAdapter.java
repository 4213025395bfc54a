/*
 * List adapter that shows an array of ContactItem, one row per item, with the label in the theme's
 * white colour and the item's text in a second field. Rows are inflated only when no recycled view
 * is passed in.
 */
package za.co.lanlenia.emdial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import drc.vodacom.ussdx.R;
import za.co.lanlenia.bforms.ThemeManager;

public class ContactAdapter extends BaseAdapter {
    private Context context;
    /**
     * The array is kept as passed. getCount reads its length, so a null array throws there.
     */
    private ContactItem[] items;
 
    public ContactAdapter(Context context, ContactItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        return items.length;
    }
 
    @Override
    public Object getItem(int position) {
        return items[position];
    }
 
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vw = convertView;

        // A non-null convertView is reused as is; only its two text fields are set again below.
        if(vw == null){
            vw = LayoutInflater.from(context).inflate(R.layout.contactitem, parent, false);
        }

        ContactItem item = (ContactItem)getItem(position);

        TextView menulabel = (TextView)vw.findViewById(R.id.menu_label);
        menulabel.setText(item.getLabel());
        menulabel.setTextColor(ThemeManager.getInstance().getWhiteColour());

        TextView tv = (TextView)vw.findViewById(R.id.menu_text);
        tv.setText(item.getText());

        return vw;
    }
}
