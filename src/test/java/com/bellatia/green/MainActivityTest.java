/*
 * Launches MainActivity under Robolectric and checks the plant list against the database:
 * ordering, search, row and toolbar navigation, refresh after returning from other screens,
 * deletion, the scroll-to-top button, the quit dialog, alarm rescheduling at start and the
 * stop-alarm launch intent. The list fills after setup returns, so start waits until the adapter
 * holds every stored plant and rows are laid out, and later checks poll with waitFor for the same
 * reason. Row popup menus are reached through the latest popup window's ListView, which findList
 * locates and pickFromRowMenu clicks by item id. Plants, alarms and diaries are written through
 * the manager before the activity starts, so it loads them on launch.
 */
package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellatia.green.alarm.AlarmReceiver;
import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.db.PlantHealth;
import com.bellatia.green.ui.activity.DiaryListActivity;
import com.bellatia.green.ui.activity.GreenEditActivity;
import com.bellatia.green.ui.activity.MainActivity;
import com.bellatia.green.ui.activity.SelectDiaryActivity;
import com.bellatia.green.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    private MainActivity start() throws Exception {
        return start(new Intent(app, MainActivity.class));
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, that is the laid-out ones, not
     * every adapter item.
     */
    private static List<String> shownNames(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.green_recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_textview)).getText().toString());
        }
        return names;
    }

    private MainActivity start(Intent intent) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.green_recyclerview);
        // With an empty database the row condition is skipped, since no child will ever appear.
        waitFor(() -> list.getAdapter().getItemCount() == manager().getGreenCount()
                && (list.getChildCount() > 0 || manager().getGreenCount() == 0));
        return activity;
    }

    private static View row(MainActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.green_recyclerview)).getChildAt(position);
    }

    /** Opens the row's popup menu from its more-button and picks an item. */
    private static void pickFromRowMenu(MainActivity activity, int position, int itemId) {
        // The popup lists MenuItem entries in a ListView; each entry with the matching id is
        // clicked, and the looper then runs the resulting action.
        row(activity, position).findViewById(R.id.more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = findList(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first ListView found, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void listShowsTheStoredPlantsInTheChosenOrder() throws Exception {
        addPlant("Fern");
        addPlant("Cactus");
        // Sort order 2 lists by name, so Cactus comes before Fern.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("sort_green", 2).commit();

        MainActivity activity = start();

        assertEquals(Arrays.asList("Cactus", "Fern"), shownNames(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.guide_textview).getVisibility());
    }

    @Test
    public void searchNarrowsTheListAndClearingRestoresIt() throws Exception {
        addPlant("Fern");
        addPlant("Cactus");
        MainActivity activity = start();
        SearchView search = activity.findViewById(R.id.search_view);

        // An upper-case query still matches Fern, so the search ignores case.
        search.setQuery("FE", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Fern"), shownNames(activity));

        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shownNames(activity).size());
    }

    @Test
    public void rowMenuAndToolbarOpenTheirScreens() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        // A row tap opens the plant's diary list for a result, passing its id.
        row(activity, 0).performClick();
        Intent diaryList = shadow.getNextStartedActivityForResult().intent;
        assertEquals(DiaryListActivity.class.getName(), diaryList.getComponent().getClassName());
        assertEquals(fern.id, diaryList.getIntExtra("extra_green_id", -1));

        pickFromRowMenu(activity, 0, R.id.menu_edit_green);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(GreenEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(1018, edit.requestCode);
        assertEquals(fern.id, edit.intent.getIntExtra("extra_green_id", -1));

        pickFromRowMenu(activity, 0, R.id.menu_share);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(SelectDiaryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(fern.id, share.getIntExtra("extra_green_id", -1));

        // The add button opens the editor without an id extra, which marks a new plant.
        activity.findViewById(R.id.add_fab).performClick();
        Intent add = shadow.getNextStartedActivity();
        assertEquals(GreenEditActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("extra_green_id"));

        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowSummaryFollowsAnAlarmChangedInTheEditor() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        AlarmTable.AlarmRow alarm = addAlarm(fern, AlarmType.WATER, 20260101140000L, 3);
        MainActivity activity = start();
        TextView summary = row(activity, 0).findViewById(R.id.next_watering_textview);
        waitFor(() -> summary.getText().toString().contains(manager().getAlarmLabel(alarm)));
        String before = summary.getText().toString();

        pickFromRowMenu(activity, 0, R.id.menu_edit_green);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The alarm is changed in the database while the editor is open; returning RESULT_OK makes
        // the list reload, so the row summary takes the new label.
        alarm.alarmType = AlarmType.FERTILIZE;
        manager().updateAlarm(alarm);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> !summary.getText().toString().equals(before));

        assertTrue(summary.getText().toString().contains(manager().getAlarmLabel(alarm)));
    }

    @Test
    public void plantDeletedFromItsDiaryListLeavesTheOtherPlantListed() throws Exception {
        addPlant("Fern");
        addPlant("Cactus");
        MainActivity activity = start();

        // Row 1 is deleted through its diary list; Fern is the plant expected to remain.
        row(activity, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class, opened).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_delete_green);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());

        // The list reloads even on a cancelled result, which is how the deletion shows up.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, null);
        waitFor(() -> shownNames(activity).size() == 1);

        assertEquals(Arrays.asList("Fern"), shownNames(activity));
    }

    @Test
    public void deletingAPlantWhileSearchingRemovesItItsAlarmsAndDiaries() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        addPlant("Cactus");
        addAlarm(fern, AlarmType.WATER, 20260101140000L, 3);
        DiaryTable.DiaryRow diary = new DiaryTable.DiaryRow();
        diary.greenId = fern.id;
        diary.photo = "";
        diary.aid = new int[0];
        diary.state = PlantHealth.NONE;
        manager().addDiary(diary);
        MainActivity activity = start();
        SearchView search = activity.findViewById(R.id.search_view);
        // The search leaves Fern alone at row 0, so the row menu below deletes it.
        search.setQuery("fer", false);
        shadowOf(Looper.getMainLooper()).idle();

        pickFromRowMenu(activity, 0, R.id.menu_delete_green);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the filtered list empty the guide shows, and the plant's alarms, diaries and
        // scheduled alarm are gone.
        assertEquals(0, shownNames(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guide_textview).getVisibility());
        assertEquals(0, manager().getAlarmsForGreen(fern.id).size());
        assertEquals(0, manager().getDiaryRows(fern.id).size());
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        // Clearing the search shows that only Cactus remains stored.
        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Cactus"), shownNames(activity));
    }

    @Test
    public void scrolledListShowsTheScrollTopButtonWhichGoesBackToTheTop() throws Exception {
        // Thirty rows make the list tall enough to scroll.
        for (int i = 0; i < 30; i++) {
            addPlant("Plant " + i);
        }
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.green_recyclerview);
        View toTop = activity.findViewById(R.id.to_top_fab);
        assertEquals(View.GONE, toTop.getVisibility());

        // Scrolling 2000 pixels down reveals the to-top button.
        list.scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, toTop.getVisibility());

        toTop.performClick();
        // idleFor lets the scroll back run to its end, after which the button hides again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.computeVerticalScrollOffset());
        assertEquals(View.GONE, toTop.getVisibility());
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        MainActivity activity = start();

        // Back only opens the quit dialog; the activity finishes after its positive button.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void startReschedulesTheAlarmsUnlessAllAreIgnored() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        addAlarm(fern, AlarmType.WATER, 20260101140000L, 3);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ignore_all_alarm", true).commit();
        start();
        // No event signals that nothing was scheduled, so the test waits a fixed half second
        // before checking.
        Thread.sleep(500);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // With the flag cleared, a fresh start schedules Fern's one alarm.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ignore_all_alarm", false).commit();
        start();
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void alarmNotificationStopsTheSoundAndOpensThePlant() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        Uri sound = Uri.parse("content://media/ring");
        // Registers a 1000 ms clip with no preparation delay so the shadow player can prepare and
        // start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(app, sound);
        player.prepare();
        player.start();
        // Puts the playing player into AlarmReceiver's static player field, where the stop-alarm
        // launch finds it.
        setStatic(AlarmReceiver.class, "player", player);

        // Launching with the STOP_ALARM action releases the player, leaving it in state END, and
        // opens the plant's diary list.
        Intent intent = new Intent("com.bellatia.green.STOP_ALARM").putExtra("extra_green_id", fern.id);
        MainActivity activity = start(intent);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaryListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(fern.id, opened.getIntExtra("extra_green_id", -1));
    }

    @Test
    public void emptyListShowsTheGuide() throws Exception {
        // With no plants the list stays empty and the guide text shows.
        MainActivity activity = start();

        assertEquals(0, shownNames(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guide_textview).getVisibility());
    }
}
