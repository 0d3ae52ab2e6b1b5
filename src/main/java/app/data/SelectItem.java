/*
 * Pairs an alarm type with a label that is read once from a string resource when the item is
 * built.
 */
package app.data;

import android.content.Context;

import com.bellatia.green.db.AlarmType;

public class SelectItem {
    public AlarmType type;
    public String label;

    public SelectItem(GreenManager manager, Context context, AlarmType type, int resId) {
        this.type = type;
        label = context.getString(resId);
    }
}
