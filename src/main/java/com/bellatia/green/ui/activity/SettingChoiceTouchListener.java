package com.bellatia.green.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.ui.ItemSelectListener;

/**
 * A settings field with a list of choices: a tap opens the list, and the chosen item is stored by
 * the subclass and shown in the field.
 */
abstract class SettingChoiceTouchListener implements View.OnTouchListener, ItemSelectListener {
    final SettingActivity activity;
    private final CharSequence[] items;
    private final int titleId;
    private EditText field;

    SettingChoiceTouchListener(SettingActivity activity, CharSequence[] items, int titleId) {
        this.activity = activity;
        this.items = items;
        this.titleId = titleId;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            field = (EditText) v;
            DialogUtils.showListDialog(activity, activity.getString(titleId), null, items, true, this);
        }
        return true;
    }

    @Override
    public void onItemSelected(int which) {
        store(which);
        field.setText(items[which]);
    }

    @Override
    public void onCancel() {
    }

    abstract void store(int which);
}
