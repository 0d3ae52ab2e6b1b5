package com.bellatia.libjee.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose drag to the next page (finger moving left) or to the previous page (finger
 * moving right) can be locked, leaving that drag to the page's own view.
 */
public class BDViewPager extends ViewPager {
	private boolean nextPageChangable = true;
	private boolean prevPageChangable = true;
	private float downX;

	public BDViewPager(Context context) {
		super(context);
	}

	public BDViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNextPageChangable(boolean changable) {
		nextPageChangable = changable;
	}

	public void setPrevPageChangable(boolean changable) {
		prevPageChangable = changable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isDragAllowed(ev) && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isDragAllowed(ev) && super.onTouchEvent(ev);
	}

	private boolean isDragAllowed(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
			return true;
		}
		float dx = ev.getX() - downX;
		return !(dx < 0 && !nextPageChangable) && !(dx > 0 && !prevPageChangable);
	}
}
