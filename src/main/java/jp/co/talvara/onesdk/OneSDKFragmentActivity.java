/*
 * FragmentActivity counterpart of OneSDKActivity: each of the six lifecycle callbacks (create,
 * start, resume, pause, stop, destroy) calls the support-library superclass first and then reports
 * itself to the shared LifecycleTracker, with the saved Bundle on create. Forwarding happens only
 * while SdkConfig.enabled is true, so with the SDK off the activity adds nothing to
 * FragmentActivity.
 */
package jp.co.talvara.onesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import jp.co.talvara.onesdk.internal.LifecycleTracker;
import jp.co.talvara.onesdk.internal.SdkConfig;

public class OneSDKFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The flag is checked on each callback, so toggling it mid-life leaves the tracker with a
        // partial sequence.
        if (SdkConfig.enabled) {
            LifecycleTracker.getInstance().onCreate(this, state);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SdkConfig.enabled) {
            LifecycleTracker.getInstance().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SdkConfig.enabled) {
            LifecycleTracker.getInstance().onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SdkConfig.enabled) {
            LifecycleTracker.getInstance().onDestroy(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (SdkConfig.enabled) {
            LifecycleTracker.getInstance().onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (SdkConfig.enabled) {
            LifecycleTracker.getInstance().onStop(this);
        }
    }
}
