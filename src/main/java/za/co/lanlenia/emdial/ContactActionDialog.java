/*
 * Dialog for a chosen contact, built from a name and number kept as fragment arguments. It shows
 * the name and a call button labelled with the number, which asks the host form activity to dial
 * after closing. A cancel button closes the edit dialog. The dialog can be cancelled, closes on an
 * outside touch, and uses a translucent theme with no title bar.
 */
package za.co.lanlenia.emdial;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import drc.vodacom.ussdx.R;

public class ContactActionDialog extends DialogFragment {

    /**
     * The values go into an arguments Bundle, so a fragment recreated by the framework gets back
     * the same name and number.
     */
    public static ContactActionDialog newInstance(String contactname, String contactnumber) {
        ContactActionDialog f = new ContactActionDialog();
        Bundle args = new Bundle();
        args.putString("name",contactname);
        args.putString("number",contactnumber);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.contactaction,container,false);

        String contactname = getArguments().getString("name");
        String contactnumber = getArguments().getString("number");

        TextView label = (TextView)vw.findViewById(R.id.contactname);
        label.setText(contactname);

        Button cntPhoneBtn = (Button)vw.findViewById(R.id.contactactionphone);
        cntPhoneBtn.setText(getString(R.string.contactCallAction)+" "+contactnumber);
        cntPhoneBtn.setOnClickListener(new DialNumberClickListener(this, contactnumber));

        Button cntCallMeBtn = (Button)vw.findViewById(R.id.contactactioncallme);
        cntCallMeBtn.setText(getString(R.string.contactUssdCancel));
        cntCallMeBtn.setOnClickListener(new CancelClickListener(this));



        getDialog().setCanceledOnTouchOutside(true);

        return vw;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);

        // The style is set in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }
}
