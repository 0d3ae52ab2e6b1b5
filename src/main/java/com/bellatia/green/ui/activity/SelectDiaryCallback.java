package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.ItemSelectListener;

class SelectDiaryCallback implements ItemSelectListener {
    final SelectDiaryActivity activity;

    SelectDiaryCallback(SelectDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int listItemIndex) {
        if (listItemIndex == 0) {
            activity.handleFirstOption();
        } else {
            activity.handleOtherOption();
        }
    }

    @Override
    public void onCancel() {

    }
}
