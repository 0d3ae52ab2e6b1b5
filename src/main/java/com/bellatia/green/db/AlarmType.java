/*
 * Alarm kinds, stored by name in alarm_type and read back with valueOf.
 */
package com.bellatia.green.db;

public enum AlarmType {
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
    CUSTOM,
    UNKNOWN
}
