package com.bellatia.green.ui.activity;

/**
 * Closes the login screen with its result.
 */
class LoginFinishRunnable implements Runnable {
    private final TwitterLoginActivity activity;
    private final int result;

    LoginFinishRunnable(TwitterLoginActivity activity, int result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.setResult(result);
        activity.finish();
    }
}
