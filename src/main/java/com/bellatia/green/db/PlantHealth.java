/*
 * Plant states, stored by name in Diary.state and parsed with valueOf.
 */
package com.bellatia.green.db;

public enum PlantHealth {
	NONE,
    GERMINATING,
    SICK,
    WEAK,
    HEALTHY,
    BLOOMING
}
