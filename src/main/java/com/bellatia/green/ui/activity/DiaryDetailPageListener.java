package com.bellatia.green.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.ui.control.imageviewtouch.ImageViewTouch;
import com.bellatia.libjee.utils.CalendarDate;

import java.text.DateFormat;

import app.green.prefs.AppPrefs;

class DiaryDetailPageListener implements ViewPager.OnPageChangeListener {
    final DiaryDetailActivity activity;

    DiaryDetailPageListener(DiaryDetailActivity diaryDetailActivity) {
        this.activity = diaryDetailActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Order matters. The page being left is zoomed back to 1 through currentIndex before
     * currentIndex moves to position, which must be valid for both diaryRows and pageViews.
     */
    @Override
    public void onPageSelected(int position) {
        this.activity.currentRow = (DiaryTable.DiaryRow) this.activity.diaryRows.get(position);
        DiaryTable.DiaryRow row = this.activity.currentRow;
        this.activity.diaryId = row.id;
        ((ImageViewTouch) this.activity.pageViews.get(this.activity.currentIndex)).zoomTo(1.0f);
        // The new row's date, formatted in the long style with the app's language, becomes the
        // title.
        this.activity.getSupportActionBar().setTitle(CalendarDate.formatDateWithLocale(new CalendarDate(row.date), DateFormat.LONG, AppPrefs.getLanguageLocale(this.activity.hostActivity)));
        this.activity.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
