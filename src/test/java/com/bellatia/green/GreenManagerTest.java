/*
 * Exercises GreenManager directly against the database: plant add, update and delete with their
 * alarms and diaries, a diary added under an active search, the care list, sorting and searching,
 * and the static next-occurrence rules for alarms. Plants and alarms come from inherited helpers,
 * while diary builds a complete diary row for one plant. The manager keeps a current plant list
 * that setSortOrder and filterGreens reshape; getGreenCount and getGreenRow read that list, and
 * names collects it in its current order.
 */
package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.GreenManager;

import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.CareTable;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.db.PlantHealth;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.LengthUnit;

import app.green.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GreenManagerTest extends AppTestBase {

    /**
     * Fills every field a stored diary row needs, dated today with care indexes 0 and 5 and the
     * given memo and height.
     */
    private DiaryTable.DiaryRow diary(GreenTable.GreenRow plant, String memo, double tall) {
        DiaryTable.DiaryRow row = new DiaryTable.DiaryRow();
        row.greenId = plant.id;
        row.date = new CalendarDate().toSerialNumber();
        row.photo = "";
        row.memo = memo;
        row.aid = new int[] {0, 5};
        row.state = PlantHealth.HEALTHY;
        row.tall = tall;
        row.wCode = -1;
        return row;
    }

    private String[] names() {
        GreenManager gm = manager();
        String[] names = new String[gm.getGreenCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = gm.getGreenRow(i).name;
        }
        return names;
    }

    @Test
    public void plantIsAddedUpdatedAndDeletedWithItsAlarmsAndDiaries() {
        GreenManager gm = manager();
        GreenTable.GreenRow fern = addPlant("Fern");
        GreenTable.GreenRow ivy = addPlant("Ivy");
        // Ids are handed out consecutively.
        assertEquals(ivy.id, fern.id + 1);
        assertTrue(fern.createDate > 0);

        addAlarm(fern, AlarmType.WATER, 20260101140000L, 3);
        AppPrefs.setHeightUnit(app, LengthUnit.INCHES);
        // Diary rows are read for the current plant, so setCurrentGreen comes before getDiaryRow.
        gm.addDiary(diary(fern, "new leaf", 10));
        gm.setCurrentGreen(fern.id);
        // stored in cm, read back in the chosen unit
        assertEquals(10, gm.getDiaryRow(0).tall, 0.001);
        assertEquals("new leaf", gm.getDiaryRow(0).memo);
        assertTrue(Arrays.equals(new int[] {0, 5}, gm.getDiaryRow(0).aid));

        fern.name = "Boston fern";
        gm.updateGreen(fern);
        assertEquals("Boston fern", gm.getGreenRowById(fern.id).name);

        // Deleting a plant also removes its alarms and diaries, and the list drops it, leaving Ivy
        // at index 0.
        gm.deleteGreen(fern.id);
        assertNull(gm.getGreenRowById(fern.id));
        assertEquals(0, gm.getAlarmsForGreen(fern.id).size());
        assertEquals(0, gm.getDiaryRows(fern.id).size());
        assertEquals(1, gm.getGreenCount());
        assertEquals(ivy.id, gm.getGreenRow(0).id);
    }

    @Test
    public void diaryCanBeAddedWhileTheSearchHidesItsPlant() {
        GreenManager gm = manager();
        GreenTable.GreenRow fern = addPlant("Fern");
        addPlant("Cactus");
        // The search leaves only Cactus in the list, yet addDiary still reaches Fern through its
        // greenId.
        gm.filterGreens("cac");

        gm.addDiary(diary(fern, "watered", 12.3));

        assertEquals(1, gm.getDiaryRows(fern.id).size());
        // read back as stored, not narrowed to a float
        assertEquals(12.3, ((DiaryTable.DiaryRow) gm.getDiaryRows(fern.id).get(0)).tall, 0.0);
    }

    @Test
    public void caresAreSeededAndCustomCaresComeAndGo() {
        GreenManager gm = manager();
        // twelve built-in cares, then the "custom" entry last
        CharSequence[] names = gm.getCareNames();
        assertEquals(13, names.length);
        assertEquals(app.getString(R.string.aid_custom), names[12].toString());
        assertEquals(app.getString(R.string.watering), gm.getCareStore().getCareName(app, 0));

        // The store and the manager's name list are reloaded separately; both reloads come before
        // the new care is looked up.
        int id = gm.getCareStore().insertCare(app, new CareTable.CareRow(-1, "Misting", true));
        gm.getCareStore().loadCares(app);
        gm.reloadCareItems(app);
        // The custom care's id is at least 12, past the built-in ones.
        assertTrue(id >= 12);
        // indexOfCare turns a care id into its position in getCareNames.
        assertEquals("Misting", gm.getCareNames()[gm.indexOfCare(id)].toString());

        // Removing the custom care returns the list to 13 names.
        gm.removeCare(id);
        gm.reloadCareItems(app);
        assertEquals(13, gm.getCareNames().length);
        assertFalse(Arrays.asList(gm.getCareNames()).contains("Misting"));
    }

    @Test
    public void listFollowsTheSortOrderAndTheSearch() {
        GreenManager gm = manager();
        GreenTable.GreenRow basil = addPlant("basil");
        GreenTable.GreenRow aloe = addPlant("Aloe");
        GreenTable.GreenRow cactus = addPlant("Cactus");
        GreenTable.GreenRow begonia = addPlant("Begonia");
        CalendarDate now = new CalendarDate();
        CalendarDate in5 = now.clone();
        in5.addDays(5);
        CalendarDate in1 = now.clone();
        in1.addDays(1);
        addAlarm(basil, AlarmType.WATER, in5.toSerialNumber(), 7);
        addAlarm(aloe, AlarmType.WATER, in1.toSerialNumber(), 7);
        addAlarm(cactus, AlarmType.WATER, in5.toSerialNumber(), 7);
        basil.lastUpdateDate = 20260301000000L;
        aloe.lastUpdateDate = 20260101000000L;
        cactus.lastUpdateDate = 20260201000000L;
        begonia.lastUpdateDate = 20251201000000L;

        // Order 2 sorts by name ignoring case, so lower-case basil sits between Aloe and Begonia.
        gm.setSortOrder(2);
        assertEquals(Arrays.asList("Aloe", "basil", "Begonia", "Cactus"), Arrays.asList(names()));
        // a plant without alarms goes after every plant that has one
        gm.setSortOrder(0);
        // Aloe's alarm is one day away and basil's and Cactus's five, so Aloe leads and Begonia,
        // with no alarm, is last.
        assertEquals(Arrays.asList("Aloe", "basil", "Cactus", "Begonia"), Arrays.asList(names()));
        // Order 1 puts the newest lastUpdateDate first.
        gm.setSortOrder(1);
        assertEquals(Arrays.asList("basil", "Cactus", "Aloe", "Begonia"), Arrays.asList(names()));

        // Search is a case-insensitive substring match, and an empty query restores all four
        // plants.
        gm.filterGreens("CA");
        assertEquals(Arrays.asList("Cactus"), Arrays.asList(names()));
        gm.filterGreens("");
        assertEquals(4, gm.getGreenCount());
    }

    @Test
    public void nextOccurrenceRulesForEveryRepeatKind() {
        CalendarDate from = new CalendarDate(20260105090000L); // Monday
        CalendarDate start = new CalendarDate(20260101140000L);
        // A CalendarDate of 0 is passed wherever a rule has no end date.
        CalendarDate noEnd = new CalendarDate(0);

        // every 3 days from Jan 1: Jan 4, then Jan 7
        assertEquals(2, GreenManager.daysUntilNext(from, 0, start, noEnd, 3));
        // ... but not past an end date before Jan 7
        assertEquals(-1, GreenManager.daysUntilNext(from, 1, start, new CalendarDate(20260106140000L), 3));
        // a start in the future is the next occurrence
        assertEquals(4, GreenManager.daysUntilNext(from, 0, new CalendarDate(20260109140000L), noEnd, 3));
        // every 2 months counts as 60 days: Jan 1 + 60 = Mar 2
        assertEquals(56, GreenManager.daysUntilNext(from, 0, start, noEnd, 2 * 30));

        // every 2 weeks on Monday and Wednesday (1 = Sunday), starting Monday Jan 5
        CalendarDate monday = new CalendarDate(20260105140000L);
        // On the start Monday at 09:00, before the 14:00 ring, today itself counts, giving 0; from
        // Tuesday, Wednesday is 1 day away.
        assertEquals(0, GreenManager.daysUntilNextByPattern(from, 0, monday, noEnd, "2;2:4"));
        assertEquals(1, GreenManager.daysUntilNextByPattern(new CalendarDate(20260106090000L), 0, monday, noEnd, "2;2:4"));
        // after Wednesday the next is Monday two weeks on (Jan 19)
        assertEquals(11, GreenManager.daysUntilNextByPattern(new CalendarDate(20260108090000L), 0, monday, noEnd, "2;2:4"));
        // weekly: just after Wednesday's ring the next is Monday
        assertEquals(5, GreenManager.daysUntilNextByPattern(new CalendarDate(20260107140100L), 0, monday, noEnd, "1;2:4"));
        // a yearly window counts from its first day
        assertEquals(3, GreenManager.daysUntilNext(new CalendarDate(20260105140100L), 2, new CalendarDate(20260105140000L),
                new CalendarDate(20260301140000L), 3));
        // weekly with an end date before the next weekday: none
        assertEquals(-1, GreenManager.daysUntilNextByPattern(new CalendarDate(20260108090000L), 1, monday,
                new CalendarDate(20260110140000L), "2:4"));
    }

    @Test
    public void storedAlarmKnowsItsDaysLeft() {
        GreenTable.GreenRow fern = addPlant("Fern");
        CalendarDate start = new CalendarDate();
        start.addDays(-1);
        start.setHourMinute(23, 59);
        // Reading the alarm back fills order with the days until its next ring.
        addAlarm(fern, AlarmType.WATER, start.toSerialNumber(), 4);

        // started yesterday, every 4 days: next in 3 days
        assertEquals(3, ((AlarmTable.AlarmRow) manager().getAlarmsForGreen(fern.id).get(0)).order);
    }
}
