package com.bellatia.green.ui.activity;

import android.content.Context;

import com.bellatia.libjee.utils.DiskCache;

import java.io.File;

/**
 * Where the settings screen keeps its backup. SDCARD: green.green in the backup folder of the
 * app's external files.
 */
enum BackupTarget {
    SDCARD;

    File getFile(Context context) {
        return new File(new DiskCache(context, 5, "backup").getRootPath(), "green.green");
    }
}
