/*
 * Tests, under Robolectric, the diary detail pager, deleting from it, and sharing diary photos
 * from the detail screen and from the selection grid. Each test starts from the same plant with
 * three diary entries and drives the real activities through clicks, menu items and dialogs.
 * Started intents are read from the activity shadows, and each result is fed back by hand with
 * receiveResult. Shared files are checked through their content Uri, using the name and size the
 * provider reports.
 */
package com.bellatia.green;

import static com.bellatia.green.DiaryTest.addDiary;
import static com.bellatia.green.DiaryTest.dialog;
import static com.bellatia.green.DiaryTest.idle;
import static com.bellatia.green.DiaryTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import app.green.prefs.AppPrefs;

import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.DiaryDetailActivity;
import com.bellatia.green.ui.activity.DiaryListActivity;
import com.bellatia.green.ui.activity.SelectDiaryActivity;
import com.bellatia.green.ui.activity.ShareDiaryActivity;
import com.bellatia.libjee.utils.CalendarDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/** The diary detail pager and sharing diary photos. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndDetailTest extends AppTestBase {
    /**
     * Rebuilt before each test, so no test sees another's changes.
     */
    private GreenTable.GreenRow plant;
    private DiaryTable.DiaryRow older;
    private DiaryTable.DiaryRow middle;
    private DiaryTable.DiaryRow newer;

    @Before
    public void threeEntries() throws Exception {
        plant = addPlant("Fern");
        DiaryTest.writePhoto(manager(), plant.photo);
        // The entries are added oldest first; the pager, list and grid show them newest first.
        older = addDiary(manager(), plant, 20240101090000L, "sprouted");
        middle = addDiary(manager(), plant, 20240201090000L, "first leaf");
        newer = addDiary(manager(), plant, 20240301090000L, "repotted");
    }

    private String date(DiaryTable.DiaryRow row) {
        // Uses the same long date format and app locale as the detail screen's title and share
        // text, so the strings can be compared exactly.
        return CalendarDate.formatDateWithLocale(new CalendarDate(row.date), DateFormat.LONG, AppPrefs.getLanguageLocale(app));
    }

    private DiaryDetailActivity startDetail(Intent intent) {
        DiaryDetailActivity detail = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, so the pager and title are settled
        // before any assertion.
        idle();
        return detail;
    }

    private Intent detailIntent(DiaryTable.DiaryRow row) {
        // The detail screen opens on the entry given by its diary id, within the plant given by
        // its green id.
        return new Intent(app, DiaryDetailActivity.class).putExtra("extra_green_id", plant.id).putExtra("extra_diary_id", row.id);
    }

    /** The file name behind a shared Uri; it must come from the app's FileProvider and not be empty. */
    private String sharedFile(Uri uri) {
        // A content scheme shows the photo is shared through a provider rather than as a raw file
        // path.
        assertEquals("content", uri.getScheme());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // A size above zero shows the photo was actually written, not just named.
            assertTrue(cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0);
            return cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        }
    }

    @Test
    public void pagerHasOnePagePerEntryAndTheTitleFollowsThePage() {
        DiaryDetailActivity detail = startDetail(detailIntent(middle));
        ViewPager pager = detail.findViewById(R.id.viewpager);

        // Opening at the middle entry still loads every entry of the plant, one page each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(date(middle), detail.getSupportActionBar().getTitle().toString());
        // Page order runs newest first: 0 is newer, 1 middle, 2 older, so one page on from middle
        // shows older.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        idle();
        assertEquals(date(older), detail.getSupportActionBar().getTitle().toString());
        pager.setCurrentItem(0);
        idle();
        assertEquals(date(newer), detail.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void detailSharesThePageShownWithItsDateAndMemo() throws Exception {
        DiaryDetailActivity detail = startDetail(detailIntent(middle));
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle();

        shadowOf(detail).clickMenuItem(R.id.menu_share);
        // The share menu starts a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the formatted date, a blank line, then the memo.
        assertEquals(date(newer) + "\n\nrepotted", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(newer.photo, sharedFile(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void deleteFromTheDetailRemovesTheEntryFromTheList() {
        Intent intent = new Intent(app, DiaryListActivity.class).putExtra("extra_green_id", plant.id);
        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class, intent).setup().get();
        ListView listView = list.findViewById(R.id.diary_listview);
        // Child 1 of the laid-out list is the newest entry, as the next assertion confirms.
        layOut(listView).getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1021, started.requestCode);
        assertEquals(newer.id, started.intent.getIntExtra("extra_diary_id", -1));

        DiaryDetailActivity detail = startDetail(started.intent);
        shadowOf(detail).clickMenuItem(R.id.menu_delete_diary);
        // Deleting asks first, and nothing is removed until the positive button is pressed.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(detail.isFinishing());
        // RESULT_OK is what tells the list to reload; the row count shows the entry is gone from
        // the database.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(2, manager().getDiaryRows(plant.id).size());
        // Robolectric does not deliver results between activities, so the list gets the detail's
        // result by hand.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(3, listView.getAdapter().getCount());
    }

    /** Opens the picker, taps the given grid cells (0 is the plant photo, -1 the select-all box) and picks a share choice. */
    private SelectDiaryActivity select(int choice, int... cells) {
        Intent intent = new Intent(app, SelectDiaryActivity.class).putExtra("extra_green_id", plant.id);
        SelectDiaryActivity select = Robolectric.buildActivity(SelectDiaryActivity.class, intent).setup().get();
        // Grid child indexes follow the page order shifted by one: 1 newer, 2 middle, 3 older.
        GridView grid = select.findViewById(R.id.gridview);
        for (int cell : cells) {
            (cell < 0 ? select.findViewById(R.id.select_all_checkbox) : layOut(grid).getChildAt(cell)).performClick();
        }
        // The OK menu opens a dialog of share choices; item 0 composes one image and item 1 sends
        // several photos.
        shadowOf(select).clickMenuItem(R.id.menu_ok);
        shadowOf(dialog()).clickOnItem(choice);
        idle();
        return select;
    }

    @Test
    public void shareOnePhotoComposesTheChosenEntriesIntoAnImage() throws Exception {
        // Cells 1 and 3 pick newer and older, so the ids reach the share screen newest first,
        // skipping middle.
        SelectDiaryActivity select = select(0, 1, 3);
        ShadowActivity.IntentForResult started = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(1007, started.requestCode);
        assertEquals(ShareDiaryActivity.class.getName(), started.intent.getComponent().getClassName());
        // The default of true makes this check fail if the extra is missing.
        assertFalse(started.intent.getBooleanExtra("extra_include_entry", true));
        assertEquals(List.of(newer.id, older.id), started.intent.getSerializableExtra("extra_diary_ids"));

        ShareDiaryActivity share = Robolectric.buildActivity(ShareDiaryActivity.class, started.intent).setup().get();
        share.findViewById(R.id.share_button).performClick();
        // The chooser is not started at once after the click, so the test polls until it has been.
        waitFor(() -> shadowOf(share).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(1007, chooser.requestCode);
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String name = sharedFile(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Each 40x30 photo scaled to 720 wide is 720 × 30 / 40 = 540 high, so two make 1080; the
        // date and memo lines push the height above that.
        Bitmap image = BitmapFactory.decodeFile(new File(manager().getTempPath(), name).getPath());
        // two 40x30 photos scaled to 720 wide, with their date and memo lines
        assertTrue(image.getHeight() > 2 * 540);

        // Even a cancelled chooser leaves the share screen with RESULT_OK, and that result makes
        // the selection screen finish.
        shadowOf(share).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        shadowOf(select).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
    }

    @Test
    public void shareMultiplePhotosSendsEachChosenPhoto() throws Exception {
        // all, then the oldest unticked
        SelectDiaryActivity select = select(1, -1, 3);
        assertFalse(((CheckBox) select.findViewById(R.id.select_all_checkbox)).isChecked());

        Intent chooser = shadowOf(select).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Photos are sent in grid order, newest first, leaving out the unticked oldest entry.
        assertEquals(List.of(newer.photo, middle.photo), List.of(sharedFile(uris.get(0)), sharedFile(uris.get(1))));
    }
}
