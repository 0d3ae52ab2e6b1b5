// Stand-in for the ones ad SDK's configuration (the SDK is not served): it is never enabled, so
// the OneSDK* wrappers track nothing.
package jp.co.talvara.onesdk.internal;

import android.app.Application;

import jp.co.talvara.onesdk.SdkOptions;

public class SdkConfig {
    public static boolean enabled = false;

    public static void init(Application application, SdkOptions options) {
    }
}
