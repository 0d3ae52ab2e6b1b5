/*
 * Keeps one date per option, so switching the type never loses an earlier pick. onCreate seeds
 * every date from the incoming extras, gives the four rows and six date views one click listener,
 * and marks the starting type. onStartDateClick marks types and opens pickers whose listeners
 * update the matching field and view. The OK menu item returns only the dates that belong to the
 * marked type.
 */
package com.bellatia.green.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bellatia.green.R;
import com.bellatia.green.ui.activity.base.AdBaseActivity;
import com.bellatia.libjee.ui.DateSetCallback;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.CalendarDate;

import java.text.DateFormat;
import java.util.Calendar;

import app.data.GreenManager;
import app.green.prefs.AppPrefs;

/**
 * Screen for choosing when an alarm runs (startDateType as in GreenManager.startAlarm): from a
 * date on (0, fromDate), from a date to a date (1, rangeStartDate and rangeEndDate), every year
 * between two days (2, yearlyStartDate and yearlyEndDate) or once (3, onceDate). Takes and returns
 * the extras startDateType, startDate and endDate (yyyyMMddHHmmss longs); the picked dates keep the
 * alarm's time of day.
 */
public class SelectStartDateActivity extends AdBaseActivity {
    /**
     * The marked type, normally 0 to 3; selectType keeps it in step with the radio images, and the
     * OK item reads it.
     */
    int startDateType;

    /**
     * Serial numbers in the yyyyMMddHHmmss form used by the extras, one per option.
     */
    long fromDate;
    long rangeStartDate;
    long rangeEndDate;
    long yearlyStartDate;
    long yearlyEndDate;
    long onceDate;

    /**
     * The yearly pair is shown with the app's date pattern and the rest in the long locale format.
     */
    TextView fromDateView;
    TextView rangeStartDateView;
    TextView rangeEndDateView;
    TextView yearlyStartDateView;
    TextView yearlyEndDateView;
    TextView onceDateView;

