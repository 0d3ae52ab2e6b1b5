/*
 * Sorts alarm rows by their integer order field, lowest first. Both arguments must be AlarmRow
 * instances, or the casts throw ClassCastException.
 */
package app.data;

import com.bellatia.green.db.AlarmTable;

import java.util.Comparator;

public class AlarmOrderComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        final AlarmTable.AlarmRow item0 = (AlarmTable.AlarmRow) arg0;
        final AlarmTable.AlarmRow item1 = (AlarmTable.AlarmRow) arg1;
        final Integer i0 = Integer.valueOf(item0.order);
        final Integer i1 = Integer.valueOf(item1.order);
        // Equal order values compare as 0, so a stable sort keeps their incoming order.
        return i0.compareTo(i1);
    }
}
