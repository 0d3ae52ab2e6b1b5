/*
 * Confirmation callback for deleting one file from the developer support screen. The path is fixed
 * when the callback is built, and only the positive choice acts on it. Cancel and negative do
 * nothing.
 */
package com.bellatia.green.ui.activity;

import android.widget.Toast;

import com.bellatia.libjee.ui.ConfirmListener;
import com.bellatia.libjee.utils.FileUtils;

class DevSupportDeleteCallback implements ConfirmListener {
    final DevSupportActivity activity;
    final String path;

    DevSupportDeleteCallback(DevSupportActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNegative() {
    }

    /**
     * Whether the file was deleted picks the toast. The log status refreshes either way.
     */
    @Override
    public final void onPositive() {
        if (FileUtils.delete(this.path)) {
            Toast.makeText(this.activity.appContext, "Delete complete!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity.appContext, "Delete failed!", Toast.LENGTH_SHORT).show();
        }
        // Also runs after a failed delete, so the screen reflects whatever is left on disk.
        this.activity.updateLogStatus();
    }
}
