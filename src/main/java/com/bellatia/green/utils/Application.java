/*
 * Sets up the process and holds shared state. MultiDex is installed as the base context attaches.
 * onCreate then sets up crash reporting keys, analytics, layout sizes, preference migration, the
 * chosen locale, developer logging and notification channels, and last reads ad switches from
 * Firebase Remote Config. Static fields carry store and ad settings for other screens, and static
 * helpers open the store page and release a view tree's drawables.
 */
package com.bellatia.green.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.bellatia.green.R;
import com.bellatia.green.alarm.AlarmReceiver;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.PApplication;
import app.green.prefs.AppPrefs;
import app.green.core.setup.AppSetup;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Application extends PApplication {
    private FirebaseRemoteConfig remoteConfig;

    public static boolean adsEnabled = false;

    public static boolean debugMode = false;

    public static List testDeviceIds;

    public static int count = 0;

    /**
     * store is a compile-time constant, so only one branch of openStorePage can run in a given
     * build.
     */
    public static final StoreType store = StoreType.GOOGLEPLAY;

    /**
     * The older screens' name for store.
     */
    public static final StoreType storeType = store;

    /**
     * These defaults hold until initRemoteConfig overwrites the three use flags at the end of
     * onCreate; adType is never changed here.
     */
    public static boolean useNativeAd = false;
    public static boolean useRewardAd = false;
    public static boolean useAdOnExit = true;
    public static AdType adType = AdType.ADMOB;

    public static Boolean devLogging = null;

    @Override
    protected void attachBaseContext( Context base ) {
        super.attachBaseContext( base );
        // MultiDex.install needs the attached context, so it follows super.attachBaseContext and
        // runs before onCreate uses any classes from secondary dex files.
        MultiDex.install( this );
    }

    @Override
    public void onCreate() {
        super.onCreate();

        testDeviceIds = new ArrayList();
        testDeviceIds.add( "D10D2556E335E944BE43BE941E6F3727" );

        // The keys are set right after Fabric starts, so later crash reports carry the user id,
        // country, language and the AppPrefs.isApple value under is_premium.
        Fabric.with( this, new Crashlytics() );
        Crashlytics.setUserIdentifier( AppInit.getUserId( this ) );
        Crashlytics.setString( "country", Locale.getDefault().getCountry() );
        Crashlytics.setString( "language", Locale.getDefault().getLanguage() );
        Crashlytics.setString( "is_premium", String.valueOf( AppPrefs.isApple( this ) ) );

        // init firebase
        exampleAnalytics = FirebaseAnalytics.getInstance( this );

        // update status bar and action bar sizes
        LayoutDimens.updateDimensions( getApplicationContext() );

        AppPrefs.migrateIntegratedPrefs( getApplicationContext() );

        // set locale
        LocaleUtil.setOverrideLocale( AppPrefs.getLanguageLocale( getApplicationContext() ) );
        getBaseContext().getResources().getConfiguration();

        devLogging = AppPrefs.isDevLogging( getApplicationContext() );

        AppSetup.initialize( getApplicationContext() );

        if( AppInit.supportsNotificationChannels ) {
            AlarmReceiver.createNotificationChannel( this );
        }

        initRemoteConfig();
    }

    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled( false ).build();
        remoteConfig.setConfigSettings( configSettings );
        // No fetch happens here, so getBoolean returns the bundled XML defaults or values from an
        // earlier activated fetch.
        remoteConfig.setDefaults( R.xml.remote_config_defaults );

        useRewardAd = remoteConfig.getBoolean( "use_reward_green" );
        useNativeAd = remoteConfig.getBoolean( "use_native_ad_green" );
        useAdOnExit = remoteConfig.getBoolean( "use_ad_on_exit_green" );
    }

    public static void openStorePage( Context context ) {
        // NSTORE and OTHERS leave uri null, and the method returns without starting anything.
        String uri = null;
        if( store == StoreType.GOOGLEPLAY ) {
            uri = "market://details?id=com.bellatia.green&referrer=utm_source%3Drateus";
        } else if( store == StoreType.TSTORE ) {
            uri = "http://tsto.re/0000311131";
        } else if( store == StoreType.SAMSUNGAPPS ) {
            uri = "samsungapps://ProductDetail/com.bellatia.green";
        } else if( store == StoreType.AMAZON ) {
            uri = "http://www.amazon.com/gp/mas/dl/android?p=com.bellatia.green";
        } else if( store == StoreType.XIAOMI ) {
            uri = "http://app.mi.com/detail/27725";
        }

        if( uri == null ) {
            return;
        }

        Intent intent = new Intent( android.content.Intent.ACTION_VIEW, Uri.parse( uri ) );
        try {
            context.startActivity( intent );
        } catch( ActivityNotFoundException e ) {
            context.startActivity( new Intent( android.content.Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.bellatia.green&referrer=utm_source%3Drateus" ) ) );
        }
    }

    public static boolean isAdX() {
        return adType == AdType.ADX;
    }

    private static FirebaseAnalytics exampleAnalytics;
    /**
     * The static instance set in onCreate is reused here; it is created lazily under the
     * Application's lock if still null.
     */
    public FirebaseAnalytics getAnalytics() {
        synchronized (this) {
            if (exampleAnalytics == null) {
                exampleAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
            }
            return exampleAnalytics;
        }
    }

    /**
     * Parameters are added only when non-null, so an event can carry none; value is widened to
     * long.
     */
    public void logEvent(String eventName, String contentName, Integer value) {
        Bundle bundle = new Bundle();
        if( contentName != null ) {
            bundle.putString("item_name", contentName);
        }
        if( value != null ) {
            bundle.putLong("value", value);
        }
        getAnalytics().logEvent(eventName, bundle);
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
    }

    /**
     * Google Analytics v2 tracker of the older screens.
     */
    public Tracker getTracker() {
        return EasyTracker.getTracker();
    }

    /**
     * Lets go of the drawables under view (backgrounds and images) so a closed screen frees its
     * bitmaps at once. Adapter views keep their children, which they do not allow to be removed.
     */
    public static void recursiveRecycle(View view) {
        if (view == null) {
            return;
        }
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited before removeAllViews, which empties getChildCount.
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
