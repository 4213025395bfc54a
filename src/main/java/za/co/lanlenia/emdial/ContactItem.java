/*
 * Pairs a label with a text for the contact list. compareTo orders items by label using
 * case-sensitive String order, and passing any other type throws ClassCastException.
 */
package za.co.lanlenia.emdial;

public class ContactItem implements Comparable {
    private String text;
    private String label;

    public ContactItem(String menulabel, String menutext) {
        this.label = menulabel;
        this.text = menutext;
    }

    public int compareLabel(ContactItem ci) {
        return this.label.compareTo(ci.label);
    }

    public String getLabel() {
        return this.label;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public int compareTo(Object o) {
        return compareLabel((ContactItem)o);
    }

}
