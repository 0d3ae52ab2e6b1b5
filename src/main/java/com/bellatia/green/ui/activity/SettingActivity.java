/*
 * Builds the settings screen. onCreate wires each checkbox, picker field and button to a listener
 * object that receives this activity, and fills the unit and clock fields from AppSettings. It
 * then calls loadSettings, which shows a progress dialog and runs LoadSettingsRunnable on a worker
 * thread. Facebook state goes through a UiLifecycleHelper, which is given the lifecycle calls and
 * every activity result. Twitter state is kept in twitterConnected and twitterLoginPending and is
 * settled in onActivityResult under request code 1010. Banner ads are created in onCreate unless
 * removed, and onResume and onPause later pause, resume, hide, create or lay them out.
 */
package com.bellatia.green.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bellatia.green.R;
import com.bellatia.green.framework.CustomAdlibFragmentActivity;
import com.bellatia.green.log.AppLog;
import com.bellatia.green.model.AlarmCalculator;
import com.bellatia.green.model.AnalyticsHelper;
import com.bellatia.green.model.ShareMessage;
import com.bellatia.green.model.TwitterHelper;
import com.bellatia.green.settings.AppSettings;
import com.bellatia.green.ui.control.NaviBarView;
import com.bellatia.green.ui.control.NaviType;
import com.bellatia.green.utils.Application;
import com.bellatia.green.utils.StoreType;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.DayCounter;
import com.bellatia.libjee.utils.DisplayUtils;
import com.bellatia.libjee.utils.LengthUnit;
import com.bellatia.libjee.utils.AppInfoUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends CustomAdlibFragmentActivity {
	private final String TAG = "SettingActivity";
	
	Context context;
	Handler handler;
	
	AlarmCalculator settings;
	boolean debugFlag;
	boolean adsEnabled;
	boolean premiumFlag;
	boolean isRunning;
	boolean trialFlag;
	
	private ViewGroup adLayout;
	TextView adTextView; // Adlib 광고 문구(광고시만 있음)
	private jp.co.talvara.onesdk.j onesSdk;
	private jp.co.talvara.onesdk.a_2 onesAdView;
	AdView adView;
	
	private NaviBarView naviBarView;
	CheckBox ignoreAlarmCheckBox;
	CheckBox vibrationCheckBox;
	CheckBox ignoreSilentCheckBox;
	CheckBox showWeatherCheckBox;
	CheckBox useCropPhotoCheckBox;

	EditText alarmSoundEditText;
	EditText sortEditText;
	EditText alarmTimeEditText;
	EditText heightUnitEditText;
	EditText tempUnitEditText;
	EditText clockSystemEditText;
	
	LoginButton facebookButton;
	private UiLifecycleHelper uiLifecycleHelper;
	
	Button twitterButton;
	/**
	 * twitterConnected picks the Twitter button's on/off background. twitterLoginPending decides
	 * whether a returning request 1010 is a login outcome or a go-ahead to post.
	 */
	boolean twitterConnected = false;
	boolean twitterLoginPending = false;
	
	/**
	 * Set only when a ringtone is picked under request code 1008.
	 */
	Uri ringtoneUri;
	String ringtoneTitle;
	
	DayCounter appInfo;
	/**
	 * Joined as "recommendText - storeUrl" to form the Twitter post text.
	 */
	private String recommendText, storeUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        
        // remove common action bar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the bar is hidden only when one exists.
        if (actionBar != null)
        	actionBar.hide();
        
        context = this;
        handler = new Handler();
    	// Shared instance built from the application context rather than this activity.
    	settings = AlarmCalculator.getInstance(getApplicationContext());
        
    	// Facebook setup
		uiLifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
		// The helper gets onCreate here and every later lifecycle call and result, so the Facebook
		// session follows this activity.
		uiLifecycleHelper.onCreate(savedInstanceState);
		
		// Twitter setup
		twitterConnected  = TwitterHelper.isLoggedIn(getApplicationContext());
  	    
        // ads setup
        adLayout = (ViewGroup)findViewById(R.id.ad_layout);
        adTextView = (TextView) findViewById(R.id.ad_textview);
        // Outside Google Play the ad label is blanked; setupAds writes the app name into it only
        // on Google Play.
        if (Application.storeType != StoreType.GOOGLEPLAY) {
			adTextView.setText("");
		}

		// With ads removed, setupAds is skipped here, so both ad views stay null unless onResume
		// later finds isShowAds true.
		if (AppSettings.isAdRemoved(getApplicationContext())) {
			adTextView.setVisibility(View.GONE);
		} else {
			setupAds();
		}
        
		naviBarView = (NaviBarView)findViewById(R.id.navi_bar_view);
		naviBarView.setNaviType(NaviType.Settings);
		naviBarView.setOnMenuClickListener(new NaviMenuClickListener(this));

    	ignoreAlarmCheckBox = (CheckBox)findViewById(R.id.ignore_alarm_checkbox);
    	ignoreAlarmCheckBox.setOnCheckedChangeListener(new IgnoreAlarmListener(this));
    	
    	vibrationCheckBox = (CheckBox)findViewById(R.id.vibration_on_alarm_checkbox);
    	vibrationCheckBox.setOnCheckedChangeListener(new VibrationListener(this));
    	
    	ignoreSilentCheckBox = (CheckBox)findViewById(R.id.ignore_silent_mode_checkbox);
    	ignoreSilentCheckBox.setOnCheckedChangeListener(new SilentModeListener(this));
    	
    	// In-app billing to remove ads
		final View removeAdsView = findViewById(R.id.buy_no_ads_layout);
		// The purchase row is active only on Google Play and only while ads are not yet removed;
		// otherwise it is hidden.
		if (Application.storeType == StoreType.GOOGLEPLAY && !AppSettings.isAdRemoved(getApplicationContext())) {
			removeAdsView.setOnClickListener(new BuyNoAdsClickListener(this));
        } else {
        	removeAdsView.setVisibility(View.GONE);
        }
		
    	showWeatherCheckBox = (CheckBox)findViewById(R.id.show_weather_checkbox);
    	showWeatherCheckBox.setOnCheckedChangeListener(new ShowWeatherListener(this));
    	
    	useCropPhotoCheckBox = (CheckBox)findViewById(R.id.use_crop_photo_checkbox);
    	useCropPhotoCheckBox.setOnCheckedChangeListener(new CropPhotoListener(this));

    	facebookButton = (LoginButton) findViewById(R.id.facebook_button);
    	facebookButton.setUserInfoChangedCallback(new FacebookUserInfoCallback(this));
    	// remove icon
    	facebookButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    	
    	twitterButton = (Button)findViewById(R.id.twitter_button);
    	twitterButton.setOnClickListener(new TwitterClickListener(this));
    	twitterButton.setBackgroundResource(twitterConnected ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
    	
    	alarmSoundEditText = (EditText)findViewById(R.id.alarm_sound_edittext);
    	alarmSoundEditText.setOnTouchListener(new AlarmSoundTouchListener(this));
    	
    	// The same array fills the listener's choices, so the sort options come wholly from
    	// AlarmCalculator.
    	CharSequence[] sortitems = settings.getSortItems();
    	sortEditText = (EditText)findViewById(R.id.sort_edittext);
    	sortEditText.setOnTouchListener(new SortTouchListener(this,
    			sortitems));
    	
    	alarmTimeEditText = (EditText)findViewById(R.id.alarm_time_edittext);
    	alarmTimeEditText.setOnTouchListener(new AlarmTimeTouchListener(this));
    	
    	Button backupButton = (Button)findViewById(R.id.backup_button);
    	backupButton.setOnClickListener(new BackupClickListener(this));
    	
    	// Restore button
    	Button restoreButton = (Button)findViewById(R.id.restore_button);
    	restoreButton.setOnClickListener(new RestoreClickListener(this));
    	
    	// Items are lowercased enum names, e.g. LengthUnit.CM becomes "cm". The field below uses
    	// the same transform, so its text matches one item.
    	CharSequence[] heightUnitItems = {
    			LengthUnit.CM.toString().toLowerCase(),
    			LengthUnit.METERS.toString().toLowerCase(),
    			LengthUnit.INCHES.toString().toLowerCase(),
    			LengthUnit.FEET.toString().toLowerCase(),
    	};
    	
    	heightUnitEditText = (EditText)findViewById(R.id.heightunit_edittext);
    	heightUnitEditText.setText(
    			AppSettings.getHeightUnit(context).toString().toLowerCase());
    	heightUnitEditText.setOnTouchListener(new HeightUnitTouchListener(this,
    			heightUnitItems));
    	
    	CharSequence[] tempUnitItems = {
    			"C°",
    			"F°"
    			};
    	
    	tempUnitEditText = (EditText)findViewById(R.id.tempunit_edittext);
    	// Shows "C°" when isCelsius is true, else "F°", the same strings as the items above.
    	tempUnitEditText.setText(
    			((AppSettings.isCelsius(context) == true) 
    					? "C°"
						: "F°")
					);
    	tempUnitEditText.setOnTouchListener(new TempUnitTouchListener(this,
    			tempUnitItems));
    	
    	CharSequence[] clocksystemItems = {
    			getString(R.string.clock_12_hours),
    			getString(R.string.clock_24_hours),
    	};
    	
    	clockSystemEditText = (EditText)findViewById(R.id.clocksystem_edittext);
    	// Uses the same two resource strings as the items, so the current value matches a choice.
    	clockSystemEditText.setText(
    			((AppSettings.is24HourClock(context) == true) 
    							? getString(R.string.clock_24_hours)
    							: getString(R.string.clock_12_hours)));
    	clockSystemEditText.setOnTouchListener(new ClockSystemTouchListener(this,
    			clocksystemItems));
    	
    	recommendText = context.getString(R.string.recommend_content);
    	// Only these four store types set storeUrl.
    	if (Application.storeType == StoreType.GOOGLEPLAY) {
    		storeUrl = "market://details?id=com.bellatia.green&referrer=utm_source%3Drateus";
    	} else if (Application.storeType == StoreType.TSTORE) {
    		storeUrl = "http://tsto.re/0000311131";
    	} else if (Application.storeType == StoreType.NSTORE) {
    		storeUrl = "http://nstore.naver.com/appstore/web/detail.nhn?productNo=551674";
    	} else if (Application.storeType == StoreType.AMAZON) {
    		storeUrl = "http://www.amazon.com/gp/mas/dl/android?p=com.bellatia.green";
    	}
    	
    	// 버전 text
    	TextView versionTextView = (TextView)findViewById(R.id.version_textview);
    	versionTextView.setText(AppInfoUtils.getVersionName(getApplicationContext()));
        
    	// Called last because LoadSettingsRunnable fills views that must already be found above.
    	loadSettings();
    	
    	// Google analytics
		AnalyticsHelper.onActivityCreate(this, savedInstanceState);
	}
	
    @Override
    protected void onDestroy() {
    	// Destroy the AdView.
    	if (adView != null) {
    		// The banner is destroyed before super.onDestroy, and the Facebook helper is told
    		// after it.
    		adView.destroy();
    	}

    	super.onDestroy();
    	uiLifecycleHelper.onDestroy();
    	AppLog.log(TAG, "End onDestroy");
    }
    
    @Override
	protected void onStart() {
		super.onStart();
    	// Google analytics
		EasyTracker.getInstance().activityStart(this);
	}
    
    @Override
	protected void onStop() {
		super.onStop();
    	// Google analytics
		EasyTracker.getInstance().activityStop(this);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // The helper is resumed before the active session's state is read below.
        uiLifecycleHelper.onResume();
        
        // check facebook
		AppLog.log(TAG, "onResume: fb session: " + Session.getActiveSession().isOpened());
		Drawable drawable = getResources().getDrawable(
        		Session.getActiveSession().isOpened() ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
        // Sizes the button to the drawable's intrinsic width so the on/off image is not stretched
        // across it.
        facebookButton.setWidth(drawable.getIntrinsicWidth());
        // setBackground exists only from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	facebookButton.setBackground(drawable);
        } else {
        	facebookButton.setBackgroundDrawable(drawable);
        }
        
        if (adView != null) {
    		adView.resume();
    		// WebView timers are process-wide, so resuming them on a throwaway instance also
    		// resumes the banner's web content.
    		new WebView(this).resumeTimers();
    		AppLog.log(TAG, "onResume, AdView resume");
    	}
        
        // When ads are off, both the banner and its label are hidden, but they are not destroyed.
        if (!AppSettings.isShowAds(this)) {
    		if (adView != null) {
    			adView.setVisibility(View.GONE);
    		}
    		if (adTextView != null) {
    			adTextView.setVisibility(View.GONE);
    		}
    	}

    	if (AppSettings.isShowAds(this)) {
    		AppLog.log(TAG, "showAds");
    		if (onesAdView != null) {
    			// Worked example: density 2.0 gives adHeight 100, and a 1280-pixel screen gives
    			// adY 1180. The JSON is then {"y":"1180","height":"100"}, with both numbers sent
    			// as strings.
    			int adHeight = (int) (50 * DisplayUtils.getDensity());
    			int screenHeight = (int) DisplayUtils.getScreenHeight();
    			int adY = screenHeight - adHeight;
    			adTextView.setHeight(adHeight);
    			// INVISIBLE rather than GONE keeps the label's 100-pixel height in the layout.
    			adTextView.setVisibility(View.INVISIBLE);
    			String json = "{ \"y\" : \"" + adY + "\""
    					+ ", \"height\" : \"" + adHeight + "\""
    					+ " }";
    			try {
    				JSONObject object = new JSONObject(json);
    				onesAdView.a(object);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		} else {
    			// Creates the banner if onCreate skipped it. In the ja_JP locale setupAds fills
    			// onesAdView instead and leaves adView null, hence the check below.
    			if (adView == null) {
    				setupAds();
    			}

    			if (adView != null && adLayout != null) {
    				adLayout.setVisibility(View.VISIBLE);
    				adView.setVisibility(View.VISIBLE);
    			}
    		}
    	}
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();

        // Pause the AdView.
    	if (adView != null) {
    		adView.pause();
    		// pauseTimers is also process-wide, so it halts JavaScript timers in every WebView of
    		// the app, not only the banner's.
    		new WebView(this).pauseTimers();
    		AppLog.log(TAG, "onPause, AdView pause");
    	}

    	if (onesAdView != null) {
    		onesAdView.b();
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a confirmed ringtone pick is handled; a cancel keeps the previous sound.
    	if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
			ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
    		
			// The title is resolved from the picked URI for display, while only the URI string is
			// stored.
			Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
			ringtoneTitle = ringtone.getTitle(this);
			alarmSoundEditText.setText(ringtoneTitle);
			
			// save settings
			AppSettings.setAlarmSound(this, ringtoneUri.toString());
		} else if (requestCode == 1010) {
			if (twitterLoginPending) {
				// In login mode, RESULT_OK means connected and anything else means not connected.
				twitterConnected = (resultCode == Activity.RESULT_OK);
				twitterButton.setBackgroundResource(twitterConnected ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
			} else {
				if (resultCode == Activity.RESULT_OK) {
					// In share mode, RESULT_OK is the go-ahead. If not logged in, login is
					// launched under the same code 1010, so its result comes back through this
					// method.
					if (TwitterHelper.isLoggedIn(context) == false) {
						Intent intent = new Intent(this, TwitterLoginActivity.class);
						startActivityForResult(intent, 1010);
					} else {
						// post!!!
						Toast.makeText(context, context.getString(R.string.post_inprogress), Toast.LENGTH_LONG).show();
						
						TwitterHelper.post(context,
								new ShareMessage(null, recommendText + " - " + storeUrl),
								new SharePostCallback(this));
					}
				}
			}
		}
    	
    	// super and the Facebook helper get every result, including 1008 and 1010, so the session
    	// still sees its own login results.
    	super.onActivityResult(requestCode, resultCode, data);
    	uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
	// Backup and restore --------------------------------
    public final void backup(BackupTarget target) {
    	Application app = (Application)getApplication();
		// Sends an analytics event labelled with the target name and a value of 0.
		app.getTracker().sendEvent("setting", "button_backup", target.toString(), 0L);
    	
    	// The dialog is shown first, and the backup then runs off the UI thread in BackupRunnable.
    	DialogUtils.showProgressDialog(context, context.getString(R.string.msg_progress_backup), true, true);
		new Thread(new BackupRunnable(this, target)).start();
    }
    
	public final void loadSettings() {
		DialogUtils.showProgressDialog(context, getString(R.string.msg_progressing), true, false);
		new Thread(new LoadSettingsRunnable(this)).start();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Counts every call. Returning false means no menu is shown, so each press only advances
		// the counter.
		AppLog.log(TAG, "menuPressCount: " + menuPressCount);
		menuPressCount++;
		// On the 20th call today's DayCounter serial number is stored as the day count.
		if (menuPressCount == 20) {
			DayCounter dayCounter = new DayCounter();
			AppSettings.setDayCount(context, dayCounter.toSerialNumber());

			String msg = "Good luck!!!";
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		
		if (menuPressCount == 50) {
			// americano is true while ads are still shown and false once they are removed.
			boolean americano = AppSettings.isAdRemoved(context) ? false : true;

			String message = "Welcome to my coffee house: " + (americano ? "Americano" : "Latte");
			DialogUtils.showDialog(context, message, "", 20,
					"Set", "Cancel", new CoffeeHouseInputListener(this, americano));
			// Resetting to 0 restarts the cycle, so the 20-call step fires again 20 calls later.
			menuPressCount = 0;
		}
		return false;
	}
	
	// 광고 코드  --------------------------------------------
	private int menuPressCount = 0;

	private void setupAds() {
    	// Looks the label up again because this method is also called from onResume.
    	adTextView = (TextView) findViewById(R.id.ad_textview);
    	if (Application.storeType == StoreType.GOOGLEPLAY) {
    		adTextView.setText(R.string.app_name);
    	}
    	
    	// Locale.JAPAN is exactly ja_JP, so locales such as plain "ja" take the Google banner
    	// branch.
    	if (Locale.JAPAN.equals(Locale.getDefault())) {
			adTextView.setVisibility(View.VISIBLE);

			if (onesSdk == null) {
				onesSdk = jp.co.talvara.onesdk.j.a(this);
			}
			// An existing onesAdView is handled before it is replaced below.
			if (onesAdView != null) {
				onesAdView.b();
			}
			onesAdView = onesSdk.a(1, 1, this);
			if (onesAdView != null) {
				onesAdView.a(new OnesAdListener(this));
			}
		} else {
	    	adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			// SMART_BANNER makes the banner's width follow the screen width.
			adView.setAdSize(AdSize.SMART_BANNER);

			// Set an AdListener on the AdView.
			adView.setAdListener(new SettingAdViewListener(this));

			// Start loading the ad in the background.
			adView.loadAd(new AdRequest.Builder().build());

			// The banner goes into adLayout, which onResume makes visible when ads are shown.
			adLayout.addView(adView);
		}
	}
	
	// Facebook -------------------------------
	private Session.StatusCallback sessionCallback = new SessionStatusListener(this);
}
