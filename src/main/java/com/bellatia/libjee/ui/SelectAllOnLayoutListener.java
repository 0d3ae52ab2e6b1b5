/*
 * After a layout change, sets the edit field's selection over the given text, either all of it or
 * a cursor at its end.
 */
package com.bellatia.libjee.ui;

import android.view.View;
import android.widget.EditText;

final class SelectAllOnLayoutListener implements View.OnLayoutChangeListener {
	final boolean selectAll;
	final EditText editText;
	final CharSequence text;

	SelectAllOnLayoutListener(boolean selectAll, EditText editText, CharSequence text) {
		this.selectAll = selectAll;
		this.editText = editText;
		this.text = text;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
		int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Only a change in the right or bottom edge triggers this. Any exception, such as a text
		// length beyond the field's own text, is printed and ignored.
		if (right != oldRight || bottom != oldBottom) {
			try {
				if (selectAll) {
					editText.setSelection(0, text.length());
				} else {
					editText.setSelection(text.length(), text.length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
