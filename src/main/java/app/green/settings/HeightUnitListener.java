/*
 * Applies the height unit the user picks in settings. The picked index is looked up in
 * GreenManager's unit names, stored as a LengthUnit, and shown as the preference summary.
 */
package app.green.settings;

import com.bellatia.libjee.ui.ItemSelectListener;
import com.bellatia.libjee.utils.LengthUnit;

import app.data.GreenManager;
import app.green.prefs.AppPrefs;

class HeightUnitListener implements ItemSelectListener {
    private final SettingsFragment fragment;

    HeightUnitListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onItemSelected(int which) {
        // The shown name is upper-cased to match a LengthUnit constant name; a name with no
        // matching constant makes valueOf throw IllegalArgumentException.
        AppPrefs.setHeightUnit(fragment.activityContext, LengthUnit.valueOf(((String) GreenManager.getInstance(fragment.activityContext).getUnitNames()[which]).toUpperCase()));
        fragment.heightUnitPref.setSummary(GreenManager.getInstance(fragment.activityContext).getUnitNames()[which]);
    }
}
