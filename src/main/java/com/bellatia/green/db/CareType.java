/*
 * Care kinds; seedCares stores WATER through THIN as built-in Care rows.
 */
package com.bellatia.green.db;

public enum CareType{
    NONE,
    WATER,
    SPRAY,
    BOTTOMWATER,
    PLANT,
    SOWSEEDS,
    FERTILIZE,
    FUNGICIDE,
    PRUNE,
    PESTICIDE,
    REPOT,
    WEED,
    THIN,
    CUSTOM
}
