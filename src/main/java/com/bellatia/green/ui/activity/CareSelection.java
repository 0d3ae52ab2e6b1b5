package com.bellatia.green.ui.activity;

/**
 * The care ids checked in the diary editor's care dialog; null when none is checked.
 */
class CareSelection {
    int[] selectedIds;
}
