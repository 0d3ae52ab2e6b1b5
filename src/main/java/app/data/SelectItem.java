package app.data;

import android.content.Context;

import com.bellatia.green.db.AlarmType;

public class SelectItem {
    public AlarmType row;
    public String label;

    public SelectItem(GreenManager manager, Context context, AlarmType row, int resId) {
        this.row = row;
        // The label is resolved once here. Later locale changes don't update it.
        label = context.getString(resId);
    }
}
