/*
 * Loads the more-apps page into MoreAppsActivity's web view. It adds query parameters for the
 * device language from AppInfoUtils and the store held in Application.store, plus
 * hasTitleBar=false.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.utils.Application;
import com.bellatia.libjee.utils.AppInfoUtils;

class LoadMoreAppsUrlTask implements Runnable {

    final MoreAppsActivity activity;

    LoadMoreAppsUrlTask(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(new StringBuilder("http://www.moreapps.example/app/family.php?lang=")
                .append(AppInfoUtils.getLanguage())
                .append("&appstore=").append(Application.store)
                .append("&hasTitleBar=false").toString());
    }
}
