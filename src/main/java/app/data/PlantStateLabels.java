/*
 * Turns a PlantHealth value into its localized label through a five-entry table of string ids.
 */
package app.data;

import android.content.Context;

import com.bellatia.green.R;
import com.bellatia.green.db.PlantHealth;

public class PlantStateLabels {
    static int[] stateLabels = {R.string.state_germinating,
            R.string.state_sick,
            R.string.state_weak,
            R.string.state_healthy,
            R.string.state_blooming,
    };

    public static String getStateLabel(Context context, PlantHealth state) {
        // The index is the ordinal minus one, so state must have ordinal 1 to 5: ordinal 1 gives
        // germinating and ordinal 5 gives blooming.
        return context.getString(stateLabels[state.ordinal() - 1]);
    }
}
