/*
 * Appends timestamped lines to log.txt in the app's external files directory. getLogPath works out
 * the path and keeps it once found, and appendLog opens the file in append mode for each write.
 * logInfo and logError build a "[time][i or e][tag]message" line and skip writing when devLogging
 * is false. logStartupInfo writes a block of device, app and screen details framed by blank lines.
 */
package app.logging;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bellatia.green.R;
import com.bellatia.green.utils.Application;
import com.bellatia.libjee.utils.AppInfoUtils;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.PApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {
    /**
     * Set once a path is found; while the app context or the external directory is unavailable it
     * stays null, so later calls try again.
     */
    private static String logPath;

    public static String getLogPath() {
        if (logPath == null) {
            Context context = PApplication.getAppContext();
            if (context == null) {
                return null;
            }

            File dir = null;
            try {
                // An exception from getExternalFilesDir is treated like a null directory: no path,
                // so appendLog quietly skips writing.
                dir = context.getExternalFilesDir(null);
            } catch (Exception e) {
            }
            if (dir == null) {
                return null;
            }

            logPath = dir.getAbsolutePath() + "/log.txt";
        }
        return logPath;
    }

    public static void logStartupInfo(Context context) {
        // The blank lines set this startup block apart from earlier entries in the same file.
        appendLog("\n\n");

        String startedString = "[Application started] " + Build.MODEL + ", " + Build.VERSION.RELEASE +
                ", " + AppInfoUtils.getDeviceInfo() + ", " + AppInfoUtils.getAppInfo(context);

        // Converts a reference dimension to dp, e.g. 48 px at 480 dpi gives scale 3.0 and 16 dp;
        // the int cast truncates, so 50 px also logs 16.
        int px = context.getResources().getDimensionPixelSize(R.dimen.test_dimen);
        float scale = AppInit.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        int dp = (int) (px / scale);
        startedString += "\ndimen in px: " + px + ", dp: " + dp;

        float width = AppInit.getScreenWidth();
        // Width comes from AppInit.getScreenWidth and height from the display metrics; both are
        // logged as truncated ints.
        float height = AppInit.getDisplayMetrics().heightPixels;
        startedString += "\nscreen w: " + (int)width + "px, h: " + (int)height + "px";

        Logger.logInfo(context.getPackageName(), startedString);
        appendLog("\n");
    }

    /**
     * Each call opens the file, writes the text plus a line separator and closes it, so nothing
     * stays buffered between calls.
     */
    public static void appendLog(String str) {
        final String path = getLogPath();
        if (path == null) {
            return;
        }

        File logFile = new File(path);

        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter in append mode adds to the end of the file and creates the file if it
            // does not exist.
            bufferedWriter = new BufferedWriter(new FileWriter(logFile, true));
            bufferedWriter.append(str);
            bufferedWriter.newLine();
        } catch (IOException e) {
            // A failed write is only printed to the stack trace and a failed close is ignored, so
            // logging never throws to the caller.
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException ioe) {
                    // NO OP
                }
            }
        }
    }

    public static void logError(final String cls, Object obj) {
        // Logging is skipped only when devLogging is explicitly false. A null value still logs.
        if (Application.devLogging != null && Application.devLogging == false) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The line starts with the current time as [yyyy-MM-dd HH:mm:ss]; StringBuilder.append
        // turns a null obj into "null".
        sb.append("[").append(new CalendarDate().formatWithLocale("yyyy-MM-dd HH:mm:ss", null));
        sb.append("]").append("[e]");
        sb.append("[").append(cls).append("]").append(obj);
        appendLog(sb.toString());
    }

    /**
     * Same format and devLogging check as logError, with an [i] tag.
     */
    public static void logInfo(final String cls, Object obj) {
        if (Application.devLogging != null && Application.devLogging == false) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(new CalendarDate().formatWithLocale("yyyy-MM-dd HH:mm:ss", null));
        sb.append("][i]");
        // The tag is appended the same way as the message, so a null tag shows as [null].
        sb.append("[").append(cls).append("]").append(obj);
        appendLog(sb.toString());
    }
}
