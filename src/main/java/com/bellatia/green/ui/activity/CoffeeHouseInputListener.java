/*
 * Handles text typed into the hidden coffee house dialog. It logs the drink, Americano or Latte as
 * chosen by the flag, together with the text; cancelling does nothing.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.log.AppLog;
import com.bellatia.libjee.ui.InputResultListener;

/**
 * The hidden "coffee house" order (50 menu presses) is logged.
 */
class CoffeeHouseInputListener implements InputResultListener {
    private final SettingActivity activity;
    private final boolean americano;

    CoffeeHouseInputListener(SettingActivity activity, boolean americano) {
        this.activity = activity;
        this.americano = americano;
    }

    @Override
    public void onInput(String input) {
        AppLog.log("SettingActivity", "coffee house: " + (americano ? "Americano" : "Latte") + ", " + input);
    }

    @Override
    public void onCancel() {
    }
}
