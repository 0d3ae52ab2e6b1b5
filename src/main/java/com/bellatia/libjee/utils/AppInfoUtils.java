package com.bellatia.libjee.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

/**
 * 앱과 기기 정보
 */
public class AppInfoUtils {

	/** The device language code, e.g. "ko" or "en". */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** The country code of the context's locale, e.g. "KR"; falls back to the default locale. */
	public static String getCountry(Context context) {
		Locale locale = null;
		if (context != null)
			locale = context.getResources().getConfiguration().locale;
		return (locale != null ? locale : Locale.getDefault()).getCountry();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The versionName of the manifest, or "" when it cannot be read. */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return (info == null || info.versionName == null) ? "" : info.versionName;
	}

	/** The version name with the version code, e.g. "3.1.2 (312)". */
	public static String getAppVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		if (info == null)
			return "";
		return getVersionName(context) + " (" + info.versionCode + ")";
	}

	/** The app's private data directory, which holds databases/ and shared_prefs/. */
	public static String getDataDir(Context context) {
		return context.getApplicationInfo().dataDir;
	}

	public static String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.DEVICE + ", API " + Build.VERSION.SDK_INT;
	}

	public static String getAppInfo(Context context) {
		return context.getPackageName() + " " + getAppVersion(context);
	}

	/** Logs the calling method, for debugging. */
	public static void trace() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		if (stack.length > 1)
			Log.d("trace", stack[1].toString());
	}
}
