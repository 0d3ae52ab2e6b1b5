/*
 * Applies a sort choice from settings. It saves the index under "sort_green", shows the matching
 * option label as the summary, and passes the index to GreenManager as the new sort order.
 */
package app.green.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bellatia.libjee.ui.ItemSelectListener;

import app.data.GreenManager;

class SortOrderListener implements ItemSelectListener {
    private final SettingsFragment fragment;

    SortOrderListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onItemSelected(int which) {
        Context context = fragment.activityContext;
        // Without an activity context the choice is not persisted, but the summary and the manager
        // are still updated.
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt("sort_green", which);
            editor.apply();
        }
        // which indexes the options array directly, so it must lie within that array's bounds.
        fragment.sortGreenPref.setSummary(GreenManager.getInstance(fragment.activityContext)
                .getSortOptions(fragment.activityContext)[which]);

        GreenManager.getInstance(fragment.activityContext).setSortOrder(which);
    }
}
