package app.green.core.setup;

import android.content.Context;

/**
 * Start-up hook called once from Application.onCreate; the app has nothing more to set up here.
 */
public class AppSetup {
    public static void initialize(Context context) {
    }
}
