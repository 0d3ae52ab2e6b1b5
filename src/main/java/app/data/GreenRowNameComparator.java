/*
 * Sorts plant rows by name in case-insensitive alphabetical order, so "basil" and "Basil" compare
 * equal.
 */
package app.data;

import com.bellatia.green.db.GreenTable;

import java.util.Comparator;

public class GreenRowNameComparator implements Comparator {
    public GreenRowNameComparator(GreenManager manager) {}
    @Override
    public int compare(Object arg0, Object arg1) {
        GreenTable.GreenRow item0 = (GreenTable.GreenRow) arg0;
        GreenTable.GreenRow item1 = (GreenTable.GreenRow) arg1;
        return item0.name.compareToIgnoreCase(item1.name);
    }
}
