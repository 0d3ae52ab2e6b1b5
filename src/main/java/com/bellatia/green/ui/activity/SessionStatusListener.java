package com.bellatia.green.ui.activity;

import com.bellatia.green.log.AppLog;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Logs the Facebook session's changes; the button's look follows the session in onResume.
 */
class SessionStatusListener implements Session.StatusCallback {
    private final SettingActivity activity;

    SessionStatusListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        AppLog.log("SettingActivity", "facebook session: " + state + (exception != null ? ", " + exception : ""));
    }
}
