/*
 * Declares an empty class with no fields or methods.
 */
package com.bellatia.green.ui.control.imageviewtouch.easing;

public class Interpolator {
}
