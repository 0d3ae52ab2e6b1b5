package com.bellatia.green.utils;

/**
 * Store that openStorePage links to; OTHERS opens nothing.
 */
public enum StoreType {
    GOOGLEPLAY, TSTORE, SAMSUNGAPPS, AMAZON, XIAOMI, OTHERS
}
