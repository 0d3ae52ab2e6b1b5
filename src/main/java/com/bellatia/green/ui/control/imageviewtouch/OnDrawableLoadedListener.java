/*
 * Hands a single Drawable to whoever registers this callback.
 */
package com.bellatia.green.ui.control.imageviewtouch;

import android.graphics.drawable.Drawable;

public interface OnDrawableLoadedListener {
	void onDrawableLoaded( Drawable drawable );
}
