/*
 * Drives the plant editor and its period, start-date and crop screens under Robolectric, then
 * checks what reached the database, the photo directory and the alarm manager. Private helpers
 * turn UI steps into single calls: tap for touch-driven fields, photoSource for the photo dialog,
 * setDate for the latest date picker, and alarmField to reach a view inside one alarm row. Each
 * picker result is fed back with receiveResult on the intent the editor has just started, so a
 * result step must follow the start it answers. The main looper is idled after dialogs and clicks
 * because their effects are posted rather than run at once.
 */
package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.CropImageActivity;
import com.bellatia.green.ui.activity.GreenEditActivity;
import com.bellatia.green.ui.activity.MainActivity;
import com.bellatia.green.ui.activity.SelectPeriodActivity;
import com.bellatia.green.ui.activity.SelectStartDateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

/** The plant editor with its period, start-date and crop screens. */
@RunWith(RobolectricTestRunner.class)
public class GreenEditTest extends AppTestBase {

    /**
     * Runs every task queued on the paused main looper, so posted dialog, click and result
     * handling finishes before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finished tap (the editor's fields open their pickers on ACTION_UP). */
    private static void tap(View view) {
        // Both events share one timestamp; dispatching real touch events reaches a touch listener,
        // which performClick would skip, and idle then lets the opened dialog or started activity
        // settle.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * A blank bitmap of the given size compressed at quality 90; its width and height survive
     * decoding, which the crop test relies on to detect rotation.
     */
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private GreenEditActivity startEditor(GreenTable.GreenRow plant) {
        Intent intent = new Intent(app, GreenEditActivity.class);
        // With no plant no id extra is sent, which opens the editor for a new plant.
        if (plant != null) {
            intent.putExtra("extra_green_id", plant.id);
        }
        return start(GreenEditActivity.class, intent);
    }

    /** Picks item 0 (camera) or 1 (gallery) of the photo dialog; returns the intent it starts. */
    private static Intent photoSource(GreenEditActivity editor, int item) {
        editor.findViewById(R.id.green_photo_imageview).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        // getNextStartedActivity removes the intent from the queue, so a later call sees the next
        // started screen, such as the crop screen.
        return shadowOf(editor).getNextStartedActivity();
    }

    /** A gallery content uri that serves the stream. */
    private Uri galleryImage(String id, InputStream stream) {
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // The shadow resolver hands this stream to whoever opens the uri, so the editor's copy
        // reads these bytes or, for a failing stream, gets its exception.
        shadowOf(app.getContentResolver()).registerInputStream(uri, stream);
        return uri;
    }

    /** Sets the open date picker (month zero-based) and confirms it. */
    private static void setDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate alone does not report the date; only the positive button delivers it to the
        // screen that opened the dialog.
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void setName(GreenEditActivity editor, String name) {
        ((TextView) editor.findViewById(R.id.green_name_edittext)).setText(name);
    }

    private static View alarmField(GreenEditActivity editor, int row, int id) {
        // row is the child index inside alarm_layout, so 0 is the first alarm row; id is then
        // searched within that row only, since every row holds the same ids.
        return ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.alarm_layout)).getChildAt(row)).findViewById(id);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its layout and
        // menu exist when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void newPlantWithNameGalleryPhotoAndTwoAlarmsIsStoredAndListed() throws Exception {
        // The editor is later started from the very intent the add button sent, so it sees exactly
        // the extras a real launch would carry.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.add_fab).performClick();
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        GreenEditActivity editor = start(GreenEditActivity.class, add.intent);
        setName(editor, "Fern");

        Intent pick = photoSource(editor, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40 by 20 pixel image served under gallery id 7.
        Uri picked = galleryImage("7", new ByteArrayInputStream(jpeg(40, 20)));
        // A gallery result carrying the uri makes the editor copy the image and then start the
        // crop screen on the copy.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra("output");
        // The crop screen reads and writes the same uri, so the copy is cropped in place and its
        // file name becomes the stored photo.
        assertEquals(cropped, crop.getParcelableExtra("input"));
        // OK with no data is enough, since the editor already holds the output uri.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);

        // Adds a second alarm row at index 1; row 0 is the default row, which saves as WATER.
        editor.findViewById(R.id.add_alarm_button).performClick();
        tap(alarmField(editor, 1, R.id.alarm_type_edittext));
        // Item 1 of the type list; the saved type is compared with getAidType(1) rather than a
        // fixed constant.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        ((CheckBox) alarmField(editor, 0, R.id.alarm_checkbox)).setChecked(true);
        ((CheckBox) alarmField(editor, 1, R.id.alarm_checkbox)).setChecked(true);
        // Saving writes the plant and both alarms, schedules each checked alarm and finishes with
        // RESULT_OK.
        shadowOf(editor).clickMenuItem(R.id.menu_ok);
        idle();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(1, manager().getGreenCount());
        GreenTable.GreenRow plant = manager().getGreenRow(0);
        assertEquals("Fern", plant.name);
        assertEquals(new File(cropped.getPath()).getName(), plant.photo);
        assertTrue(new File(manager().resolvePhotoPath(plant.photo)).isFile());
        List<AlarmTable.AlarmRow> alarms = manager().getAlarmsForGreen(plant.id);
        assertEquals(2, alarms.size());
        assertEquals(AlarmType.WATER, alarms.get(0).alarmType);
        assertEquals(manager().getAidType(1), alarms.get(1).alarmType);
        assertTrue(alarms.get(0).useAlarm && alarms.get(1).useAlarm);
        // One AlarmManager entry per checked alarm, so two here.
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        // MainActivity reloads on the OK result but fills the list later, hence the waitFor before
        // reading the first row.
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, null);
        RecyclerView list = main.findViewById(R.id.green_recyclerview);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Fern", ((TextView) list.getChildAt(0).findViewById(R.id.name_textview)).getText().toString());
    }

    @Test
    public void editingRenamesTakesACameraPhotoAndRepicksTheAlarm() throws Exception {
        // With cropping off, a camera result is used as taken and no crop screen is started before
        // the alarm steps.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("use_crop_photo", false).commit();
        GreenTable.GreenRow rose = addPlant("Rose");
        // Creates the plant's current photo file on disk so the test can check that saving a new
        // photo deletes it.
        File oldPhoto = new File(manager().getPhotoDir(), rose.photo);
        oldPhoto.getParentFile().mkdirs();
        new FileOutputStream(oldPhoto).close();
        // A SPRAY alarm repeating every 3 days from the given yyyyMMddHHmmss start serial.
        addAlarm(rose, AlarmType.SPRAY, 20250101140000L, 3);
        GreenEditActivity editor = startEditor(rose);
        assertEquals("Rose", ((TextView) editor.findViewById(R.id.green_name_edittext)).getText().toString());
        setName(editor, "Red rose");
        tap(editor.findViewById(R.id.green_date_textview));
        // Month 0 is the first month because DatePicker months are zero-based.
        setDate(2024, 0, 15);

        Intent camera = photoSource(editor, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write through the app's FileProvider; the uri's last path segment
        // is the file name inside the photo directory, so writing there supplies what the camera
        // would have saved.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.bellatia.green.fileprovider", shot.getAuthority());
        File shotFile = new File(manager().getPhotoDir(), shot.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(shotFile)) {
            out.write(jpeg(30, 30));
        }
        // OK with no data: the editor reads the photo from the file it named in EXTRA_OUTPUT.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);

        tap(alarmField(editor, 0, R.id.alarm_period_edittext));
        Intent period = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectPeriodActivity.class.getName(), period.getComponent().getClassName());
        // The period screen receives the current repeat as a string extra keyed by its mode, here
        // the 3-day count.
        assertEquals("3", period.getStringExtra("day"));
        // Mode 2 is weekly; the pattern string is passed through and stored unchanged, as checked
        // after saving.
        shadowOf(editor).receiveResult(period, Activity.RESULT_OK,
                new Intent().putExtra("periodType", 2).putExtra("week", "2;1:3"));
        tap(alarmField(editor, 0, R.id.alarm_start_date_edittext));
        Intent dates = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectStartDateActivity.class.getName(), dates.getComponent().getClassName());
        // The start-date screen is seeded with the alarm's stored start serial.
        assertEquals(20250101140000L, dates.getLongExtra("startDate", 0));
        // Type 1 carries both a start and an end, which the field shows joined by " ~ ".
        shadowOf(editor).receiveResult(dates, Activity.RESULT_OK, new Intent().putExtra("startDateType", 1)
                .putExtra("startDate", 20250301140000L).putExtra("endDate", 20250401140000L));
        assertTrue(((TextView) alarmField(editor, 0, R.id.alarm_start_date_edittext)).getText().toString().contains(" ~ "));
        shadowOf(editor).clickMenuItem(R.id.menu_ok);
        idle();

        assertEquals(1, manager().getGreenCount());
        GreenTable.GreenRow stored = manager().getGreenRowById(rose.id);
        assertEquals("Red rose", stored.name);
        // Dividing the yyyyMMddHHmmss serial by 1,000,000 drops the six time digits, leaving the
        // day picked above.
        assertEquals(20240115L, stored.createDate / 1000000L);
        assertEquals(shotFile.getName(), stored.photo);
        // Replacing the photo deleted the previous file.
        assertFalse(oldPhoto.exists());
        AlarmTable.AlarmRow alarm = (AlarmTable.AlarmRow) manager().getAlarmsForGreen(rose.id).get(0);
        assertEquals(2, alarm.periodType);
        assertEquals("2;1:3", alarm.period);
        assertEquals(1, alarm.startDateType);
        assertEquals(20250301140000L, alarm.startDate);
        assertEquals(20250401140000L, alarm.endDate);
    }

    @Test
    public void abandonedPhotoPicksLeaveNoFileAndKeepThePhoto() throws Exception {
        GreenEditActivity editor = startEditor(null);
        // The directory is created up front so list() returns an empty array rather than null
        // while nothing has been written.
        File photos = new File(manager().getPhotoDir());
        photos.mkdirs();

        // A cancelled camera shot leaves nothing behind; the empty-directory check further down
        // covers it together with the failed copy.
        shadowOf(editor).receiveResult(photoSource(editor, 0), Activity.RESULT_CANCELED, null);

        Intent pick = photoSource(editor, 1);
        // A stream whose first read fails, so the editor's copy of the picked image fails.
        Uri broken = galleryImage("8", new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }
        });
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(broken));
        // A failed copy shows msg_temp_error, starts no crop screen and leaves no partial file.
        assertEquals(app.getString(R.string.msg_temp_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(0, photos.list().length);

        Uri picked = galleryImage("9", new ByteArrayInputStream(jpeg(40, 20)));
        // The same pick intent is answered again, now with a readable image, which starts the crop
        // screen.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Cancelling the crop discards the copied file, so the directory is empty again.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertEquals(0, photos.list().length);
        setName(editor, "Fern");
        shadowOf(editor).clickMenuItem(R.id.menu_ok);
        // The plant is saved without a photo; it is the only stored plant, hence index 0.
        assertNull(manager().getGreenRow(0).photo);
    }

    @Test
    public void lastAlarmRowCannotBeDeletedOthersAreRemovedAndCancelledOnSave() {
        GreenTable.GreenRow rose = addPlant("Rose");
        addAlarm(rose, AlarmType.WATER, 20250101140000L, 3);
        addAlarm(rose, AlarmType.SPRAY, 20250101140000L, 5);
        // Schedules both stored alarms so that cancellation on save can be observed.
        manager().rescheduleAlarms(app);
        ShadowAlarmManager scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, scheduled.getScheduledAlarms().size());
        GreenEditActivity editor = startEditor(rose);

        alarmField(editor, 0, R.id.alarm_delete_button).performClick();
        // Confirms the delete; idleFor advances the looper clock a second, running tasks posted
        // with a delay as well.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup rows = editor.findViewById(R.id.alarm_layout);
        assertEquals(1, rows.getChildCount());

        // Clears the latest dialog so the assertNull below proves that no confirmation opened.
        ShadowDialog.reset();
        alarmField(editor, 0, R.id.alarm_delete_button).performClick();
        idle();
        // The sole remaining row refuses deletion with a toast instead of asking.
        assertEquals(app.getString(R.string.cannot_remove_default_alarm), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, rows.getChildCount());

        // Saving drops the deleted WATER alarm from the table and cancels its scheduled entry,
        // leaving only SPRAY's.
        shadowOf(editor).clickMenuItem(R.id.menu_ok);
        List<AlarmTable.AlarmRow> alarms = manager().getAlarmsForGreen(rose.id);
        assertEquals(1, alarms.size());
        assertEquals(AlarmType.SPRAY, alarms.get(0).alarmType);
        assertEquals(1, scheduled.getScheduledAlarms().size());
    }

    @Test
    public void leavingAsksFirstAndAnEmptyNameIsNotSaved() {
        GreenEditActivity editor = startEditor(null);

        // An empty name is refused with a toast and the editor stays open.
        shadowOf(editor).clickMenuItem(R.id.menu_ok);
        assertEquals(app.getString(R.string.msg_input_green_name), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // Back only opens a confirmation; the editor finishes after its positive button, still
        // without storing anything.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(0, manager().getGreenCount());
    }

    /**
     * key must name the extra matching periodType, as the tests pass it: day for 1, week for 2,
     * month for 3.
     */
    private SelectPeriodActivity periodPicker(int periodType, String key, String period) {
        return start(SelectPeriodActivity.class, new Intent(app, SelectPeriodActivity.class)
                .putExtra("periodType", periodType).putExtra(key, period));
    }

    /** The result of OK, or null when the picker stayed open. */
    private static Intent pickedPeriod(SelectPeriodActivity picker) {
        // The result intent is read only if OK finished the screen; a refused input leaves it open
        // and yields null.
        shadowOf(picker).clickMenuItem(R.id.menu_ok);
        return picker.isFinishing() ? shadowOf(picker).getResultIntent() : null;
    }

    /** The count input the picker builds in code inside a row layout. */
    private static EditText countInput(Activity picker, int layoutId) {
        // Returns the first EditText child of the row layout; the picker adds that input in code,
        // so it cannot be found by id.
        ViewGroup layout = picker.findViewById(layoutId);
        for (int i = 0; ; i++) {
            if (layout.getChildAt(i) instanceof EditText) {
                return (EditText) layout.getChildAt(i);
            }
        }
    }

    @Test
    public void periodPickerReturnsEachModeAndRefusesABadInput() {
        SelectPeriodActivity days = periodPicker(1, "day", "5");
        assertEquals("5", countInput(days, R.id.day_right_layout).getText().toString());
        // The day2 toggle sets the count to 2, replacing the seeded 5.
        days.findViewById(R.id.day2_togglebutton).performClick();
        Intent result = pickedPeriod(days);
        assertEquals(1, result.getIntExtra("periodType", 0));
        assertEquals(2, result.getIntExtra("day", 0));

        SelectPeriodActivity weeks = periodPicker(2, "week", "2;1:3");
        // Saturday's toggle appends 7 after the seeded weekdays 1 and 3; the leading 2 before the
        // semicolon is the week interval and stays.
        weeks.findViewById(R.id.saturday_togglebutton).performClick();
        result = pickedPeriod(weeks);
        assertEquals(2, result.getIntExtra("periodType", 0));
        assertEquals("2;1:3:7", result.getStringExtra("week"));

        SelectPeriodActivity months = periodPicker(3, "month", "2");
        // A typed count of 12 comes back as an int extra.
        countInput(months, R.id.month_right_layout).setText("12");
        result = pickedPeriod(months);
        assertEquals(3, result.getIntExtra("periodType", 0));
        assertEquals(12, result.getIntExtra("month", 0));

        SelectPeriodActivity bad = periodPicker(1, "day", "5");
        EditText dayCount = countInput(bad, R.id.day_right_layout);
        // The field corrects 0 to 1 as it is entered, so a count below one does not stay.
        dayCount.setText("0");
        assertEquals("1", dayCount.getText().toString());
        // An empty count is refused with msg_check_period and the picker stays open.
        dayCount.setText("");
        assertNull(pickedPeriod(bad));
        assertEquals(app.getString(R.string.msg_check_period), ShadowToast.getTextOfLatestToast());
        // After switching to week mode, with no week pattern given, OK is still refused.
        bad.findViewById(R.id.week_radio_layout).performClick();
        assertNull(pickedPeriod(bad));
    }

    @Test
    public void startDatePickerReturnsThePickedDatesForItsType() {
        // Starts as type 0 with only a start serial.
        Intent intent = new Intent(app, SelectStartDateActivity.class).putExtra("startDateType", 0)
                .putExtra("startDate", 20250301090000L);
        SelectStartDateActivity picker = start(SelectStartDateActivity.class, intent);

        // third_date_textview opens the end-date picker; month index 1 gives an end earlier than
        // the start.
        picker.findViewById(R.id.third_date_textview).performClick();
        setDate(2025, 1, 10);
        shadowOf(picker).clickMenuItem(R.id.menu_ok);
        // An end before the start is refused with msg_check_end_date and the screen stays open.
        assertEquals(app.getString(R.string.msg_check_end_date), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.third_date_textview).performClick();
        // A valid end switches the type to 1 and keeps the start; the end serial takes the picked
        // day with the start's time digits 090000.
        setDate(2025, 5, 10);
        shadowOf(picker).clickMenuItem(R.id.menu_ok);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(1, result.getIntExtra("startDateType", -1));
        assertEquals(20250301090000L, result.getLongExtra("startDate", 0));
        assertEquals(20250610090000L, result.getLongExtra("endDate", 0));

        picker = start(SelectStartDateActivity.class, intent);
        // Choosing the type-3 row returns type 3 with the start unchanged and endDate 0.
        picker.findViewById(R.id.type3_layout).performClick();
        shadowOf(picker).clickMenuItem(R.id.menu_ok);
        result = shadowOf(picker).getResultIntent();
        assertEquals(3, result.getIntExtra("startDateType", -1));
        assertEquals(20250301090000L, result.getLongExtra("startDate", 0));
        assertEquals(0L, result.getLongExtra("endDate", -1));
    }

    @Test
    public void cropScreenWritesTheRotatedCropOrNothing() throws Exception {
        // A 40 by 20 landscape JPEG as the crop input.
        File in = new File(manager().getPhotoDir(), "in.jpg");
        in.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(in)) {
            out.write(jpeg(40, 20));
        }
        File output = new File(manager().getPhotoDir(), "out.jpg");
        Intent intent = new Intent(app, CropImageActivity.class)
                .putExtra("input", Uri.fromFile(in)).putExtra("output", Uri.fromFile(output));

        CropImageActivity cancelled = start(CropImageActivity.class, intent);
        // Cancel returns RESULT_CANCELED without writing the output file.
        cancelled.findViewById(R.id.cancel_btn_layout).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertFalse(output.exists());

        CropImageActivity crop = start(CropImageActivity.class, intent);
        // One clockwise rotation turns the landscape input to portrait, so after OK the written
        // file is taller than it is wide.
        crop.findViewById(R.id.rotation_cw_btn_layout).performClick();
        idle();
        crop.findViewById(R.id.ok_btn_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight; outWidth above 0 also shows the
        // file decodes.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), size);
        assertTrue(size.outWidth > 0 && size.outHeight > size.outWidth);

        // Without an output uri the screen finishes at once.
        CropImageActivity noOutput = start(CropImageActivity.class,
                new Intent(app, CropImageActivity.class).putExtra("input", Uri.fromFile(in)));
        assertTrue(noOutput.isFinishing());
    }
}
