/*
 * Runs off the UI thread. It builds the archive in a staging folder, zips it into the target file,
 * deletes the staging folder, and then posts the result to the activity's handler.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;

import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.libjee.utils.AppInfoUtils;
import com.bellatia.libjee.utils.DiskCache;
import com.bellatia.libjee.utils.FileUtils;
import com.bellatia.libjee.utils.ZipUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import app.data.GreenManager;

/**
 * Writes the backup archive BackupManager restores: green.db, the photos under origin/ and the
 * preferences file, zipped from a staging folder into the target's file.
 */
class BackupRunnable implements Runnable {
    private final SettingActivity activity;
    private final BackupTarget target;

    BackupRunnable(SettingActivity activity, BackupTarget target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        DiskCache staging = new DiskCache(context, 4, "");
        // Removing any earlier staging folder first keeps leftovers out of this archive.
        staging.remove("backup");
        staging.ensureDir("backup/origin");
        String dir = staging.resolvePath("backup");

        FileUtils.copy(context.getDatabasePath("green.db").getPath(), dir + "/green.db");
        GreenManager manager = GreenManager.getInstance(context);
        // Plants are read by index from 0 to getGreenCount() minus one. Each plant photo and each
        // of its diary photos keeps its file name under origin/.
        for (int i = 0; i < manager.getGreenCount(); i++) {
            GreenTable.GreenRow green = manager.getGreenRow(i);
            FileUtils.copy(manager.resolvePhotoPath(green.photo), dir + "/origin/" + green.photo);
            for (DiaryTable.DiaryRow diary : (List<DiaryTable.DiaryRow>) manager.getDiaryRows(green.id)) {
                FileUtils.copy(manager.resolvePhotoPath(diary.photo), dir + "/origin/" + diary.photo);
            }
        }
        // This is the default preferences file name, <package>_preferences.xml, in the app's
        // shared_prefs folder.
        String prefsName = context.getPackageName() + "_preferences.xml";
        FileUtils.copy(AppInfoUtils.getDataDir(context) + "/shared_prefs/" + prefsName, dir + "/" + prefsName);

        boolean zipped = false;
        // The try block closes the stream. An IOException is printed and leaves zipped false, so
        // the user is told the backup failed.
        try (OutputStream out = new FileOutputStream(target.getFile(context))) {
            zipped = ZipUtils.zip(dir, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The staging copy is deleted whether the zip worked or not.
        staging.remove("backup");

        activity.handler.post(new BackupDoneRunnable(context, zipped));
    }
}
