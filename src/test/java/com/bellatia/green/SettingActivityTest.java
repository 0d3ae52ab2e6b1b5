/*
 * Exercises SettingActivity, a screen of checkboxes and buttons, under Robolectric. Checkbox taps
 * are checked against default SharedPreferences and AppPrefs, backup and restore against the plant
 * count and a preference, and the sign-in and purchase buttons against the intents they start.
 * start builds the screen and waits until the crop-photo checkbox shows checked before returning
 * it. In the restore test the backup button must run first, because the restore reads the file it
 * wrote through a stream registered with the shadow ContentResolver.
 */
package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.bellatia.green.ui.activity.MyIabActivity;
import com.bellatia.green.model.TwitterHelper;
import com.bellatia.green.ui.activity.SettingActivity;
import com.bellatia.green.ui.activity.TwitterLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.green.prefs.AppPrefs;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestBase {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private SettingActivity start() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The wait ends only once the crop-photo box is checked, so a test that stores
        // use_crop_photo as false cannot use start; the first test builds the screen itself for
        // that reason.
        waitFor(() -> ((CheckBox) activity.findViewById(R.id.use_crop_photo_checkbox)).isChecked());
        return activity;
    }

    @Test
    public void checkboxesShowAndWriteTheirPreferences() throws Exception {
        // commit writes synchronously, so both values are stored before the screen reads them.
        prefs().edit().putBoolean("use_crop_photo", false).putBoolean("vibration_on_alarm", true).commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox vibration = (CheckBox) activity.findViewById(R.id.vibration_on_alarm_checkbox);
        // vibration_on_alarm was stored true, so its box turning checked shows the stored values
        // have reached the screen.
        waitFor(vibration::isChecked);
        assertFalse(((CheckBox) activity.findViewById(R.id.use_crop_photo_checkbox)).isChecked());

        int[] boxes = { R.id.ignore_alarm_checkbox, R.id.vibration_on_alarm_checkbox, R.id.ignore_silent_mode_checkbox,
                R.id.show_weather_checkbox, R.id.use_crop_photo_checkbox };
        // Each box is tapped once, and the asserts expect every stored value to be the opposite of
        // what the box showed; for example, crop photo goes from the stored false to true.
        for (int id : boxes) {
            activity.findViewById(id).performClick();
        }

        assertTrue(AppPrefs.isIgnoreAllAlarm(app));
        assertFalse(prefs().getBoolean("vibration_on_alarm", true));
        assertTrue(prefs().getBoolean("ignore_silent_mode", false));
        assertFalse(prefs().getBoolean("show_weather", true));
        assertTrue(AppPrefs.isUseCropPhoto(app));
    }

    @Test
    public void restoreBringsBackWhatTheBackupHeld() throws Exception {
        addPlant("fern");
        prefs().edit().putBoolean("show_weather", false).commit();
        SettingActivity activity = start();

        activity.findViewById(R.id.backup_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.msg_backup_successfully), ShadowToast.getTextOfLatestToast());

        // After the backup a second plant is added and the weather box is tapped, so the restore
        // has both a table change and a preference change to undo.
        addPlant("cactus");
        ((CheckBox) activity.findViewById(R.id.show_weather_checkbox)).performClick();
        assertEquals(2, manager().getGreenCount());

        // Robolectric on Java 17 cannot close FileProvider's file descriptors, so the backup is read
        // through a registered stream.
        File backup = new File(app.getExternalFilesDir(null), "backup/green.green");
        Uri uri = FileProvider.getUriForFile(app, "com.bellatia.green.fileprovider", backup);
        // registerInputStream hands out this single stream for the URI, so the backup can be read
        // only once in this test.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(backup));
        activity.findViewById(R.id.restore_button).performClick();
        // The first idle lets the confirmation dialog appear; its positive button starts the
        // restore, and the second idle lets it finish.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.msg_restored_successfully), ShadowToast.getTextOfLatestToast());
        // One plant named fern and show_weather false again show that both the database and the
        // preferences came from the backup.
        assertEquals(1, manager().getGreenCount());
        assertEquals("fern", manager().getGreenRow(0).name);
        assertFalse(prefs().getBoolean("show_weather", true));
    }

    @Test
    public void restoreWithoutBackupSaysSo() throws Exception {
        SettingActivity activity = start();

        // Nothing was backed up in this test, and the toast is read with no idling.
        activity.findViewById(R.id.restore_button).performClick();

        assertEquals(app.getString(R.string.msg_no_backup), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookButtonOpensTheFacebookLogin() throws Exception {
        SettingActivity activity = start();

        activity.findViewById(R.id.facebook_button).performClick();

        // Only the class name of the started component is compared; Robolectric records the intent
        // without launching that activity.
        assertEquals("com.facebook.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twitterSignInThatTwitterRefusesEndsSignedOut() throws Exception {
        SettingActivity activity = start();
        activity.findViewById(R.id.twitter_button).performClick();
        // The button starts the login screen for a result, and that same intent builds
        // TwitterLoginActivity so it gets the same extras.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        TwitterLoginActivity login = Robolectric.buildActivity(TwitterLoginActivity.class, started).setup().get();
        // twitter4j gives up within its few-second timeouts when Twitter can't be reached
        for (int i = 0; i < 5 && !login.isFinishing(); i++) {
            // Up to five waits in a row, stopping as soon as the login screen finishes; the assert
            // after the loop fails if it never does.
            waitFor(login::isFinishing);
        }
        assertTrue(login.isFinishing());
        // Robolectric does not pass results between separately built activities, so the login
        // screen's result code is handed to SettingActivity by hand.
        shadowOf(activity).receiveResult(started, shadowOf(login).getResultCode(), null);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        // The background is identified by the drawable resource it was created from, which here is
        // the off state.
        assertEquals(R.drawable.setting_btn_off, shadowOf(activity.findViewById(R.id.twitter_button).getBackground()).getCreatedFromResId());
        assertFalse(TwitterHelper.isLoggedIn(app));
    }

    @Test
    public void buyNoAdsOpensThePurchaseScreenAndLeavesPremiumOff() throws Exception {
        SettingActivity activity = start();

        activity.findViewById(R.id.buy_no_ads_layout).performClick();

        assertEquals(MyIabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the purchase screen alone does not turn on the premium flag.
        assertFalse(AppPrefs.isApple(app));
    }
}
