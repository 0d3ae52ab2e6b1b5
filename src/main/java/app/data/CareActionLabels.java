/*
 * Maps a care action index to its localized label through a fixed table of string resource ids,
 * from watering at index 0 to custom at index 12.
 */
package app.data;

import android.content.Context;

import com.bellatia.green.R;

public class CareActionLabels {
    static int[] actionLabels = {R.string.watering,
            R.string.water_spray,
            R.string.water_bottom,
            R.string.aid_plant,
            R.string.aid_sowseeds,
            R.string.aid_fertilize,
            R.string.aid_fungicide,
            R.string.aid_prune,
            R.string.aid_pesticide,
            R.string.aid_repot,
            R.string.aid_weed,
            R.string.aid_thin,
            R.string.aid_custom,
    };

    /**
     * Valid indexes are 0 to 12; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static String getActionLabel(Context context, int index) {
        return context.getString(actionLabels[index]);
    }
}
