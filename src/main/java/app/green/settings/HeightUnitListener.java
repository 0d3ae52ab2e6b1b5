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
        LengthUnit u = LengthUnit.valueOf(((String) GreenManager.getInstance(fragment.activityContext).getUnitNames()[which]).toUpperCase());
        AppPrefs.setHeightUnit(fragment.activityContext, u);
        fragment.heightUnitPref.setSummary(GreenManager.getInstance(fragment.activityContext).getUnitNames()[which]);
    }
}
