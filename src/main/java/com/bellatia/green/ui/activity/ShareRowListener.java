/*
 * Shares one diary row as text: the row's date in long format for the app's chosen locale, a blank
 * line, then the memo. The joined care names of row.aid go along with it, or an empty string when
 * aid is null.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.CalendarDate;

import java.text.DateFormat;

import app.green.prefs.AppPrefs;
import app.diary.view.DiaryActionListener;

class ShareRowListener implements DiaryActionListener {

    final DiaryListActivity activity;

    ShareRowListener(DiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiaryAction(DiaryTable.DiaryRow row) {
        String date = CalendarDate.formatDateWithLocale(new CalendarDate(row.date), DateFormat.LONG,
                AppPrefs.getLanguageLocale(activity.activityContext));
        // For a memo "watered" the text is the long date, two newlines, then "watered".
        String content = date + "\n\n" + row.memo;

        DialogUtils.shareText(activity.activityContext, activity.getString(R.string.menu_share),
                row.aid != null ? activity.db.getCareStore().joinNames(activity.activityContext, row.aid) : "", content);
    }
}
