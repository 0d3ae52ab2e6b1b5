/*
 * Orders care items alphabetically by label, ignoring case, so the care picker can sort them by
 * name.
 */
package app.data;

import java.util.Comparator;

public class CareItemNameComparator implements Comparator {
    public CareItemNameComparator(GreenManager manager) {}
    @Override
    public int compare(Object arg0, Object arg1) {
        // The raw Comparator takes Objects, so anything other than a CareItem throws
        // ClassCastException here; a null label throws NullPointerException below.
        CareItem item0 = (CareItem) arg0;
        CareItem item1 = (CareItem) arg1;
        return item0.label.compareToIgnoreCase(item1.label);
    }
}
