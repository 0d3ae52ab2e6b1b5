/*
 * Builds a translation volunteer email once the user confirms and hands it to
 * DialogUtils.sendEmail. The subject joins the English app name, the app language and the default
 * locale's display language and country; the body names that language in English. Cancel and
 * negative do nothing.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.ConfirmListener;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.AppInfoUtils;

import java.util.Locale;

class TranslationMailListener implements ConfirmListener {
    final TranslateActivity activity;

    TranslationMailListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPositive() {
        String appLang = AppInfoUtils.getLanguage();
        // Without an argument, getDisplayLanguage and getDisplayCountry name them in the default
        // display locale's own language.
        String displayLang = java.util.Locale.getDefault().getDisplayLanguage();
        String displayCountry = java.util.Locale.getDefault().getDisplayCountry();
        // Read the app name from the English resources, then restore the previous locale
        Context appContext = activity.getApplicationContext();
        Resources resources = appContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // The saved locale is restored right after reading, since updateConfiguration changes the
        // shared application resources for the rest of the app.
        Locale savedLocale = configuration.locale;
        configuration.locale = Locale.ENGLISH;
        resources.updateConfiguration(configuration, displayMetrics);
        String appName = resources.getString(R.string.app_name);
        configuration.locale = savedLocale;
        resources.updateConfiguration(configuration, displayMetrics);
        // The subject takes the shape "[app name Translation] app language, display language,
        // display country".
        String mailTitle = "[" + appName + " Translation] " + appLang + ", " + displayLang + ", " + displayCountry;
        String mailBody = "I want to participate in the volunteer translation program.\n"
            + "I am familiar with English and " + java.util.Locale.getDefault().getDisplayLanguage(java.util.Locale.ENGLISH) + ".\n";
        DialogUtils.sendEmail(activity.context, null, "translation@mail.example", mailTitle, mailBody);
    }

    @Override
    public void onNegative() {
    }
}
