package app.data;

import com.bellatia.green.db.GreenTable;

import java.util.Comparator;

public class GreenRowDateComparator implements Comparator {
    public GreenRowDateComparator(GreenManager manager) {}
    @Override
    public int compare(Object arg0, Object arg1) {
        GreenTable.GreenRow item0 = (GreenTable.GreenRow) arg0;
        GreenTable.GreenRow item1 = (GreenTable.GreenRow) arg1;

        final Long l0 = Long.valueOf(item0.lastUpdateDate);
        final Long l1 = Long.valueOf(item1.lastUpdateDate);
        // The arguments are swapped so larger lastUpdateDate values sort first, i.e. newest first.
        return l1.compareTo(l0);
    }
}
