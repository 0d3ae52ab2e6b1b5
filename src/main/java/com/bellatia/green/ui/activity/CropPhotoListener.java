/*
 * A SettingCheckListener for the preference key use_crop_photo, with true passed as its flag.
 */
package com.bellatia.green.ui.activity;

/**
 * Crops new photos (AppPrefs.isUseCropPhoto).
 */
class CropPhotoListener extends SettingCheckListener {

    CropPhotoListener(SettingActivity activity) {
        super(activity, "use_crop_photo", true);
    }
}
