/*
 * Sorts select items by label in case-insensitive alphabetical order, so lists follow the
 * localized text rather than the alarm type.
 */
package app.data;

import java.util.Comparator;

public class SelectItemNameComparator implements Comparator {
    public SelectItemNameComparator(GreenManager manager) {}
    @Override
    public int compare(Object arg0, Object arg1) {
        SelectItem item0 = (SelectItem) arg0;
        SelectItem item1 = (SelectItem) arg1;
        return item0.label.compareToIgnoreCase(item1.label);
    }
}
