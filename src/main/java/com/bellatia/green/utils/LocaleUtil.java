/*
 * Keeps an optional app-wide override locale. setOverrideLocale stores it, and a non-null value
 * also becomes the JVM default. applyLocale copies it into a ContextThemeWrapper's override
 * configuration, and getSystemLocale reads the device locale, taking the first entry of the locale
 * list on API 24 and up.
 */
package com.bellatia.green.utils;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import java.util.Locale;

public class LocaleUtil {
	private static Locale overrideLocale;
	
	@TargetApi( Build.VERSION_CODES.N )
	public static Locale getSystemLocale() {
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
			return Resources.getSystem().getConfiguration().getLocales().get( 0 );
		} else {
			//noinspection deprecation
			return Resources.getSystem().getConfiguration().locale;
		}
	}

	@TargetApi( Build.VERSION_CODES.JELLY_BEAN_MR1 )
	public static void applyLocale( ContextThemeWrapper context ) {
		if ( overrideLocale == null ) {
			return;
		}

		Configuration config = new Configuration();
		config.setLocale( overrideLocale );
		context.applyOverrideConfiguration( config );
	}

	/**
	 * The locale the app's screens use: the chosen language, else the system's.
	 */
	public static Locale getLocale() {
		return overrideLocale != null ? overrideLocale : getSystemLocale();
	}

	public static void setOverrideLocale( Locale locale ) {
		overrideLocale = locale;
		// Passing null clears the override but leaves Locale.getDefault as it was last set.
		if ( locale != null ) {
			Locale.setDefault( overrideLocale );
		}
	}
}
