/*
 * Sets up SdkConfig with this Application and default SdkOptions in onCreate, which Android runs
 * before creating any of the app's activities.
 */
package jp.co.talvara.onesdk;

import android.app.Application;
import jp.co.talvara.onesdk.internal.SdkConfig;

public class OneSDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkConfig.init(this, new SdkOptions());
    }
}
