/*
 * Carries out the restore that BackupManager confirmed. Cancel and negative only delete the
 * unpacked restore folder. Positive restores photos first; the database and settings are copied
 * only if the photos step succeeded. Only when all three succeed is the restore folder removed,
 * GreenManager's tables and alarms rebuilt and the activity recreated. Otherwise a toast reports
 * the failure.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import app.green.prefs.AppPrefs;
import app.logging.Logger;
import com.bellatia.green.R;
import com.bellatia.libjee.ui.ConfirmListener;
import com.bellatia.libjee.utils.AppInfoUtils;
import com.bellatia.libjee.utils.DiskCache;
import com.bellatia.libjee.utils.FileUtils;

import java.util.Map;

final class RestoreCallback implements ConfirmListener {

    final Activity activity;
    final DiskCache storage;
    final String backupDir;
    /**
     * settingsName is the backup file's display name, used here only to build the temporary
     * preferences file name.
     */
    final String settingsName;

    RestoreCallback(Activity contextActivity, DiskCache storage, String backupDir, String settingsName) {
        this.activity = contextActivity;
        this.storage = storage;
        this.backupDir = backupDir;
        this.settingsName = settingsName;
    }

    @Override
    public void onCancel() {
        storage.remove("restore");
    }

    @Override
    public void onNegative() {
        storage.remove("restore");
    }

    @Override
    public void onPositive() {
        DiskCache pictureStorage = new DiskCache(activity, 5, Environment.DIRECTORY_PICTURES);
        String pictureDir = pictureStorage.getRootPath();
        String originDir = backupDir + "/origin";
        boolean isImageRestored = false;
        // A backup's photos sit in its "origin" folder; current pictures are cleared first, so
        // restored photos replace them instead of mixing with them.
        if (FileUtils.isDirectory(originDir)) {
            pictureStorage.clear(null);
            isImageRestored = FileUtils.copyDirectory(originDir, pictureDir);
        } else {
            // a backup without photos has no origin dir
            isImageRestored = true;
        }

        boolean isDbRestored = false;
        boolean isSettingsRestored = false;
        if (isImageRestored) {
            String srcDBPath = backupDir + "/" + "green.db";
            // The database counts as restored only when copy returns a positive result; the
            // unpacked green.db is deleted in either case.
            isDbRestored = FileUtils.copy(srcDBPath, activity.getDatabasePath("green.db").getPath()) > 0L;
            FileUtils.delete(srcDBPath);

            String srcPrefsPath = backupDir + "/Setting.xml";
            // Settings are looked for first as Setting.xml, then under the package's default
            // preferences file name.
            if (!FileUtils.isFile(srcPrefsPath)) {
                srcPrefsPath = backupDir + "/" + activity.getPackageName() + "_preferences.xml";
            }
            if (FileUtils.isFile(srcPrefsPath)) {
                // Slashes become underscores so the name stays one file name, e.g. "a/b.zip" gives
                // Setting_a_b.zip.xml; a null name gives Setting_null. The file is written
                // straight into shared_prefs so getSharedPreferences can load it by that name.
                String prefsName = "Setting_" + String.valueOf(settingsName).replace('/', '_');
                String dstPrefsPath = AppInfoUtils.getDataDir(activity) + "/shared_prefs/" + prefsName + ".xml";
                isSettingsRestored = FileUtils.copy(srcPrefsPath, dstPrefsPath) > 0L;
                // this flag must survive the settings import
                boolean preservedFlag = AppPrefs.getPreservedFlag(activity);
                SharedPreferences restoredPrefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                if (restoredPrefs != null) {
                    // copy every restored value into the default preferences
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    // Clearing first drops keys that the backup lacks. Only Boolean, Float,
                    // Integer, Long and String values are copied, so string sets are skipped.
                    editor.clear();
                    for (Map.Entry entry : restoredPrefs.getAll().entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof Boolean) {
                            editor.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Float) {
                            editor.putFloat(key, (Float) value);
                        } else if (value instanceof Integer) {
                            editor.putInt(key, (Integer) value);
                        } else if (value instanceof Long) {
                            editor.putLong(key, (Long) value);
                        } else if (value instanceof String) {
                            editor.putString(key, (String) value);
                        }
                    }
                    // apply updates the in-memory values at once and writes to disk in the
                    // background, so onPrefsRestored already sees the restored settings.
                    editor.apply();
                    AppPrefs.onPrefsRestored(activity);
                }
                // Both the temporary and the unpacked preferences files are deleted. The saved
                // flag is written back last so the backup cannot overwrite it.
                FileUtils.delete(dstPrefsPath);
                FileUtils.delete(srcPrefsPath);
                AppPrefs.setPreservedFlag(activity, preservedFlag);
            }
        }

        // All three flags must hold. A backup with no settings file leaves isSettingsRestored
        // false and ends in the failure toast.
        if (isImageRestored && isDbRestored && isSettingsRestored) {
            storage.remove("restore");

            // The GreenManager instance reinitializes its tables and default units against the
            // copied database. Alarms are cancelled before they are rescheduled.
            GreenManager gm = GreenManager.getInstance(activity);
            gm.initTables(activity);
            gm.initDefaultUnits();
            gm.cancelAlarms(activity);
            gm.rescheduleAlarms(activity);

            Toast.makeText(activity, R.string.msg_restored_successfully, Toast.LENGTH_LONG).show();

            // Recreating the activity rebuilds its UI with the restored data and settings.
            activity.recreate();
            Logger.logInfo("BackupManager", "*** 복원성공 ***");
        } else {
            Toast.makeText(activity, "Restore failed!", Toast.LENGTH_LONG).show();
        }
    }
}
