package com.bellatia.green.utils;

/**
 * Store that openStorePage links to; NSTORE and OTHERS open nothing.
 */
public enum StoreType {
    GOOGLEPLAY, TSTORE, SAMSUNGAPPS, AMAZON, XIAOMI, NSTORE, OTHERS
}
