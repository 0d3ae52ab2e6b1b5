/*
 * Closes the settings screen when the title bar's left button is clicked; clicks on any other menu
 * view do nothing.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.R;
import com.bellatia.green.ui.control.MenuClickListener;

/**
 * The settings title bar: the back button closes the screen.
 */
class NaviMenuClickListener implements MenuClickListener {
    private final SettingActivity activity;

    NaviMenuClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick(View v) {
        if (v.getId() == R.id.left_button_layout) {
            activity.finish();
        }
    }
}
