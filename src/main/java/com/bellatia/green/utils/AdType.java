/*
 * Lists ad sources; Application.adType holds one, and isAdX tests it.
 */
package com.bellatia.green.utils;

public enum AdType {
    NONE, ADMOB, ADX
}
