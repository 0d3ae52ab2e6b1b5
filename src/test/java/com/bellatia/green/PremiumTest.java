/*
 * Drives the app's premium features and the developer support screen under Robolectric, checking
 * the premium flag read through AppPrefs.isApple. Tests build the activities they need, tap their
 * views, then drain the paused main looper with idle or idleFor so that queued billing, toast and
 * dialog work runs before the asserts. Which store item counts as owned is static state in
 * IabHelper, set with setOwnedForTest and cleared around every test. ownAndRestore and
 * checkPremium are shared steps that several tests chain. mainBanner reads a private field by
 * reflection to tell whether the main screen set up ads.
 */
package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import app.green.prefs.AppPrefs;
import app.logging.Logger;

import com.bellatia.green.ui.activity.CheckPremiumActivity;
import com.bellatia.green.ui.activity.DevSupportActivity;
import com.bellatia.green.ui.activity.MainActivity;
import com.bellatia.green.ui.activity.MyIabActivity;
import com.bellatia.green.ui.activity.SettingsActivity;
import com.bellatia.green.ui.activity.base.AdBaseActivity;
import com.bellatia.green.utils.Application;
import com.bellatia.iabhelper.utils.IabHelper;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** Premium: purchase, restore and consume through the billing stand-in, promo code, reward pass, developer support. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends AppTestBase {

    @Before
    public void resetStandIns() throws Exception {
        // IabHelper's owned items and Logger's logPath are static and outlive a single test, so
        // clearing them here means no test starts with an item owned or a log path left over from
        // an earlier one.
        IabHelper.clearOwnedForTest();
        setStatic(Logger.class, "logPath", null);
    }

    @After
    public void clearOwned() {
        // Cleared on the way out too, so an item this test marked owned does not linger for
        // whatever runs after this class.
        IabHelper.clearOwnedForTest();
    }

    static void idle() {
        // Runs every task already queued on the paused main looper without moving its clock;
        // clicks that post their work need this before their effects can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // Robolectric keeps the most recently shown dialog, so callers rely on the click just
        // before being the one that opened the dialog they want.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private boolean premium() {
        return AppPrefs.isApple(app);
    }

    /** Makes the store own the item (a test's own stand-in call), then restores it on the purchase screen. */
    private MyIabActivity ownAndRestore() {
        // The screen is set up before the item is marked owned and the restore button is tapped
        // afterwards, so this step goes through the restore path; callers check that the screen
        // finishes and premium turns on.
        MyIabActivity activity = Robolectric.buildActivity(MyIabActivity.class).setup().get();
        IabHelper.setOwnedForTest("green_no_ads");
        activity.findViewById(R.id.premium_restore_btn).performClick();
        // Runs whatever the restore click queued, so callers see the finished restore.
        idle();
        return activity;
    }

    private CheckPremiumActivity checkPremium() {
        CheckPremiumActivity activity = Robolectric.buildActivity(CheckPremiumActivity.class).setup().get();
        // idleFor moves the looper clock ahead one second and runs the tasks that fall due, so
        // work the status screen schedules up to a second ahead has filled the text the tests
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The banner the main screen builds when it shows ads (none loads from the ads stand-in). */
    private static Object mainBanner() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner is kept in a private field declared on AdBaseActivity, not on MainActivity,
        // so the field is looked up on that class.
        Field banner = AdBaseActivity.class.getDeclaredField("bannerAdView");
        banner.setAccessible(true);
        // Returns null when the screen created no banner; the tests expect this once premium is
        // on, and a banner for a new install.
        return banner.get(main);
    }

    @Test
    public void newInstallIsNotPremiumAndRequestsAds() throws Exception {
        assertFalse(premium());
        assertNotNull(mainBanner());

        MyIabActivity activity = Robolectric.buildActivity(MyIabActivity.class).setup().get();
        idle();
        assertFalse(activity.isFinishing());
        // After idling, a non-premium user still sees the restore row and the screen stays open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.premium_restore_layout).getVisibility());
    }

    @Test
    public void ownedItemFoundAtStartRecordsPremium() throws Exception {
        // The item is owned before MainActivity starts, so premium is recorded with no restore tap
        // at all.
        IabHelper.setOwnedForTest("green_no_ads");

        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the startup work finish before the flag is read.
        idle();

        assertTrue(premium());
    }

    @Test
    public void buyingEndsUnpaid() {
        MyIabActivity activity = Robolectric.buildActivity(MyIabActivity.class).setup().get();
        idle();

        // A purchase tap followed by idle leaves the flag off and the screen open.
        activity.findViewById(R.id.purchase_btn_container).performClick();
        idle();

        assertFalse(premium());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreNeedsAnOwnedItemAndConsumeClearsPremium() throws Exception {
        MyIabActivity screen = Robolectric.buildActivity(MyIabActivity.class).setup().get();
        // First a restore with nothing owned: premium stays off and the latest toast carries the
        // restore-failed text.
        screen.findViewById(R.id.premium_restore_btn).performClick();
        idle();
        assertFalse(premium());
        assertEquals(app.getString(R.string.premium_restore_fail_msg), ShadowToast.getTextOfLatestToast());

        // Then the shared step owns and restores the item; the screen finishes, premium is on and
        // a freshly built main screen creates no banner.
        assertTrue(ownAndRestore().isFinishing());
        assertTrue(premium());
        assertNull(mainBanner());

        CheckPremiumActivity check = checkPremium();
        assertTrue(text(check, R.id.premium_status_textview).contains("- State: Purchased"));
        View consume = check.findViewById(R.id.consume_btn);
        assertEquals(View.VISIBLE, consume.getVisibility());

        // Consuming clears premium and hides the button at once, but the status text changes only
        // after another second of looper time, so idleFor runs before the final text check.
        consume.performClick();
        idle();
        assertFalse(premium());
        assertEquals(View.GONE, consume.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(check, R.id.premium_status_textview).contains("No purchase record"));
    }

    @Test
    public void promoCodeIsRefusedAndPremiumStaysOff() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        fragment.findPreference("settings_promo_code").performClick();
        AlertDialog input = dialog();
        // The EditText is taken as the first child of the dialog's custom view, so this breaks if
        // the layout puts anything before it.
        EditText field = (EditText) ((android.view.ViewGroup) shadowOf(input).getView()).getChildAt(0);
        field.setText("FREE2024");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // idle then one second of looper time let the code check run and its message dialog appear
        // before dialog() is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // dialog() now returns the refusal message dialog, since it is the latest one shown.
        assertEquals(app.getString(R.string.msg_promocode_not_valid), shadowOf(dialog()).getMessage().toString());
        assertFalse(premium());
    }

    @Test
    public void rewardPassLastsOneDayAndIsNoPurchase() {
        // The static reward switch is set before the screen is built, and the test then expects
        // the reward row to be visible.
        Application.useRewardAd = true;
        MyIabActivity activity = Robolectric.buildActivity(MyIabActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reward_layout).getVisibility());
        activity.findViewById(R.id.reward_btn).performClick();
        idle();
        // Tapping the reward button alone does not close the screen; only the reward callback
        // below does.
        assertFalse(activity.isFinishing());

        // Delivers a reward of type "day" and amount 1; after idle the screen finishes, yet the
        // premium flag stays off and the status screen lists the reward instead.
        RewardedVideoAd.rewardForTest("day", 1);
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(premium());
        assertTrue(text(checkPremium(), R.id.premium_status_textview).contains("Reward: 1 Day Free"));
    }

    @Test
    public void loggingWritesALogThatCanBeViewedAndRemoved() {
        DevSupportActivity dev = Robolectric.buildActivity(DevSupportActivity.class).setup().get();
        // The log file named by Logger.getLogPath is already non-empty right after the tap, with
        // no idling.
        dev.findViewById(R.id.start_log_layout).performClick();
        File log = new File(Logger.getLogPath());
        assertTrue(log.length() > 0);
        assertTrue(text(dev, R.id.logging_textview).startsWith("Logging started"));

        // The viewer gets an ACTION_VIEW intent with a content URI and the read-grant flag, so
        // another app can open the file through a provider rather than by path.
        dev.findViewById(R.id.view_log_layout).performClick();
        Intent view = shadowOf(dev).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        dev.findViewById(R.id.remove_log_layout).performClick();
        // Removal asks first; the file is gone only after the positive button and an idle.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(log.exists());

        dev.findViewById(R.id.stop_log_layout).performClick();
        assertTrue(text(dev, R.id.logging_textview).startsWith("Logging stopped"));
    }

    @Test
    public void deletePremiumClearsItAndAsksSettingsToRecreate() {
        DevSupportActivity plain = Robolectric.buildActivity(DevSupportActivity.class).setup().get();
        // Without premium the delete-premium row is hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.delete_premium_layout).getVisibility());

        // Premium is turned on first, and a DevSupportActivity built afterwards is the one used
        // for the delete.
        ownAndRestore();
        DevSupportActivity dev = Robolectric.buildActivity(DevSupportActivity.class).setup().get();
        dev.findViewById(R.id.delete_premium_layout).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(premium());
        assertEquals(3001, shadowOf(dev).getResultCode());
    }
}
