/*
 * Shows the translation invitation with a toolbar back arrow and a translate button, both given
 * one TranslateClickListener. onTranslateClick tells views apart by id. The button opens an
 * OK/Cancel confirm dialog whose listener is a TranslationMailListener. Any other view, such as
 * the navigation arrow, closes the screen.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bellatia.green.R;
import com.bellatia.green.ui.activity.base.BaseActivity;
import com.bellatia.libjee.ui.DialogUtils;

/**
 * Invites volunteers to translate the app; the button asks, then opens the translation mail.
 */
public class TranslateActivity extends BaseActivity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_translation);

        TranslateClickListener clickListener = new TranslateClickListener(this);
        toolbar.setNavigationOnClickListener(clickListener);
        findViewById(R.id.translate_btn).setOnClickListener(clickListener);
    }

    public void onTranslateClick(View v) {
        if (v.getId() == R.id.translate_btn) {
            DialogUtils.showConfirmDialog(this, getString(R.string.settings_translation), getString(R.string.translate_ask),
                    getString(android.R.string.ok), getString(android.R.string.cancel), true, new TranslationMailListener(this));
        } else {
            // Reached for the toolbar's navigation arrow, which shares its listener with the
            // button.
            finish();
        }
    }
}
