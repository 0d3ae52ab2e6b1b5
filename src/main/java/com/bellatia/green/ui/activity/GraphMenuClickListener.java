package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.R;
import com.bellatia.green.ui.control.MenuClickListener;

/**
 * The graph's title bar: the back button closes the screen.
 */
class GraphMenuClickListener implements MenuClickListener {
    private final GraphActivity activity;

    GraphMenuClickListener(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick(View v) {
        if (v.getId() == R.id.left_button_layout) {
            activity.finish();
        }
    }
}
