/*
 * Three side values: LEFT, RIGHT, or NONE for neither.
 */
package com.bellatia.libjee.ui;

public enum Side {
    LEFT, RIGHT, NONE
}
