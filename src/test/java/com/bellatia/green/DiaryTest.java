/*
 * Tests of the diary list and the diary editor run under Robolectric: a plant and its entries are
 * stored through the manager, the list is started with the plant id, and buttons, popup menus and
 * dialogs are clicked as a user would. The list starts the editor for a result, so each test
 * builds the editor itself from the recorded intent and hands the editor's result code and data
 * back to the list with returnResult. Background loads post to the main looper, so the helpers
 * idle it after each action. Each test checks what the laid-out rows show and what the manager
 * reads back.
 */
package com.bellatia.green;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.data.GreenManager;
import app.data.PlantStateLabels;
import app.data.WeatherLabels;
import app.green.prefs.AppPrefs;

import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.db.PlantHealth;
import com.bellatia.green.ui.activity.DiaryEditActivity;
import com.bellatia.green.ui.activity.DiaryListActivity;
import com.bellatia.libjee.utils.CalendarDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The diary list of one plant and the diary editor. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest extends AppTestBase {

    /**
     * Runs every task queued on the main looper now, so posted refreshes and shown dialogs take
     * effect before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small real JPEG named {@code name} in the photo folder. */
    static void writePhoto(GreenManager gm, String name) throws Exception {
        // The folder comes from the manager, and each test has a new data folder, so mkdirs makes
        // sure the folder exists before the file is opened.
        File file = new File(gm.getPhotoDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap compressed at quality 90 makes a file that decodes as an
            // image, not an empty placeholder.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A stored entry dated {@code date} (yyyyMMddHHmmss) with a real photo. */
    static DiaryTable.DiaryRow addDiary(GreenManager gm, GreenTable.GreenRow plant, long date, String memo) throws Exception {
        // The photo name is the memo plus .jpg, so entries with different memos get separate
        // files; the tests later read row.id, so they rely on addDiary filling it in when it
        // stores the row.
        DiaryTable.DiaryRow row = new DiaryTable.DiaryRow(-1, plant.id, date, memo + ".jpg", null, memo, null,
                PlantHealth.NONE, 0, 0, -1, 0, null, null);
        // The file lands at getPhotoDir()/row.photo, the same path the delete test checks
        // afterwards.
        writePhoto(gm, row.photo);
        gm.addDiary(row);
        return row;
    }

    /**
     * The cast only holds when the last dialog shown is a framework AlertDialog; a stale dialog
     * from an earlier step is returned if the last action showed none.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** A finished tap on the editor's dialog fields (they open on ACTION_UP). */
    static void tap(View view) {
        // Down and up share one timestamp and the point (1, 1) inside the view, so together they
        // form a complete tap; the idle lets the field's dialog show before dialog() fetches it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps the item of the diary row's popup menu. */
    private void clickPopupItem(int itemId) {
        // The row menu is shown as a popup whose content view is a ListView of MenuItems.
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Every item with a matching id is clicked; if none matches, nothing is clicked and the
        // test's later assertions fail instead.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Lays a list or grid out tall enough to show all its rows. */
    static <T extends View> T layOut(T view) {
        // Without a measure and layout pass the ListView creates no child views; exact specs of
        // 480 by 4000 pixels are tall enough for every row in these tests, so child indexes match
        // list positions from 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return view;
    }

    private DiaryListActivity startList(GreenTable.GreenRow plant) {
        Intent intent = new Intent(app, DiaryListActivity.class).putExtra("extra_green_id", plant.id);
        // setup() runs create, start and resume; the idle afterwards lets the list's load post its
        // rows.
        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class, intent).setup().get();
        idle();
        return list;
    }

    /** Texts of one view id in the diary rows shown (the head row is skipped). */
    private static List<String> rowTexts(DiaryListActivity list, int id) {
        ListView listView = layOut(list.findViewById(R.id.diary_listview));
        List<String> texts = new ArrayList<>();
        // Child 0 is the plant's head row, which has its own memo_textview, so starting at 1 keeps
        // only diary entries.
        for (int i = 1; i < listView.getChildCount(); i++) {
            texts.add(((TextView) listView.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(DiaryListActivity list, int position) {
        // Position 0 is the head row and 1 the first entry; the delete test shows entries run
        // newest first, as row 1 there is the entry dated later.
        return layOut((ListView) list.findViewById(R.id.diary_listview)).getChildAt(position);
    }

    /** Returns the editor's result to the list, as the system does when the editor finishes. */
    private static void returnResult(DiaryListActivity list, ShadowActivity.IntentForResult started, DiaryEditActivity edit) {
        // The two activities are built separately, so nothing passes the result on its own;
        // receiveResult matches started.intent to the pending request and calls the list's result
        // handler with the editor's code and data.
        shadowOf(list).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
    }

    /** Writes a new entry from the list's add button: weather, health, two cares (list positions), height, memo. */
    private void writeEntry(DiaryListActivity list, int weather, int health, int care1, int care2, String height, String memo) {
        list.findViewById(R.id.add_diary_fab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Request 1020 starts the editor; with no extra_diary_id the editor writes a new entry,
        // while the edit test sees the extra set to the entry's id.
        assertEquals(1020, started.requestCode);
        assertFalse(started.intent.hasExtra("extra_diary_id"));
        DiaryEditActivity edit = Robolectric.buildActivity(DiaryEditActivity.class, started.intent).setup().get();

        tap(edit.findViewById(R.id.weather_textview));
        // The weather and health fields open single-choice lists that close on the item click, so
        // one click per field is enough.
        shadowOf(dialog()).clickOnItem(weather);
        tap(edit.findViewById(R.id.state_textview));
        shadowOf(dialog()).clickOnItem(health);
        tap(edit.findViewById(R.id.aid_textview));
        AlertDialog cares = dialog();
        // The care list takes several choices and only commits them when the positive button is
        // pressed.
        shadowOf(cares).clickOnItem(care1);
        shadowOf(cares).clickOnItem(care2);
        cares.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) edit.findViewById(R.id.height_edittext)).setText(height);
        ((EditText) edit.findViewById(R.id.memo_edittext)).setText(memo);
        edit.findViewById(R.id.save_btn).performClick();
        idle();

        // Saving finishes the editor; checking this first makes sure a result was set before it is
        // handed back.
        assertTrue(edit.isFinishing());
        returnResult(list, started, edit);
    }

    private DiaryTable.DiaryRow stored(GreenTable.GreenRow plant, String memo) {
        // Finds the stored entry by memo; returns null when none matches, so a missing entry shows
        // up as a NullPointerException in the caller's assertions.
        for (DiaryTable.DiaryRow row : (ArrayList<DiaryTable.DiaryRow>) manager().getDiaryRows(plant.id)) {
            if (memo.equals(row.memo)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void twoEntriesAreWrittenShownAndStored() {
        GreenManager gm = manager();
        GreenTable.GreenRow plant = addPlant("Fern");
        DiaryListActivity list = startList(plant);

        // Weather position 3 is stored as code 19 and position 10 as code 0, and health positions
        // 2 and 0 become PlantHealth.values()[3] and values()[1], as the assertions below check.
        writeEntry(list, 3, 2, 0, 2, "30", "first leaf");
        writeEntry(list, 10, 0, 1, 3, "32.5", "repotted");

        // Care names and ids come from the manager by list position, so positions 0 and 2 of the
        // first entry map to cares[0], cares[2] and getCareIdAt(0), getCareIdAt(2).
        String[] cares = new String[4];
        for (int i = 0; i < cares.length; i++) {
            cares[i] = gm.getCareNames()[i].toString();
        }
        String height = app.getString(R.string.height) + ": ";
        String unit = " " + gm.getUnitName(AppPrefs.getHeightUnit(app));
        // Each extra line joins the health label, the chosen cares separated by ", ", and the
        // height label, value and unit, with "  |  " between the three parts; the height keeps the
        // text as typed, so "30" is shown without a decimal.
        List<String> lines = rowTexts(list, R.id.extra_textview);
        assertEquals(2, lines.size());
        assertTrue(lines.contains(PlantStateLabels.getStateLabel(app, PlantHealth.values()[3]) + "  |  "
                + cares[0] + ", " + cares[2] + "  |  " + height + "30" + unit));
        assertTrue(lines.contains(PlantStateLabels.getStateLabel(app, PlantHealth.values()[1]) + "  |  "
                + cares[1] + ", " + cares[3] + "  |  " + height + "32.5" + unit));
        assertTrue(rowTexts(list, R.id.memo_textview).containsAll(List.of("first leaf", "repotted")));
        assertTrue(rowTexts(list, R.id.weather_textview).containsAll(List.of(
                WeatherLabels.getWeatherLabel(app, 19), WeatherLabels.getWeatherLabel(app, 0))));

        DiaryTable.DiaryRow first = stored(plant, "first leaf");
        assertEquals(19, first.wCode);
        assertEquals(PlantHealth.values()[3], first.state);
        assertArrayEquals(new int[] {gm.getCareIdAt(0), gm.getCareIdAt(2)}, first.aid);
        // The typed "30" is stored as the number 30, and "32.5" as 32.5.
        assertEquals(30, first.tall, 0.001);
        DiaryTable.DiaryRow second = stored(plant, "repotted");
        assertEquals(0, second.wCode);
        assertEquals(32.5, second.tall, 0.001);
    }

    @Test
    public void rowMenuEditsTheEntry() throws Exception {
        GreenTable.GreenRow plant = addPlant("Fern");
        DiaryTable.DiaryRow entry = addDiary(manager(), plant, 20240101090000L, "watered");
        DiaryListActivity list = startList(plant);

        // The row's more button opens the same popup menu that a long click opens in the delete
        // test.
        row(list, 1).findViewById(R.id.more_btn).performClick();
        clickPopupItem(R.id.menu_edit_diary);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1020, started.requestCode);
        assertEquals(entry.id, started.intent.getIntExtra("extra_diary_id", -1));
        DiaryEditActivity edit = Robolectric.buildActivity(DiaryEditActivity.class, started.intent).setup().get();
        EditText memo = edit.findViewById(R.id.memo_edittext);
        // The editor loads the stored entry named by extra_diary_id, so the memo field starts with
        // the saved text.
        assertEquals("watered", memo.getText().toString());
        memo.setText("watered twice");
        edit.findViewById(R.id.save_btn).performClick();
        idle();
        returnResult(list, started, edit);

        assertEquals(List.of("watered twice"), rowTexts(list, R.id.memo_textview));
        assertEquals("watered twice", manager().loadDiaryRow(entry.id).memo);
        // One row after saving shows that editing updates the entry in place instead of adding a
        // second one.
        assertEquals(1, manager().getDiaryRows(plant.id).size());
    }

    @Test
    public void rowMenuDeletesTheEntryAndItsPhoto() throws Exception {
        GreenManager gm = manager();
        GreenTable.GreenRow plant = addPlant("Fern");
        addDiary(gm, plant, 20240101090000L, "older");
        DiaryTable.DiaryRow newer = addDiary(gm, plant, 20240201090000L, "newer");
        DiaryListActivity list = startList(plant);

        row(list, 1).performLongClick();
        clickPopupItem(R.id.menu_delete_diary);
        // Delete asks for confirmation first; only the positive button removes the entry.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of("older"), rowTexts(list, R.id.memo_textview));
        assertEquals(1, gm.getDiaryRows(plant.id).size());
        // Deleting the entry also removes its photo file from the photo folder.
        assertFalse(new File(gm.getPhotoDir(), newer.photo).exists());
    }

    @Test
    public void rowMenuSharesTheEntryAsText() throws Exception {
        GreenTable.GreenRow plant = addPlant("Fern");
        addDiary(manager(), plant, 20240101090000L, "new leaf");
        DiaryListActivity list = startList(plant);

        row(list, 1).findViewById(R.id.more_btn).performClick();
        clickPopupItem(R.id.menu_share);

        // Sharing starts a plain activity, not one for a result: a chooser titled with menu_share
        // that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(app.getString(R.string.menu_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked: a blank line followed by the memo.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nnew leaf"));
    }

    @Test
    public void headRowAlarmIconSwitchesTheAlarm() {
        GreenTable.GreenRow plant = addPlant("Fern");
        CalendarDate start = new CalendarDate();
        // The start date is tomorrow, so the alarm every 3 days begins in the future.
        start.addDays(1);
        AlarmTable.AlarmRow alarm = addAlarm(plant, AlarmType.WATER, start.toSerialNumber(), 3);
        DiaryListActivity list = startList(plant);

        row(list, 0).findViewById(R.id.alarm_image_layout).performClick();
        idle();
        // The plant has one alarm, so get(0) is that alarm; the first click turns it off and the
        // second turns it back on.
        assertFalse(((AlarmTable.AlarmRow) manager().getAlarmsForGreen(plant.id).get(0)).useAlarm);
        row(list, 0).findViewById(R.id.alarm_image_layout).performClick();
        idle();
        assertTrue(((AlarmTable.AlarmRow) manager().getAlarmsForGreen(plant.id).get(0)).useAlarm);
        // The same id after two clicks shows the switch updates the stored alarm and does not
        // replace it.
        assertEquals(alarm.id, ((AlarmTable.AlarmRow) manager().getAlarmsForGreen(plant.id).get(0)).id);
    }

    @Test
    public void headRowShowsTheMemoEditedInThePlantEditor() {
        GreenTable.GreenRow plant = addPlant("Fern");
        DiaryListActivity list = startList(plant);
        // With the plant's memo empty, the head row hides its memo text.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.memo_textview).getVisibility());

        row(list, 0).findViewById(R.id.memo_textview).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Clicking the hidden-memo area starts the plant editor with request 1018; the test stores
        // the new memo through the manager instead of running that editor, then returns RESULT_OK
        // with no data so the list reloads the plant.
        assertEquals(1018, started.requestCode);
        plant.memo = "repotted";
        manager().updateGreen(plant);
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();

        TextView memo = row(list, 0).findViewById(R.id.memo_textview);
        assertEquals(View.VISIBLE, memo.getVisibility());
        assertEquals("repotted", memo.getText().toString());
    }

    @Test
    public void customCareIsAddedOnce() {
        GreenManager gm = manager();
        GreenTable.GreenRow plant = addPlant("Fern");
        Intent intent = new Intent(app, DiaryEditActivity.class).putExtra("extra_green_id", plant.id);
        DiaryEditActivity edit = Robolectric.buildActivity(DiaryEditActivity.class, intent).setup().get();
        // The number of cares stored before the test adds one.
        int builtIn = gm.getCareStore().getCount();

        // Adds "Misting" twice to check that the second attempt stores no duplicate.
        for (int i = 0; i < 2; i++) {
            tap(edit.findViewById(R.id.aid_textview));
            AlertDialog cares = dialog();
            // the last item asks for a custom name
            shadowOf(cares).clickOnItem(cares.getListView().getAdapter().getCount() - 1);
            idle();
            AlertDialog input = dialog();
            // a text field, so the keyboard types words
            assertEquals(InputType.TYPE_CLASS_TEXT, findEditText(input.getWindow().getDecorView()).getInputType() & InputType.TYPE_MASK_CLASS);
            findEditText(input.getWindow().getDecorView()).setText("Misting");
            input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // the care dialog opens again: the cares, "Misting" and the custom item
            assertEquals(builtIn + 2, dialog().getListView().getAdapter().getCount());
            dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
        }
        // The store grew by exactly one care after two additions of the same name.
        assertEquals(builtIn + 1, gm.getCareStore().getCount());
        assertTrue(List.of(gm.getCareNames()).contains("Misting"));
    }

    /**
     * Searches depth first and returns the first EditText found, or null when the tree has none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
