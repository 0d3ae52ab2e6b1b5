/*
 * Checks a user-chosen backup file and asks before restoring it. The file at the Uri is unzipped
 * into a "restore" folder of a DiskCache. The unpacked green.db is then opened read-only to
 * confirm it has a table named Green, and only after that is a confirmation dialog shown with the
 * file's display name. Failures either return silently or show the same "not my db" dialog. The
 * copying itself happens later in RestoreCallback, which gets the storage and the unpacked folder
 * path.
 */
package app.data;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.logging.Logger;
import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.DiskCache;
import com.bellatia.libjee.utils.FileUtils;
import com.bellatia.libjee.utils.ZipUtils;

import java.io.IOException;
import java.io.InputStream;

public class BackupManager {

    /**
     * A null Uri means there is nothing to restore, so the method returns before touching storage.
     */
    public static void restoreFromUri(Activity activity, Uri uri) {
        Logger.logInfo("BackupManager", "restoreStep2: " + uri);
        if (uri == null) {
            return;
        }

        // The "restore" folder made under this cache holds the unpacked backup; RestoreCallback
        // removes the same name when the user cancels or the restore succeeds.
        DiskCache storage = new DiskCache(activity, 4, "");
        final String name = "restore";
        boolean mkdirResult = storage.ensureDir(name);
        Logger.logInfo("BackupManager", "restoreStep2, restore mkdir: " + mkdirResult);
        String backupDir = storage.resolvePath(name);
        Logger.logInfo("BackupManager", "restoreStep2, restore dir: " + backupDir);
        // The path is resolved before this check only so it can be logged; without the folder
        // there is nowhere to unzip, so the restore stops without a dialog.
        if (mkdirResult == false) {
            return;
        }

        try {
            final ContentResolver contentResolver = activity.getContentResolver();
            InputStream ins = contentResolver.openInputStream(uri);
            // Unpacks the chosen file into the restore folder; the boolean result decides whether
            // the rejection dialog below is shown.
            boolean isUnzipSuccess = ZipUtils.unzip(ins, backupDir);
            if (ins != null)
                ins.close();

            Logger.logInfo("BackupManager", "restoreStep2, BDZip.unzip: " + isUnzipSuccess);

            if (isUnzipSuccess == false) {
                DialogUtils.showOkDialog(activity,
                        activity.getString(R.string.settings_restore),
                        activity.getString(R.string.settings_restore_not_my_db),
                        activity.getString(android.R.string.ok), true,
                        null);
                return;
            }

            // If the folder is missing at this point, the method ends without any dialog.
            String dir = storage.resolvePath("/" + name);
            if (FileUtils.isDirectory(dir) == false) {
                return;
            }

            boolean greenDBExists = false;

            // The backup counts as valid only if it contains green.db and that database has a
            // Green table; a missing file leaves greenDBExists false.
            String srcDBPath = dir + "/green.db";
            Logger.logInfo("BackupManager", "restoreStep2, srcDBPath: " + srcDBPath);
            if (FileUtils.isFile(srcDBPath)) {
                SQLiteDatabase srcDatabase = SQLiteDatabase.openDatabase(srcDBPath, null, SQLiteDatabase.OPEN_READONLY);

                // sqlite_master lists the database's tables, so a count above zero means Green
                // exists; read-only mode keeps the check from changing the unpacked copy.
                Cursor cursor = srcDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name='Green'", null);
                Logger.logInfo("BackupManager", "restoreStep2, cursor: " + cursor);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        greenDBExists = true;
                    }
                    cursor.close();
                }
                srcDatabase.close();
            }

            if (greenDBExists == false) {
                DialogUtils.showOkDialog(activity,
                        activity.getString(R.string.settings_restore),
                        activity.getString(R.string.settings_restore_not_my_db),
                        activity.getString(android.R.string.ok), true,
                        null);
                return;
            }

            Cursor cursor = null;
            try {
                // Reads the Uri's own metadata row to get its DISPLAY_NAME; a null or empty cursor
                // means no confirmation is shown.
                cursor = contentResolver.query(uri, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    String displayName = cursor.getString(index);
                    // The display name becomes the dialog title and is handed to RestoreCallback,
                    // which builds a temporary preferences file name from it; confirming runs
                    // onPositive there.
                    DialogUtils.showConfirmDialog(activity,
                            displayName,
                            activity.getString(R.string.settings_restore_ask),
                            activity.getString(R.string.settings_restore),
                            activity.getString(android.R.string.cancel), true,
                            new RestoreCallback(activity, storage, dir, displayName));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (IOException e) {
            // A file that cannot be read or unpacked gets the same dialog as a failed unzip.
            e.printStackTrace();
            DialogUtils.showOkDialog(activity,
                    activity.getString(R.string.settings_restore),
                    activity.getString(R.string.settings_restore_not_my_db),
                    activity.getString(android.R.string.ok), true,
                    null);
        }
    }

}
