package com.bellatia.green.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import app.logging.Logger;
import app.green.prefs.AppPrefs;

import com.bellatia.green.R;
import com.bellatia.green.ui.activity.base.BaseActivity;
import com.bellatia.green.utils.Application;
import com.bellatia.green.utils.LocaleUtil;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.AppInfoUtils;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.FileUtils;

import java.io.File;
import java.text.NumberFormat;

public class DevSupportActivity extends BaseActivity implements View.OnClickListener {
	Handler handler = new PeriodicHandler(this);
	Context appContext;
	private TextView loggingTextView;
	/**
	 * Status text and colour follow Application.devLogging, which the start and stop log actions
	 * set. The size is shown in KB, e.g. 2560 bytes gives "2.5" in a locale with a decimal point.
	 */
	final void updateLogStatus()
	{
		String logPath = Logger.getLogPath();
		long size = 0;
		if (logPath != null && FileUtils.isFile(logPath))
		{
			File f = new File(logPath);
			size = f.length();
		}
		double logSize = (double)size / 1024.0;
		NumberFormat numberFormat = NumberFormat.getInstance();
		String logSizeStr = numberFormat.format(logSize);
		String status = Application.devLogging ? "Logging started" : "Logging stopped";
		loggingTextView.setText(status + ": " + logSizeStr + " (KB)");
		int color;
		if (Application.devLogging)
			color = Color.rgb(0x45, 0xaa, 0x35);
		else
			color = Color.rgb(0xd7, 0x3a, 0x3a);
		loggingTextView.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			// Logging state is kept twice: in the "dev_logging" preference, and in
			// Application.devLogging for the running process.
			case R.id.start_log_layout: {
				if (appContext != null) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
					SharedPreferences.Editor e = prefs.edit();
					e.putBoolean("dev_logging", true);
					e.apply();
				}
				Application.devLogging = true;

				Logger.appendLog("\n\n");
				String tag = appContext.getPackageName();
				String infoStr = "[Log capture started] ";
				infoStr += Build.MODEL + ", ";
				infoStr += Build.VERSION.RELEASE + ", ";
				infoStr += AppInfoUtils.getLanguage() + ", ";
				infoStr += AppInfoUtils.getAppVersion(appContext);
				Logger.logInfo(tag, infoStr);
				Logger.appendLog("\n");

				updateLogStatus();
				// Message 1001 is scheduled 3 s ahead. onStop removes it, and onStart posts it
				// again while the flag is set.
				handler.sendEmptyMessageDelayed(1001, 3000);
				break;
			}
			case R.id.stop_log_layout: {
				if (appContext != null) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
					SharedPreferences.Editor e = prefs.edit();
					e.putBoolean("dev_logging", false);
					e.apply();
				}
				Application.devLogging = false;
				updateLogStatus();
				break;
			}
			case R.id.delete_premium_layout: {
				DialogUtils.showConfirmDialog(
						DevSupportActivity.this,
						"Developer menu",
						"Delete premium version?",
						getString(android.R.string.ok), getString(android.R.string.cancel), false,
						new DevSupportCallback(this)
				);
				break;
			}
			case R.id.view_log_layout:
			{
				String logPath = Logger.getLogPath();
				if (!FileUtils.isFile(logPath))
				{
					Toast.makeText(appContext, "The log file does not exist!", Toast.LENGTH_SHORT).show();
					break;
				}
				File file = new File(logPath);
				Uri fileUri = null;
				try {
					// The authority string must match the provider declared for this app.
					// getUriForFile throws IllegalArgumentException when the file is outside the
					// provider's configured paths, and the code then falls back to a plain file
					// Uri.
					fileUri = FileProvider.getUriForFile(this, "com.bellatia.green.fileprovider", file);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					fileUri = Uri.fromFile(file);
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(fileUri, "text/plain");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
				break;
			}
			case R.id.remove_log_layout:
			{
				String logPath = Logger.getLogPath();
				if (!FileUtils.isFile(logPath))
				{
					Toast.makeText(appContext, "The log file does not exist!", Toast.LENGTH_SHORT).show();
					break;
				}
				DialogUtils.showConfirmDialog(DevSupportActivity.this, null, "Remove log file?",
						getString(android.R.string.ok), getString(android.R.string.cancel), true,
						new DevSupportDeleteCallback(this, logPath));
				break;
			}
			case R.id.log_to_server_layout:
			{
				String logPath = Logger.getLogPath();
				if (!FileUtils.isFile(logPath))
				{
					Toast.makeText(appContext, "The log file does not exist!", Toast.LENGTH_SHORT).show();
					break;
				}

				File logFile = new File(logPath);
				// Unlike the view action, there is no fallback here, so an
				// IllegalArgumentException from getUriForFile is not caught.
				Uri uri = FileProvider.getUriForFile(this, "com.bellatia.green.fileprovider", logFile);

				String deviceName = Build.MODEL;
				String androidVersion = Build.VERSION.RELEASE;
				String languageCode = AppInfoUtils.getLanguage();
				String displayLanguage = LocaleUtil.getLocale().getDisplayLanguage();
				String countryCode = AppInfoUtils.getCountry(getApplicationContext());
				String deviceId = AppInit.getDeviceId(getApplicationContext());

				String subject = "[Log file] Garden Manager(" + getString(R.string.app_name) + "), " + languageCode;

				String body = "App name: " + getString(R.string.app_name)
						+ "(Garden Manager)\nApp version: " + AppInfoUtils.getAppVersion(DevSupportActivity.this)
						+ "\nLanguage: " + languageCode + ", " + displayLanguage
						+ "\nCountry: " + countryCode
						+ "\nModel: " + deviceName
						+ "\nOS version: " + androidVersion
						+ "\nDevice ID: " + deviceId
						+ "\n\nLeave your message in here:\n";

				DialogUtils.sendEmail(DevSupportActivity.this, "Send log file", "support@mail.example", subject, body, uri);
				break;
			}
			default:
				break;
		}
	}

	public void onCloseClick(View v) {
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dev_support);
		
		appContext = getApplicationContext();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setDisplayShowHomeEnabled(true);
	    
        toolbar.setNavigationOnClickListener(new DevSupportClickListener(this));
	    
		TextView versionTextView = (TextView) findViewById(R.id.version_textview);
		versionTextView.setText(com.bellatia.libjee.utils.AppInfoUtils.getAppVersion(this));
		
		int testDimenPx = getResources().getDimensionPixelSize(R.dimen.test_dimen);
		String deviceInfo = Build.MODEL + "_" + AppInit.getDeviceId(this) + "\n";
		DisplayMetrics displayMetrics = AppInit.getDisplayMetrics();
		// Converts the dimension from pixels to dp with 160 dpi as the baseline, e.g. 96 px at 320
		// dpi shows "(96 / 48)".
		deviceInfo += "(" + testDimenPx + " / " + (int)((float) testDimenPx / ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT)) + ")";

		TextView deviceTextView = (TextView) findViewById(R.id.device_textview);
		deviceTextView.setText(deviceInfo);

		View view = findViewById(R.id.delete_premium_layout);
		// The delete-premium row is only clickable under these two conditions; otherwise it is
		// hidden and gets no listener.
		if (AppPrefs.isApple(this) || AppPrefs.isWithinLastDay(this)) {
			view.setOnClickListener(this);
		} else {
			view.setVisibility(View.GONE);
		}

		loggingTextView = (TextView) findViewById(R.id.logging_textview);
		// Runs after loggingTextView is bound, because updateLogStatus writes into it.
		updateLogStatus();

		view = findViewById(R.id.start_log_layout);
		view.setOnClickListener(this);

		view = findViewById(R.id.stop_log_layout);
		view.setOnClickListener(this);

		view = findViewById(R.id.view_log_layout);
		view.setOnClickListener(this);

		view = findViewById(R.id.log_to_server_layout);
		view.setOnClickListener(this);

		view = findViewById(R.id.remove_log_layout);
		view.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        FileUtils.setCrashKey("last_activity", DevSupportActivity.class.getSimpleName());
	}

	@Override
	protected void onStart() {
		if (Application.devLogging) {
			handler.sendEmptyMessageDelayed(1001, 3000);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		handler.removeMessages(1001);
		super.onStop();
	}

}
