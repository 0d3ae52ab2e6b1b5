/*
 * Orders plant rows by their alarms. Plants with alarms come before plants without. Among plants
 * with alarms, the lowest alarm order decides, and a tie falls back to the time of day of that
 * alarm's start date. Each comparison fetches both plants' alarm lists from manager.alarmStore
 * with the application context, so a sort hits the store twice per comparison.
 */
package app.data;

import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.PApplication;

import java.util.ArrayList;
import java.util.Comparator;

public class PlantAlarmComparator implements Comparator {
    final GreenManager manager;
    public PlantAlarmComparator(GreenManager manager) {
        this.manager = manager;
    }
    @Override
    public int compare(Object arg0, Object arg1) {
        GreenTable.GreenRow item0 = (GreenTable.GreenRow) arg0;
        GreenTable.GreenRow item1 = (GreenTable.GreenRow) arg1;

        ArrayList alarms0 = manager.alarmStore.getAlarmsForGreen(PApplication.getAppContext(), item0.id);
        ArrayList alarms1 = manager.alarmStore.getAlarmsForGreen(PApplication.getAppContext(), item1.id);

        if (item0.id == 35 && item1.id == 20) {
            item0.id = item0.id;
        }

        // A plant with no alarms goes after any plant that has one, and equals another without.
        if (alarms0.size() == 0 || alarms1.size() == 0) {
            return Boolean.compare(alarms0.size() == 0, alarms1.size() == 0);
        }

        // pick the alarm with the lowest order for each plant; -1 counts as 10000
        AlarmTable.AlarmRow nearestAlarm0 = null;
        // -1 here means nothing seen yet. nearestAlarm0 is set only by alarms with a real order,
        // so it stays null when every alarm has order -1.
        int nearestOrder0 = -1;
        for (int i = 0; i < alarms0.size(); i++) {
            final AlarmTable.AlarmRow alarm = ((AlarmTable.AlarmRow) alarms0.get(i));
            if (alarm.order == -1) {
                if (nearestOrder0 == -1) {
                    nearestOrder0 = 10000;
                } else {
                    nearestOrder0 = Math.min(nearestOrder0, 10000);
                }
            } else {
                // Example: orders 5, -1, 3 give 5, then min(5, 10000) = 5, then 3, and the order-3
                // alarm becomes nearest. If a -1 alarm comes first, 10000 is replaced by the first
                // real order after it.
                if (nearestOrder0 == -1) {
                    nearestAlarm0 = alarm;
                    nearestOrder0 = alarm.order;
                } else {
                    nearestOrder0 = Math.min(nearestOrder0, alarm.order);
                    // When two alarms have the same lowest order, the later one in the list
                    // becomes the nearest alarm.
                    if (nearestOrder0 == alarm.order) {
                        nearestAlarm0 = alarm;
                    }
                }
            }
        }
        // The second plant's alarms go through the same scan, with the same -1 and 10000 handling.
        AlarmTable.AlarmRow nearestAlarm1 = null;
        int nearestOrder1 = -1;
        for (int i = 0; i < alarms1.size(); i++) {
            final AlarmTable.AlarmRow alarm = ((AlarmTable.AlarmRow) alarms1.get(i));
            if (alarm.order == -1) {
                if (nearestOrder1 == -1) {
                    nearestOrder1 = 10000;
                } else {
                    nearestOrder1 = Math.min(nearestOrder1, 10000);
                }
            } else {
                if (nearestOrder1 == -1) {
                    nearestAlarm1 = alarm;
                    nearestOrder1 = alarm.order;
                } else {
                    nearestOrder1 = Math.min(nearestOrder1, alarm.order);
                    if (nearestOrder1 == alarm.order) {
                        nearestAlarm1 = alarm;
                    }
                }
            }
        }

        final Integer i0 = Integer.valueOf(nearestOrder0);
        final Integer i1 = Integer.valueOf(nearestOrder1);

        // The plant whose lowest alarm order is smaller sorts first.
        int ret = i0.compareTo(i1);
        // Ties are broken by minutes since midnight of each nearest alarm's start, e.g. 07:30
        // gives 450 and sorts before 08:00 at 480. If either plant has only order -1 alarms, there
        // is no nearest alarm and the tie stands.
        if (ret == 0 && nearestAlarm0 != null && nearestAlarm1 != null) {
            CalendarDate calendar0 = new CalendarDate(nearestAlarm0.startDate);
            final Integer t0 = calendar0.getHour() * 60 + calendar0.getMinute();
            CalendarDate calendar1 = new CalendarDate(nearestAlarm1.startDate);
            final Integer t1 = calendar1.getHour() * 60 + calendar1.getMinute();

            ret = t0.compareTo(t1);
        }
        return ret;
    }
}
