/*
 * Activity base class that forwards each of the six lifecycle callbacks (create, start, resume,
 * pause, stop, destroy) to the shared LifecycleTracker, passing itself and, for onCreate, the
 * saved Bundle. Each override calls the superclass first and forwards only while SdkConfig.enabled
 * is true, so with the SDK disabled it behaves like a plain Activity.
 */
package jp.co.talvara.onesdk;

import android.app.Activity;
import android.os.Bundle;
import jp.co.talvara.onesdk.internal.LifecycleTracker;
import jp.co.talvara.onesdk.internal.SdkConfig;

public class OneSDKActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The flag is read again on every callback, so a change shows up at the next lifecycle
        // event and the tracker may see only part of an activity's events.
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
