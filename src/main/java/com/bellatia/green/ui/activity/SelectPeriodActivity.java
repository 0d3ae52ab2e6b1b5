/*
 * Lets the user pick a repeat period (every N days, every N weeks on chosen weekdays, or every N
 * months) and hands the choice back to the calling screen as an activity result. onCreate builds
 * the three number inputs in code, places them next to their labels in an order that depends on
 * the device language, wires the toggle buttons, and restores the incoming period from the Intent
 * extras. Tapping a radio row calls selectDayPeriod, selectWeekPeriod or selectMonthPeriod, which
 * set periodType and enable only that row. The OK menu item reads periodType to check the active
 * row and build the result, so periodType must be set in onCreate before the menu is used.
 */
package com.bellatia.green.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import app.green.prefs.AppPrefs;
import com.bellatia.green.R;
import com.bellatia.green.ui.activity.base.AdBaseActivity;
import com.bellatia.libjee.utils.AppInit;

import java.util.Locale;

public class SelectPeriodActivity extends AdBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Used as the Toast context for the validation messages in onOptionsItemSelected.
     */
    private Context appContext;
    private Context context;
    private ImageView dayRadioImage;
    /**
     * Container that onCreate fills with dayInput and its two labels; the week and month
     * containers are filled the same way.
     */
    private ViewGroup dayRightLayout;
    /**
     * Created in onCreate rather than taken from the layout: numeric, at most 3 digits, so up to
     * 999 days.
     */
    EditText dayInput;
    private ImageView weekRadioImage;
    private ViewGroup weekRightLayout;
    /**
     * Numeric, at most 2 digits, so up to 99 weeks; monthInput has the same limit.
     */
    EditText weekInput;
    private ImageView monthRadioImage;
    private ViewGroup monthRightLayout;
    EditText monthInput;

    /**
     * Quick-pick buttons where index i stands for i + 1 days, matching the text selectDay writes.
     */
    ToggleButton[] dayButtons;
    /**
     * Sunday first: index i is weekday number i + 1 in the "week" extra, so Sunday is 1 and
     * Saturday is 7.
     */
    private ToggleButton[] weekButtons;
    ToggleButton[] monthButtons;

    /**
     * 1 for days, 2 for weeks, 3 for months; the branches in onCreate and onOptionsItemSelected
     * treat any value other than 1 or 2 as months.
     */
    private int periodType;

    // Checks the given month button, unchecks the others and writes its count into the month input.
    void selectMonth(int index) {
        // Example: selectMonth(2) writes "3" into monthInput and leaves only the third button
        // checked.
        for (int i = 0; i < monthButtons.length; i++) {
            if (i == index) {
                monthInput.setText(new StringBuilder("").append(index + 1).toString());
                // Moves the cursor to the end so that further typing appends to the new number.
                monthInput.setSelection(monthInput.getText().length());
                monthButtons[i].setChecked(true);
            } else {
                monthButtons[i].setChecked(false);
            }
        }
    }

    /**
     * Changes only the checked state and leaves dayInput's text as it is, unlike selectDay.
     */
    void checkDayButton(int index) {
        for (int i = 0; i < dayButtons.length; i++) {
            dayButtons[i].setChecked(i == index);
        }
    }

    /**
     * Like checkDayButton, this touches only the month buttons' checked state, not monthInput.
     */
    void checkMonthButton(int index) {
        for (int i = 0; i < monthButtons.length; i++) {
            monthButtons[i].setChecked(i == index);
        }
    }

    // Checks the given day button, unchecks the others and writes its count into the day input.
    void selectDay(int index) {
        for (int i = 0; i < dayButtons.length; i++) {
            if (i == index) {
                dayInput.setText(new StringBuilder("").append(index + 1).toString());
                dayInput.setSelection(dayInput.getText().length());
                dayButtons[i].setChecked(true);
            } else {
                dayButtons[i].setChecked(false);
            }
        }
    }

    /**
     * Only enables and disables controls; the week and month rows keep their text and checked
     * buttons, so switching back shows the earlier values.
     */
    private void selectDayPeriod() {
        periodType = 1;
        dayRadioImage.setImageResource(R.drawable.radio_on);
        weekRadioImage.setImageResource(R.drawable.radio_off);
        monthRadioImage.setImageResource(R.drawable.radio_off);
        dayInput.setEnabled(true);
        weekInput.setEnabled(false);
        monthInput.setEnabled(false);
        for (ToggleButton button : dayButtons) {
            button.setEnabled(true);
        }
        for (ToggleButton button : weekButtons) {
            button.setEnabled(false);
        }
        for (ToggleButton button : monthButtons) {
            button.setEnabled(false);
        }
    }

    /**
     * Same pattern as selectDayPeriod, with only the week input and the seven weekday buttons
     * enabled.
     */
    private void selectWeekPeriod() {
        periodType = 2;
        dayRadioImage.setImageResource(R.drawable.radio_off);
        weekRadioImage.setImageResource(R.drawable.radio_on);
        monthRadioImage.setImageResource(R.drawable.radio_off);
        dayInput.setEnabled(false);
        weekInput.setEnabled(true);
        monthInput.setEnabled(false);
        for (ToggleButton button : dayButtons) {
            button.setEnabled(false);
        }
        for (ToggleButton button : weekButtons) {
            button.setEnabled(true);
        }
        for (ToggleButton button : monthButtons) {
            button.setEnabled(false);
        }
    }

    /**
     * Same pattern again, with only the month input and month buttons enabled.
     */
    private void selectMonthPeriod() {
        periodType = 3;
        dayRadioImage.setImageResource(R.drawable.radio_off);
        weekRadioImage.setImageResource(R.drawable.radio_off);
        monthRadioImage.setImageResource(R.drawable.radio_on);
        dayInput.setEnabled(false);
        weekInput.setEnabled(false);
        monthInput.setEnabled(true);
        for (ToggleButton button : dayButtons) {
            button.setEnabled(false);
        }
        for (ToggleButton button : weekButtons) {
            button.setEnabled(false);
        }
        for (ToggleButton button : monthButtons) {
            button.setEnabled(true);
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    public void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Resources res = getResources();
        switch (button.getId()) {
        case R.id.day1_togglebutton:
        case R.id.day2_togglebutton:
        case R.id.day3_togglebutton:
            button.setTextColor(res.getColor(checked ? R.color.weekday_on : R.color.weekday_off));
            break;
        case R.id.sunday_togglebutton:
            button.setTextColor(res.getColor(checked ? R.color.sunday_on : R.color.sunday_off));
            break;
        case R.id.monday_togglebutton:
        case R.id.tuesday_togglebutton:
        case R.id.wednesday_togglebutton:
        case R.id.thursday_togglebutton:
        case R.id.friday_togglebutton:
        case R.id.saturday_togglebutton:
            button.setTextColor(res.getColor(checked ? R.color.weekday_on : R.color.weekday_off));
            break;
        case R.id.month1_togglebutton:
        case R.id.month2_togglebutton:
        case R.id.month3_togglebutton:
            button.setTextColor(res.getColor(checked ? R.color.weekday_on : R.color.weekday_off));
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.day_radio_layout:
            selectDayPeriod();
            break;
        case R.id.week_radio_layout:
            selectWeekPeriod();
            break;
        case R.id.month_radio_layout:
            selectMonthPeriod();
            break;
        }
    }

    // 처음 시작할때.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate builds and places views first, registers listeners next, and applies the Intent
        // last, so setChecked calls made while restoring already fire onCheckedChanged.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_period);

        context = this;
        appContext = getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar having installed the toolbar, so getSupportActionBar
        // returns it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adContainer = (ViewGroup) findViewById(R.id.ad_layout);
        // When AppPrefs.isApple is true, the ad area is hidden and no ad is loaded. Otherwise the
        // banner listener is registered before initAd is called.
        if (AppPrefs.isApple(getApplicationContext())) {
            hideAds();
        } else {
            setBannerListener(new SelectPeriodAdCallback(this));
            initAd();
        }

        // Keeps the soft keyboard closed when the screen opens, even though the inputs can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The inputs are made in code so that each can be inserted into its row at a position
        // chosen by language below.
        dayInput = new EditText(this);
        dayInput.setBackgroundResource(R.drawable.input_box);
        dayInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        dayInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
        dayInput.addTextChangedListener(new DayTextWatcher(this));

        weekInput = new EditText(this);
        weekInput.setBackgroundResource(R.drawable.input_box);
        weekInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        weekInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
        weekInput.addTextChangedListener(new WeekTextWatcher(this));

        monthInput = new EditText(this);
        monthInput.setBackgroundResource(R.drawable.input_box);
        monthInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        monthInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
        monthInput.addTextChangedListener(new MonthTextWatcher(this));

        findViewById(R.id.day_radio_layout).setOnClickListener(this);
        findViewById(R.id.week_radio_layout).setOnClickListener(this);
        findViewById(R.id.month_radio_layout).setOnClickListener(this);

        dayRadioImage = (ImageView) findViewById(R.id.day_radio_imageview);
        weekRadioImage = (ImageView) findViewById(R.id.week_radio_imageview);
        monthRadioImage = (ImageView) findViewById(R.id.month_radio_imageview);

        dayRightLayout = (ViewGroup) findViewById(R.id.day_right_layout);
        weekRightLayout = (ViewGroup) findViewById(R.id.week_right_layout);
        monthRightLayout = (ViewGroup) findViewById(R.id.month_right_layout);

        {
            TextView everyText = new TextView(this);
            TextView dayText = new TextView(this);
            dayText.setText(R.string.days);
            everyText.setText(R.string.every);

            // For "ko" and "ja" the row reads input, unit, then "every"; for other languages it
            // reads "every", input, unit. For Korean, "every" also gets a left padding of 5 times
            // the density, for example 10 px at density 2.0.
            final String lang = Locale.getDefault().getLanguage();
            if (lang.contains("ko") || lang.contains("ja")) {
                dayRightLayout.addView(dayInput);
                dayRightLayout.addView(dayText);
                if (lang.contains("ko")) {
                    final float density = AppInit.getDensity();
                    everyText.setPadding((int) (5 * density), 0, 0, 0);
                }
                dayRightLayout.addView(everyText);
            } else {
                dayRightLayout.addView(everyText);
                dayRightLayout.addView(dayInput);
                dayRightLayout.addView(dayText);
            }
        }

        {
            // Same language-dependent placement as the day row, using weekInput and the weeks
            // label.
            TextView everyText = new TextView(this);
            TextView weekText = new TextView(this);
            weekText.setText(R.string.weeks);
            everyText.setText(R.string.every);

            final String lang = Locale.getDefault().getLanguage();
            if (lang.contains("ko") || lang.contains("ja")) {
                weekRightLayout.addView(weekInput);
                weekRightLayout.addView(weekText);
                if (lang.contains("ko")) {
                    final float density = AppInit.getDensity();
                    everyText.setPadding((int) (5 * density), 0, 0, 0);
                }
                weekRightLayout.addView(everyText);
            } else {
                weekRightLayout.addView(everyText);
                weekRightLayout.addView(weekInput);
                weekRightLayout.addView(weekText);
            }
        }

        {
            // Same placement again for monthInput and the months label.
            TextView everyText = new TextView(this);
            TextView monthText = new TextView(this);
            monthText.setText(R.string.months);
            everyText.setText(R.string.every);

            final String lang = Locale.getDefault().getLanguage();
            if (lang.contains("ko") || lang.contains("ja")) {
                monthRightLayout.addView(monthInput);
                monthRightLayout.addView(monthText);
                if (lang.contains("ko")) {
                    final float density = AppInit.getDensity();
                    everyText.setPadding((int) (5 * density), 0, 0, 0);
                }
                monthRightLayout.addView(everyText);
            } else {
                monthRightLayout.addView(everyText);
                monthRightLayout.addView(monthInput);
                monthRightLayout.addView(monthText);
            }
        }

        // day buttons initialize
        {
            // Each button gets a click listener that knows its index, plus this activity as the
            // checked-change listener. Because the listener is attached before dayButtons[0] is
            // checked, the first button already gets the "on" text color.
            dayButtons = new ToggleButton[3];
            dayButtons[0] = (ToggleButton) findViewById(R.id.day1_togglebutton);
            dayButtons[1] = (ToggleButton) findViewById(R.id.day2_togglebutton);
            dayButtons[2] = (ToggleButton) findViewById(R.id.day3_togglebutton);
            for (int i = 0; i < dayButtons.length; i++) {
                ToggleButton btn = dayButtons[i];
                btn.setOnClickListener(new SelectPeriodDayClickListener(this, i));
                btn.setOnCheckedChangeListener(this);
            }
            dayButtons[0].setChecked(true);
        }

        // week buttons initialize
        {
            // Weekday buttons get no click listener, so any number of days can be toggled
            // independently; only the recoloring listener is attached.
            weekButtons = new ToggleButton[7];
            weekButtons[0] = (ToggleButton) findViewById(R.id.sunday_togglebutton);
            weekButtons[1] = (ToggleButton) findViewById(R.id.monday_togglebutton);
            weekButtons[2] = (ToggleButton) findViewById(R.id.tuesday_togglebutton);
            weekButtons[3] = (ToggleButton) findViewById(R.id.wednesday_togglebutton);
            weekButtons[4] = (ToggleButton) findViewById(R.id.thursday_togglebutton);
            weekButtons[5] = (ToggleButton) findViewById(R.id.friday_togglebutton);
            weekButtons[6] = (ToggleButton) findViewById(R.id.saturday_togglebutton);
            for (ToggleButton button : weekButtons) {
                button.setOnCheckedChangeListener(this);
            }
        }

        // month buttons initialize
        {
            // No month button starts checked; the selection comes from the listener or the
            // restored monthInput text.
            monthButtons = new ToggleButton[3];
            monthButtons[0] = (ToggleButton) findViewById(R.id.month1_togglebutton);
            monthButtons[1] = (ToggleButton) findViewById(R.id.month2_togglebutton);
            monthButtons[2] = (ToggleButton) findViewById(R.id.month3_togglebutton);

            for (int i = 0; i < monthButtons.length; i++) {
                ToggleButton btn = monthButtons[i];
                btn.setOnClickListener(new SelectPeriodMonthClickListener(this, i));
                btn.setOnCheckedChangeListener(this);
            }
        }

        Intent intent = getIntent();
        // A missing "periodType" extra falls back to the day period.
        periodType = intent.getIntExtra("periodType", 1);
        // weekInput gets a default here; the week branch below overwrites it with the restored
        // count.
        weekInput.setText("1"); // 기본값.
        if (periodType == 1) {
            selectDayPeriod();
            dayInput.setText(new StringBuilder("").append(intent.getStringExtra("day")).toString());
            dayInput.setSelection(dayInput.getText().length());
            monthInput.setText("1"); // 기본값.
        } else if (periodType == 2) {
            selectWeekPeriod();
            // The "week" extra is either "count;d:d…" or just "d:d…" with an implied count of 1.
            // Example: "2;1:4" gives count 2 with Sunday and Wednesday checked, while "2:6" gives
            // count 1 with Monday and Friday checked.
            final String weekStr = intent.getStringExtra("week");
            String[] weekArr = weekStr.split(";");
            int count = 1;
            String[] subArr;
            if (weekArr.length == 2) {
                count = Integer.parseInt(weekArr[0]);
                subArr = weekArr[1].split(":");
            } else {
                subArr = weekStr.split(":");
            }
            for (String day : subArr) {
                // Day numbers 1 to 7 map to indexes 0 to 6; checking the button also recolors it
                // through onCheckedChanged.
                weekButtons[Integer.parseInt(day) - 1].setChecked(true);
            }
            weekInput.setText(String.valueOf(count));
            dayInput.setText("1"); // 기본값.
            monthInput.setText("1"); // 기본값.
        } else {
            // Reached for 3 and for any other value except 1 and 2.
            selectMonthPeriod();
            monthInput.setText(new StringBuilder("").append(intent.getStringExtra("month")).toString());
            monthInput.setSelection(monthInput.getText().length());
            dayInput.setText("1"); // 기본값.
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            int checkCount = 0;
            if (periodType == 1) {
                if (dayInput.getText().length() == 0) {
                    Toast.makeText(appContext, R.string.msg_check_period, Toast.LENGTH_SHORT).show();
                    return super.onOptionsItemSelected(item);
                }
            } else if (periodType == 2) {
                // checkCount is used only as a flag: it becomes 1 if any weekday is checked. The
                // week count itself is not validated here; an empty count becomes "1" further
                // down.
                for (ToggleButton button : weekButtons) {
                    if (button.isChecked()) {
                        checkCount = 1;
                    }
                }

                if (checkCount == 0) {
                    Toast.makeText(appContext, R.string.msg_check_period, Toast.LENGTH_SHORT).show();
                    return super.onOptionsItemSelected(item);
                }
            } else {
                if (monthInput.getText().length() == 0) {
                    Toast.makeText(appContext, R.string.msg_check_period, Toast.LENGTH_SHORT).show();
                    return super.onOptionsItemSelected(item);
                }
            }

            // Builds the result: "day" and "month" are sent as ints, while "week" is sent as a
            // string in the same format onCreate parses.
            Intent intent = new Intent();
            intent.putExtra("periodType", periodType); // setting period-type.
            if (periodType == 1) {
                String day = dayInput.getText().toString();
                // Only emptiness was checked above, so a value such as "0" is passed on as 0.
                intent.putExtra("day", Integer.parseInt(day));
            } else if (periodType == 2) {
                String weeks = weekInput.getText().toString();
                if (weeks.length() == 0) {
                    weeks = "1";
                }
                // Parsing and rejoining normalizes the count, so "03" becomes "3;".
                String week = Integer.parseInt(weeks) + ";";
                for (int i = 0; i < weekButtons.length; i++) {
                    if (weekButtons[i].isChecked()) {
                        // Example: count "3" with Monday and Thursday checked builds "3;" then
                        // "3;2:" then "3;2:5:".
                        week = new StringBuilder(week).append(i + 1).append(":").toString();
                    }
                }
                // At least one weekday is checked after validation, so a trailing colon is always
                // present here and removing it gives "3;2:5".
                if (week.endsWith(":")) {
                    week = week.substring(0, week.length() - 1);
                }
                intent.putExtra("week", week);
            } else {
                String month = monthInput.getText().toString();
                intent.putExtra("month", Integer.parseInt(month));
            }

            // The result is set before finish so that the caller receives RESULT_OK with these
            // extras.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        // Reached after a successful OK as well as for any other menu item, which is passed on to
        // the superclass.
        return super.onOptionsItemSelected(item);
    }
}