    /**
     * Indexed by type number, so selectType can mark exactly one image.
     */
    private ImageView[] radioImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_start_date);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The arrow finishes without setting a result, so the caller gets a cancel.
        toolbar.setNavigationOnClickListener(new SelectStartDateBackClickListener(this));

        // Ads are hidden when isApple holds; otherwise the banner callback is set before initAd
        // runs.
        adContainer = (ViewGroup) findViewById(R.id.ad_layout);
        if (AppPrefs.isApple(getApplicationContext())) {
            hideAds();
        } else {
            setBannerListener(new SelectStartDateAdCallback(this));
            initAd();
        }

        Intent intent = getIntent();
        // Missing extras fall back to type 0 and date 0, and the checks below replace date 0.
        startDateType = intent.getIntExtra("startDateType", 0);
        long startDate = intent.getLongExtra("startDate", 0L);
        long endDate = intent.getLongExtra("endDate", 0L);
        // 0 is an empty CalendarDate, whose serial number stays 0 whatever is picked, so unset
        // dates start from now and a month later.
        if (startDate == 0L) {
            startDate = new CalendarDate().toSerialNumber();
        }
        if (endDate == 0L) {
            // Built from the start date after any default is applied, so the end follows whichever
            // start is used and keeps its time of day.
            CalendarDate end = new CalendarDate(startDate);
            end.addField(Calendar.MONTH, 1);
            endDate = end.toSerialNumber();
        }
        // Every option starts from the same pair, so an option the caller did not choose still
        // opens on usable dates.
        fromDate = startDate;
        rangeStartDate = startDate;
        rangeEndDate = endDate;
        yearlyStartDate = startDate;
        yearlyEndDate = endDate;
        onceDate = startDate;

        fromDateView = (TextView) findViewById(R.id.first_date_textview);
        rangeStartDateView = (TextView) findViewById(R.id.second_date_textview);
        rangeEndDateView = (TextView) findViewById(R.id.third_date_textview);
        yearlyStartDateView = (TextView) findViewById(R.id.fourth_date_textview);
        yearlyEndDateView = (TextView) findViewById(R.id.fifth_date_textview);
        onceDateView = (TextView) findViewById(R.id.sixth_date_textview);

        fromDateView.setText(CalendarDate.formatDate(new CalendarDate(fromDate), DateFormat.LONG));
        rangeStartDateView.setText(CalendarDate.formatDate(new CalendarDate(rangeStartDate), DateFormat.LONG));
        rangeEndDateView.setText(CalendarDate.formatDate(new CalendarDate(rangeEndDate), DateFormat.LONG));
        // Only the yearly dates use the pattern from GreenManager; the others use DateFormat.LONG.
        String pattern = GreenManager.getDateFormatPattern(getApplicationContext());
        yearlyStartDateView.setText(new CalendarDate(yearlyStartDate).formatWithLocale(pattern, null));
        yearlyEndDateView.setText(new CalendarDate(yearlyEndDate).formatWithLocale(pattern, null));
        onceDateView.setText(CalendarDate.formatDate(new CalendarDate(onceDate), DateFormat.LONG));

        // The order must match the type numbers, because selectType compares each index with the
        // type.
        radioImages = new ImageView[] {
            (ImageView) findViewById(R.id.type0_radio_imageview),
            (ImageView) findViewById(R.id.type1_radio_imageview),
            (ImageView) findViewById(R.id.type2_radio_imageview),
            (ImageView) findViewById(R.id.type3_radio_imageview)
        };
        int[] clickIds = {
            R.id.type0_layout, R.id.type1_layout, R.id.type2_layout, R.id.type3_layout,
            R.id.first_date_textview, R.id.second_date_textview, R.id.third_date_textview,
            R.id.fourth_date_textview, R.id.fifth_date_textview, R.id.sixth_date_textview
        };
        SelectStartDateClickListener clickListener = new SelectStartDateClickListener(this);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(clickListener);
        }
        // An out-of-range type stays stored but marks no image; OK then falls to the last branch
        // and returns fromDate.
        selectType(startDateType);
    }

    private void selectType(int type) {
        startDateType = type;
        for (int i = 0; i < radioImages.length; i++) {
            radioImages[i].setImageResource(i == type ? R.drawable.radio_on : R.drawable.radio_off);
        }
    }

    /**
     * Opens the shared date picker at the given serial date with a set and a cancel button; the
     * callback gets the picked year, month and day.
     */
    private void showDatePicker(long date, DateSetCallback callback) {
        DialogUtils.showDatePickerDialog(this, null, new CalendarDate(date), null, true,
                getString(R.string.date_set), getString(android.R.string.cancel), true, callback);
    }

    /**
     * A row selects its type; a date selects its row's type and opens the picker for that date.
     */
    public void onStartDateClick(View v) {
        switch (v.getId()) {
        case R.id.type0_layout:
            selectType(0);
            break;
        case R.id.type1_layout:
            selectType(1);
            break;
        case R.id.type2_layout:
            selectType(2);
            break;
        case R.id.type3_layout:
            selectType(3);
            break;
        case R.id.first_date_textview:
            selectType(0);
            showDatePicker(fromDate, new StartDateFromPickListener(this));
            break;
        case R.id.second_date_textview:
            selectType(1);
            // The start and end views both mark type 1, but each has its own listener, so a pick
            // changes only its own field.
            showDatePicker(rangeStartDate, new StartDateRangeStartPickListener(this));
            break;
        case R.id.third_date_textview:
            selectType(1);
            showDatePicker(rangeEndDate, new StartDateRangeEndPickListener(this));
            break;
        case R.id.fourth_date_textview:
            selectType(2);
            showDatePicker(yearlyStartDate, new StartDateYearlyStartPickListener(this));
            break;
        case R.id.fifth_date_textview:
            selectType(2);
            showDatePicker(yearlyEndDate, new StartDateYearlyEndPickListener(this));
            break;
        case R.id.sixth_date_textview:
            selectType(3);
            showDatePicker(onceDate, new StartDateOncePickListener(this));
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            long startDate;
            long endDate = 0L;
            // Only types 1 and 2 return an end date; every other type sends endDate 0.
            if (startDateType == 1) {
                startDate = rangeStartDate;
                endDate = rangeEndDate;
                // Compared by day: yyyyMMddHHmmss / 1000000 is yyyyMMdd.
                if (endDate / 1000000L < startDate / 1000000L) {
                    Toast.makeText(getApplicationContext(), R.string.msg_check_end_date, Toast.LENGTH_SHORT).show();
                    // Returning true consumes the menu event and leaves the screen open for a
                    // correction.
                    return true;
                }
            } else if (startDateType == 2) {
                // A yearly range may cross the new year, so the end may come before the start.
                startDate = yearlyStartDate;
                endDate = yearlyEndDate;
            } else if (startDateType == 3) {
                // A one-time date has no end, so endDate stays 0.
                startDate = onceDate;
            } else {
                // Type 0, and any unexpected type, sends fromDate.
                startDate = fromDate;
            }

            Intent intent = new Intent();
            intent.putExtra("startDateType", startDateType);
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
            // The result uses the same three keys onCreate reads, so it can be passed straight
            // back in next time.
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
