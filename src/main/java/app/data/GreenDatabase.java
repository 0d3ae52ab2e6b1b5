/*
 * Keeps a single lazily created database named "green" in folder "green", passing
 * Application.store as a string for the version id.
 */
package app.data;

import android.content.Context;

import com.bellatia.green.utils.Application;

import lib.db.BaseDatabase;

public class GreenDatabase extends BaseDatabase {

    private static GreenDatabase instance;

    private GreenDatabase(Context context, String name, String folder, String verId) {
        super(context, name, folder, verId);
    }

    /**
     * The first call's Context builds the instance; later calls ignore their Context argument.
     */
    public static GreenDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GreenDatabase(context, "green", "green", Application.store.toString());
        }
        return instance;
    }
}
