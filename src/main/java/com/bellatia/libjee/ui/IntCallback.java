/*
 * Callback that receives one chosen int through onSelected.
 */
package com.bellatia.libjee.ui;

public interface IntCallback {
    void onSelected(int selected);
}
