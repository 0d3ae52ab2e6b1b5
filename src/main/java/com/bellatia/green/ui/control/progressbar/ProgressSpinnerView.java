/*
 * A View that draws a loading indicator by handing the canvas and its measured width to a
 * SpinnerDrawer. setLoading stores the flag and calls invalidate so the next onDraw pass reflects
 * it, and onDraw delegates only while the flag is set and the view is VISIBLE.
 */
package com.bellatia.green.ui.control.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ProgressSpinnerView extends View {
	private SpinnerDrawer spinner = new SpinnerDrawer();
	/**
	 * Starts true, so a new view draws the spinner until setLoading(false) is called.
	 */
	private boolean loading = true;

	public ProgressSpinnerView(Context context) {
		super(context);
	}

	public ProgressSpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressSpinnerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isLoading()) {
			if (getVisibility() == View.VISIBLE) {
				int measuredWidth = getMeasuredWidth();
				getMeasuredHeight();
				spinner.draw(this, canvas, measuredWidth);
			}
		}
		super.onDraw(canvas);
	}

	public final boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}
}
