package com.bellatia.green.ui.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

class GreenEditViewHolder {
    final GreenEditActivity activity;

    public CheckBox checkBox;
    public ImageView photoView;
    public ImageView thumbView;
    public EditText dateEdit;
    public EditText titleEdit;
    public EditText memoEdit;
    public EditText amountEdit;

    GreenEditViewHolder(GreenEditActivity activity) {
        this.activity = activity;
    }
}
