/*
 * Maps the image-source choice in GreenEditActivity: item 0 starts camera capture and any other
 * index opens the gallery picker; cancelling does nothing.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.ItemSelectListener;

class GreenEditDialogListener implements ItemSelectListener {

    final GreenEditActivity activity;

    GreenEditDialogListener(GreenEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        if (which == 0) {
            activity.captureFromCamera();
        } else {
            activity.pickFromGallery();
        }
    }

    @Override
    public void onCancel() {

    }
}
