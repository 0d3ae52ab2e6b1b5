/*
 * Shows the Twitter sign-in page. onCreate sets up a WebView with a LoginWebViewClient, no cache
 * and JavaScript on, starts the spinner, and asks TwitterHelper for authorization through a
 * callback tied to this activity. SettingActivity starts it under request code 1010 and reads its
 * result code.
 */
package com.bellatia.green.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bellatia.green.R;
import com.bellatia.green.model.TwitterHelper;
import com.bellatia.green.ui.control.progressbar.ProgressSpinnerView;

public class TwitterLoginActivity extends Activity {
	private final String TAG = "TwitterLoginActivity";
	
	WebView webView;
	String authUrl;
	String callbackUrl;
	private Context context;
	private TwitterLoginActivity self;
	
	ProgressSpinnerView progressSpinner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_login);
        
        self = this;
        context = getApplicationContext();
        webView = (WebView)findViewById(R.id.webview);
        webView.setWebViewClient(new LoginWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        
        progressSpinner = (ProgressSpinnerView)findViewById(R.id.progress_spinner_view);
    	progressSpinner.setLoading(true);
    	
        TwitterHelper.requestAuthorization(getApplicationContext(), new TwitterLoginCallback(this));
    }
	
	/**
	 * Built at construction with the no-argument constructor, so it posts to the thread that
	 * creates the activity.
	 */
	Handler handler = new Handler();
}
