/*
 * An ArrayList subclass with a raw element type, adding no members.
 */
package com.bellatia.libjee.utils;

import java.util.ArrayList;

public class ParamList extends ArrayList {
}
