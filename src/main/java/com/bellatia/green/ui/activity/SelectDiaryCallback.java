/*
 * Maps a choice from the item-select dialog to a sharing action: index 0 shares one photo, any
 * other index shares several, and cancelling does nothing.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.ItemSelectListener;

class SelectDiaryCallback implements ItemSelectListener {
    final SelectDiaryActivity activity;

    SelectDiaryCallback(SelectDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int listItemIndex) {
        if (listItemIndex == 0) {
            activity.shareOnePhoto();
        } else {
            activity.shareMultiPhotos();
        }
    }

    @Override
    public void onCancel() {

    }
}
