package com.bellatia.green.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatia.green.model.AlarmCalculator;
import com.bellatia.libjee.utils.DayCounter;

public class AlarmTable$AlarmRow implements Parcelable, Comparable {

    public int id;
    public int greenId;
    public long createDate; // 생성일

    public boolean useAlarm;
    public int startDateType;
    public long startDate;
    public long endDate; // 반복 종료일
    public int periodType;
    public String period; // 정기 반복 : periodType=2 일때 문자열, 그 외 숫자값

    public AlarmType alarmType; // 알람 종류
    public String customAlarmName; // 알람 이름

    public int order; // 정렬 순서 (생성 시 계산)

    public Object clone() {
        return copy();
    }

    /**
     * Sorts by order first, then by start day on a tie. The compareDay result is clamped to -1, 0
     * or 1. Any other argument type throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        AlarmTable$AlarmRow other = (AlarmTable$AlarmRow) another;
        int result = Integer.valueOf(order).compareTo(other.order);
        if (result == 0) {
            DayCounter day1 = new DayCounter(startDate);
            DayCounter day2 = new DayCounter(other.startDate);
            result = day1.compareDay(day2);
            if (result > 0)
                result = 1;
            else if (result < 0)
                result = -1;
        }
        return result;
    }

    public AlarmTable$AlarmRow() {
    }

    /**
     * order is worked out here against today's date, so it is only current for the day the object
     * was built.
     */
    public AlarmTable$AlarmRow(int id, int greenId, long createDate, boolean useAlarm, int startDateType, long startDate, long endDate, int periodType, String period, AlarmType alarmType, String customAlarmName) {
        this.id = id;
        this.greenId = greenId;
        this.createDate = createDate;
        this.useAlarm = useAlarm;
        this.startDateType = startDateType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.periodType = periodType;
        this.period = period;
        this.alarmType = alarmType;
        // Null becomes "" so isSameContent can call equals on it.
        this.customAlarmName = (customAlarmName != null) ? customAlarmName : "";
        DayCounter today = new DayCounter();
        DayCounter startDay = new DayCounter(startDate);
        DayCounter endDay = new DayCounter(endDate);
        // For periodType 1 and the monthly branch, period must parse as an integer or this throws
        // NumberFormatException. A monthly period of "2" gives an interval of 60 days.
        if (periodType == 1) {
            this.order = AlarmCalculator.calcOrderByInterval(today, startDateType, startDay, endDay, Integer.parseInt(period));
        } else if (periodType == 2) {
            this.order = AlarmCalculator.calcOrderByDays(today, startDateType, startDay, endDay, period);
        } else {
            //  monthly period
            this.order = AlarmCalculator.calcOrderByInterval(today, startDateType, startDay, endDay, Integer.parseInt(period) * 30);
        }
    }

    /**
     * Goes through the full constructor, so order is recomputed rather than copied.
     */
    public final AlarmTable$AlarmRow copy() {
        AlarmTable$AlarmRow copy = new AlarmTable$AlarmRow(id, greenId, createDate, useAlarm, startDateType, startDate, endDate, periodType, period,
                alarmType, customAlarmName);
        return copy;
    }

    @Override
    public String toString() {
        return "[Alarm] "
                + id
                + ", "
                + greenId
                + ", "
                + createDate
                + ", "
                + useAlarm
                + ", "
                + startDate
                + ", "
                + periodType
                + ", "
                + period
                + ", "
                + alarmType
                + ", "
                + customAlarmName;
    }

    /**
     * Compares all stored fields except id and endDate; order is ignored too. period must be
     * non-null.
     */
    public final boolean isSameContent(AlarmTable$AlarmRow another) {
        if (greenId != another.greenId || createDate != another.createDate || useAlarm != another.useAlarm || startDate != another.startDate
                || periodType != another.periodType || !period.equals(another.period) || alarmType != another.alarmType
                || !customAlarmName.equals(another.customAlarmName) || startDateType != another.startDateType) {
            return false;
        }

        return true;
    }

    // --------------------------------------------------------------
    // parcelable

    public static final Parcelable.Creator<AlarmTable$AlarmRow> CREATOR = new AlarmRowCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so both must change together.
     * order is neither read nor computed here.
     */
    public AlarmTable$AlarmRow(Parcel source) {
        id = source.readInt();
        greenId = source.readInt();
        createDate = source.readLong();
        useAlarm = (source.readInt() == 1) ? true : false;
        startDateType = source.readInt();
        startDate = source.readLong();
        endDate = source.readLong();
        periodType = source.readInt();
        period = source.readString();
        alarmType = AlarmType.valueOf(source.readString());
        customAlarmName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(greenId);
        dest.writeLong(createDate);
        dest.writeInt((useAlarm) ? (1) : (0));
        dest.writeInt(startDateType);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeInt(periodType);
        dest.writeString(period);
        dest.writeString(alarmType.toString());
        dest.writeString(customAlarmName);
    }

}
