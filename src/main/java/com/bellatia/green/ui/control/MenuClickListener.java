package com.bellatia.green.ui.control;

import android.view.View;

/**
 * Told of taps on a NaviBarView's buttons and menu rows; the view's id tells which.
 */
public interface MenuClickListener {
    void onMenuClick(View v);
}
