// Stand-in for the ones ad SDK's activity lifecycle tracker: every callback is dropped.
package jp.co.talvara.onesdk.internal;

import android.app.Activity;
import android.os.Bundle;

public class LifecycleTracker {
    private static final LifecycleTracker instance = new LifecycleTracker();

    public static LifecycleTracker getInstance() {
        return instance;
    }

    public void onCreate(Activity activity, Bundle state) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
