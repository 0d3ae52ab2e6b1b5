/*
 * Handles rewarded-video events for MyIabActivity. Earning a reward logs an event, stores the
 * current time under banana in the default shared preferences, sets Application.debugMode and
 * closes the activity. Closing the video shows a reward toast when AppPrefs reports a reward
 * within the last day; otherwise it requests a new ad. A loaded ad is shown at once only while
 * waitingForAd is set, a flag that IabCancelListener clears on cancel.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.bellatia.green.R;
import com.bellatia.green.utils.Application;
import com.bellatia.libjee.ui.DialogUtils;

import app.green.prefs.AppPrefs;

class RewardedAdListener implements RewardedVideoAdListener {

    final MyIabActivity activity;

    RewardedAdListener(MyIabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        String type = reward.getType();
        int amount = reward.getAmount();
        Application app = (Application) activity.getApplication();
        app.logEvent("my_iab", "get_reward", 0);

        final Context appContext = activity.getApplicationContext();
        if (appContext != null) {
            long nowTime = System.currentTimeMillis();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
            SharedPreferences.Editor editor = pref.edit();
            // The value is milliseconds since the epoch; apply saves it without blocking the UI
            // thread.
            editor.putLong("banana", nowTime);
            editor.apply();
        }

        Application.debugMode = true;
        activity.finish();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        Application app = (Application) activity.getApplication();
        app.logEvent("my_iab", "start_video", 0);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A closed video with no recent reward rebuilds the ad request, so another video can load.
        if (AppPrefs.isWithinLastDay(activity.getApplicationContext())) {
            Toast.makeText(activity.getApplicationContext(), R.string.msg_reward, Toast.LENGTH_LONG).show();
        } else {
            // the video was closed without an active reward
            activity.buildRewardedAdRequest();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (activity.waitingForAd) {
            DialogUtils.dismissProgressDialog();
            // The flag is cleared before showing, so a later load event does not show a second ad
            // on its own.
            activity.waitingForAd = false;

            activity.showRewardedAd();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
