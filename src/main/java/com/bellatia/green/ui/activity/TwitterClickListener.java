/*
 * Toggles the settings screen's Twitter connection from one button, using state kept on
 * SettingActivity, where twitterConnected picks the branch.
 */
package com.bellatia.green.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellatia.green.R;
import com.bellatia.green.model.TwitterHelper;

/**
 * The Twitter button: signs out when connected, otherwise opens the sign-in page (request 1010).
 */
class TwitterClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    TwitterClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.twitterConnected) {
            TwitterHelper.logout(activity);
            // Cleared at once, with the button shown as off, so the next tap starts a sign-in.
            activity.twitterConnected = false;
            activity.twitterButton.setBackgroundResource(R.drawable.setting_btn_off);
        } else {
            // The flag is set before the sign-in screen starts; twitterConnected is not changed
            // here, so the button keeps its off look.
            activity.twitterLoginPending = true;
            activity.startActivityForResult(new Intent(activity, TwitterLoginActivity.class), 1010);
        }
    }
}
