/*
 * Activity base whose onDestroy hands the content view to Application.recursiveRecycle before the
 * normal teardown runs.
 */
package com.bellatia.green.framework;

import android.app.Activity;

import com.bellatia.green.utils.Application;

public class CustomAdlibActivity extends Activity {

	@Override
	protected void onDestroy() {
		Application.recursiveRecycle(findViewById(android.R.id.content));
		super.onDestroy();
	}

}
