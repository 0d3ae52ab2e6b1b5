/*
 * SherlockFragmentActivity base that passes its content view to Application.recursiveRecycle in
 * onDestroy, before the superclass teardown runs.
 */
package com.bellatia.green.framework;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bellatia.green.utils.Application;

public class CustomAdlibFragmentActivity extends SherlockFragmentActivity {

	@Override
	protected void onDestroy() {
		Application.recursiveRecycle(findViewById(android.R.id.content));
		super.onDestroy();
	}

}
