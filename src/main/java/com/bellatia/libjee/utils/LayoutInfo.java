package com.bellatia.libjee.utils;

/**
 * Base of the app's layout size holders.
 */
public class LayoutInfo {
}
