/*
 * Applies the app locale through LocaleUtil in the constructor, before any lifecycle callback of
 * the activity runs.
 */
package com.bellatia.green.ui.activity.base;

import androidx.appcompat.app.AppCompatActivity;

import com.bellatia.green.utils.LocaleUtil;

public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
        // Locale apply
        LocaleUtil.applyLocale(this);
    }
}
