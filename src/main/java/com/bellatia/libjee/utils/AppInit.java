package com.bellatia.libjee.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Facts about the device and small helpers that need the application context.
 */
public class AppInit {

	public static final boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	/** AlarmManager.setExact */
	public static final boolean supportsExactAlarm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	/** AlarmManager.setAlarmClock */
	public static final boolean supportsAlarmClock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	public static final boolean supportsNotificationChannels = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

	/** Heap kept back from the memory caches for the rest of the app, in bytes. */
	private static final long RESERVED_MEMORY = 1024 * 1024;

	/** A click on a view is taken again only after this many milliseconds. */
	private static final int CLICK_INTERVAL = 500;

	private static DisplayMetrics displayMetrics;

	/**
	 * Reads the display metrics of the application context. The getters below call it when it has
	 * not run yet.
	 */
	public static void initialize() {
		displayMetrics = PApplication.getAppContext().getResources().getDisplayMetrics();
	}

	public static DisplayMetrics getDisplayMetrics() {
		if (displayMetrics == null)
			initialize();
		return displayMetrics;
	}

	public static float getDensity() {
		return getDisplayMetrics().density;
	}

	public static float getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public static float dpToPx(float dp) {
		return dp * getDensity();
	}

	public static long getReservedMemory() {
		return RESERVED_MEMORY;
	}

	/** The system status bar height in pixels, or 0 when the system does not tell it. */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/** True on large and extra large screens. */
	public static boolean isTablet() {
		int size = PApplication.getAppContext().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Settings.Secure.ANDROID_ID, or "" when the system has none. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}

	/** The id the app is known by on the server: the device id. */
	public static String getAppId(Context context) {
		return getDeviceId(context);
	}

	/** The id crash reports are filed under: the device id. */
	public static String getUserId(Context context) {
		return getDeviceId(context);
	}

	public static void hideKeyboard(View view) {
		if (view == null)
			return;
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Ignores further clicks on the view for a short while, so a double tap does not run the
	 * click twice.
	 */
	public static void handleClick(View view) {
		if (view == null)
			return;
		view.setClickable(false);
		view.postDelayed(new ClickableRunnable(view), CLICK_INTERVAL);
	}
}
