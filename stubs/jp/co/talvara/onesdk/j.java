// Stand-in for the ones ad SDK's ad manager (the SDK is not served and ships shrunk: j is the name
// the app calls). It never has an ad view to give, so no ad shows.
package jp.co.talvara.onesdk;

import android.app.Activity;

public class j {
    private static final j instance = new j();

    public static j a(Activity activity) {
        return instance;
    }

    /** The ad view of the given kind and position, or null: no ad ever loads. */
    public a_2 a(int kind, int position, Activity activity) {
        return null;
    }
}
