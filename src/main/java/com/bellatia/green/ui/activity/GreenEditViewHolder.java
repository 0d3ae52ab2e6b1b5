/*
 * Groups one alarm row's checkbox, icon, thumbnail and edit fields together with the owning
 * GreenEditActivity, so code can reach a row's widgets through one object.
 */
package com.bellatia.green.ui.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

class GreenEditViewHolder {
    final GreenEditActivity activity;

    public CheckBox checkBox;
    public ImageView alarmIconView;
    public ImageView thumbView;
    public EditText alarmTypeEdit;
    public EditText titleEdit;
    public EditText alarmTimeEdit;
    public EditText amountEdit;

    GreenEditViewHolder(GreenEditActivity activity) {
        this.activity = activity;
    }
}
