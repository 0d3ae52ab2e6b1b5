package com.bellatia.green.ui.activity;

import com.bellatia.green.log.AppLog;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

/**
 * Logs who is signed in to Facebook (null when nobody is).
 */
class FacebookUserInfoCallback implements LoginButton.UserInfoChangedCallback {
    private final SettingActivity activity;

    FacebookUserInfoCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoFetched(GraphUser user) {
        AppLog.log("SettingActivity", "facebook user: " + (user != null ? user.getName() : null));
    }
}
