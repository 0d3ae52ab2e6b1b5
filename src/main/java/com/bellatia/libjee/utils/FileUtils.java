package com.bellatia.libjee.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The app's merged static helpers for paths, files, strings, length units and bitmaps.
 */
public class FileUtils {

    /** Keys kept for crash reports, e.g. "last_activity". */
    static final HashMap<String, String> crashKeys = new HashMap<>();

    /**
     * Joins a directory and a child path with one '/'. A null or empty child gives the directory
     * itself, and a null directory gives null.
     */
    public static String joinPath(String dir, String child) {
        if (dir == null)
            return null;
        if (child == null || child.length() == 0)
            return dir;
        while (dir.endsWith("/") && dir.length() > 1)
            dir = dir.substring(0, dir.length() - 1);
        while (child.startsWith("/"))
            child = child.substring(1);
        return dir.endsWith("/") ? dir + child : dir + "/" + child;
    }

    /** len characters of s from start. */
    public static String substringOfLength(String s, int start, int len) {
        return s.substring(start, start + len);
    }

    /** Parses a decimal int; text that is not a number gives 0. */
    public static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static double toCm(LengthUnit unit) {
        if (unit == LengthUnit.METERS)
            return 100.0;
        if (unit == LengthUnit.INCHES)
            return 2.54;
        if (unit == LengthUnit.FEET)
            return 30.48;
        return 1.0;
    }

    /** Converts a length, e.g. 2.54 cm to INCHES gives 1.0. */
    public static double convertLength(LengthUnit from, LengthUnit to, double value) {
        if (from == to)
            return value;
        return value * toCm(from) / toCm(to);
    }

    /**
     * Copies a file, creating the destination's parent directories. Returns the bytes copied, or
     * -1 when the source is missing or the copy fails.
     */
    public static long copy(String src, String dst) {
        if (!isFile(src) || dst == null)
            return -1;
        try {
            return copy(new FileInputStream(src), dst);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Copies a stream into a file, creating the file's parent directories, and closes the stream.
     * Returns the bytes copied, or -1 when there is no stream or the copy fails.
     */
    public static long copy(InputStream in, String dst) {
        if (in == null || dst == null)
            return -1;
        File dstFile = new File(dst);
        File parent = dstFile.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        OutputStream out = null;
        long total = 0;
        try {
            out = new FileOutputStream(dstFile);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                total += len;
            }
        } catch (IOException e) {
            e.printStackTrace();
            total = -1;
        } finally {
            try {
                in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
        return total;
    }

    /** Deletes a file; false when there was nothing to delete or the delete failed. */
    public static boolean delete(String path) {
        if (path == null)
            return false;
        return new File(path).delete();
    }

    /**
     * Copies a directory tree into dstDir, which is created when missing. True when every file was
     * copied.
     */
    public static boolean copyDirectory(String srcDir, String dstDir) {
        if (!isDirectory(srcDir) || dstDir == null)
            return false;
        File[] files = new File(srcDir).listFiles();
        if (!isDirectory(dstDir) && !mkdirs(dstDir))
            return false;
        boolean success = true;
        if (files != null) {
            for (File file : files) {
                String dst = joinPath(dstDir, file.getName());
                if (file.isDirectory()) {
                    success &= copyDirectory(file.getPath(), dst);
                } else {
                    success &= copy(file.getPath(), dst) >= 0;
                }
            }
        }
        return success;
    }

    /** The name after the last '/', e.g. "/a/b.db" gives "b.db". */
    public static String getFileName(String path) {
        if (path == null)
            return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** True when path is an existing directory. */
    public static boolean isDirectory(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** True when path is an existing file. */
    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** Creates the directory and any missing parents. */
    public static boolean mkdirs(String path) {
        return path != null && new File(path).mkdirs();
    }

    /** The size of the image at path, read without decoding its pixels; empty when unreadable. */
    public static Rect getImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Rect(0, 0, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** Records a key for crash reports, replacing its earlier value. */
    public static void setCrashKey(String key, String value) {
        synchronized (crashKeys) {
            crashKeys.put(key, value);
        }
    }

    /** Decodes the image at path, keeping one pixel in sampleSize each way; null when unreadable. */
    public static Bitmap decodeBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rotates clockwise by degrees. 0 returns the same bitmap; otherwise the source is recycled
     * once the rotated copy exists.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap)
            bitmap.recycle();
        return rotated;
    }

    /** Writes the bitmap to file in the given format; true when it was written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null)
            return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }
}
