/*
 * Feeds an adapter view for one plant: position 0 is a head row with the plant's photo, memo and
 * alarm lines, and every later position is a diary entry read from the database at index position
 * - 1. Two view types keep head and body layouts apart, so each branch of getView only gets back
 * the recycled view and tag holder it built itself. Clicks, memo taps, the more button and long
 * presses go to listener classes that call back into the start helpers here or into
 * showDiaryPopup. refresh re-reads the entry count and re-arms the one-time head photo load.
 */
package app.diary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.common.text.concat.TextJoiner;
import app.data.GreenManager;
import app.data.PlantStateLabels;
import app.data.WeatherLabels;
import app.green.prefs.AppPrefs;

import com.bellatia.green.R;
import com.bellatia.libjee.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.CareStore;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.db.PlantHealth;
import com.bellatia.green.ui.activity.DiaryDetailActivity;
import com.bellatia.green.ui.activity.DiaryEditActivity;
import com.bellatia.green.ui.activity.GreenEditActivity;
import com.bellatia.libjee.utils.AppInfoUtils;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.CalendarDate;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class DiaryListAdapter extends BaseAdapter {
    Context context;
    GreenManager database;
    int greenId;
    /**
     * Read once in the constructor and returned by getItem(0); getView reloads the plant row on
     * every head bind instead.
     */
    private GreenTable.GreenRow green;
    /**
     * Set from getDiaryCount in the constructor and in refresh; getCount adds one for the head
     * row.
     */
    private int diaryCount;
    /**
     * Screen width minus 16 density-scaled pixels; for example, 1080 px at density 3 gives 1080 -
     * 48 = 1032 px for every diary photo.
     */
    private int imageWidth;
    /**
     * True after construction and after refresh, and cleared on the first head bind that follows.
     */
    private boolean headPhotoPending;
    /**
     * Reused on every head bind; it is cleared before each rebuild, so no alarm rows from an
     * earlier bind carry over.
     */
    private ArrayList alarmItems;
    DiaryActionListener listener;
    private LayoutInflater inflater = null;

    public DiaryListAdapter(Context context, GreenManager database, int greenId) {
        this.context = context;
        this.database = database;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.greenId = greenId;
        this.green = database.getGreenRowById(greenId);
        this.diaryCount = database.getDiaryCount();

        int screenWidth = (int) AppInit.getScreenWidth();
        this.imageWidth = screenWidth - (int) (AppInit.getDensity() * 16.0F);
        this.headPhotoPending = true;
        this.alarmItems = new ArrayList();
    }

    /**
     * The context is cast to Activity, so the adapter must be built with an Activity; the result
     * comes back to that Activity with request code 1018.
     */
    void startGreenEditActivity() {
        Intent intent = new Intent(this.context, GreenEditActivity.class);
        intent.putExtra("extra_green_id", this.greenId);
        ((Activity) this.context).startActivityForResult(intent, 1018);
    }

    /**
     * Passes both the plant id and the diary id, with request code 1021.
     */
    void startDiaryDetailActivity(int diaryId) {
        Intent intent = new Intent(this.context, DiaryDetailActivity.class);
        intent.putExtra("extra_green_id", this.greenId);
        intent.putExtra("extra_diary_id", diaryId);
        ((Activity) this.context).startActivityForResult(intent, 1021);
    }

    /**
     * The menu comes from diary_list_popup, and the chosen item is handled by
     * DiaryMenuItemListener with this adapter, the list position and the row.
     */
    void showDiaryPopup(View anchor, DiaryTable.DiaryRow diary, int position) {
        PopupMenu popupMenu = new PopupMenu(this.context, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.diary_list_popup, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new DiaryMenuItemListener(this, position, diary));
        popupMenu.show();
    }

    /**
     * Same extras as the detail screen, with request code 1020.
     */
    void startDiaryEditActivity(int diaryId) {
        Intent intent = new Intent(this.context, DiaryEditActivity.class);
        intent.putExtra("extra_green_id", this.greenId);
        intent.putExtra("extra_diary_id", diaryId);
        ((Activity) this.context).startActivityForResult(intent, 1020);
    }

    /**
     * notifyDataSetChanged makes the list call getView again, and the head photo loads once more
     * because the flag is set back to true first.
     */
    public void refresh() {
        this.diaryCount = this.database.getDiaryCount();
        this.headPhotoPending = true;
        this.notifyDataSetChanged();
    }

    public void setListener(DiaryActionListener listener) {
        this.listener = listener;
    }

    /**
     * With no diary entries the list still shows the head row, because the count is 0 + 1.
     */
    public int getCount() {
        return this.diaryCount + 1;
    }

    public Object getItem(int position) {
        // For example, position 3 maps to getDiaryRow(2), because position 0 is taken by the head.
        return position == 0 ? this.green : this.database.getDiaryRow(position - 1);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Must stay in the range 0 to getViewTypeCount() - 1, so that recycled views are only handed
     * back to the branch that inflated them.
     */
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Binds either the head (position 0) or a diary row, reusing convertView and its tag holder
     * when one is recycled. Both branches return convertView unchanged, which may be null, when
     * their database row is missing.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (position == 0) {
            GreenTable.GreenRow greenRow = this.database.getGreenRowById(this.greenId);
            if (greenRow == null) {
                return convertView;
            }

            AppInfoUtils.trace();
            // Alarms are read again on every head bind, so the head shows the current database
            // state.
            ArrayList alarms = this.database.getAlarmsForGreen(greenRow.id);
            ItemViews headViews;
            // Listeners are set only on a freshly inflated head; the memo text on every bind.
            if (convertView == null) {
                // Inflated with a null root, so the layout_ attributes on the XML root are not
                // applied.
                itemView = this.inflater.inflate(R.layout.list_item_diary_head, null);
                headViews = new ItemViews();
                headViews.photoView = (ImageView) itemView.findViewById(R.id.photo_imageview);
                headViews.textView = (TextView) itemView.findViewById(R.id.memo_textview);
                headViews.container = (ViewGroup) itemView.findViewById(R.id.other_alarms_layout);
                // The holder rides on the view's tag so that a recycled head can skip the
                // findViewById calls.
                itemView.setTag(headViews);
                itemView.setOnClickListener(new HeadRowClickListener(this));
                headViews.textView.setOnClickListener(new HeadMemoClickListener(this));
            } else {
                headViews = (ItemViews) convertView.getTag();
            }
            String memo = greenRow.memo;
            // A null or empty memo hides the text view, so no blank line is left.
            if (memo != null && memo.length() > 0) {
                headViews.textView.setVisibility(View.VISIBLE);
                headViews.textView.setText(greenRow.memo);
            } else {
                headViews.textView.setVisibility(View.GONE);
            }

            // The head photo is only laid out and loaded once per refresh
            if (this.headPhotoPending) {
                // The flag is cleared before any photo check, so later binds skip the photo even
                // when the plant has none or the file is absent.
                this.headPhotoPending = false;
                String photo = greenRow.photo;
                if (photo != null && photo.length() > 0) {
                    String photoPath = this.database.resolvePhotoPath(greenRow.photo);
                    if (FileUtils.isFile(photoPath)) {
                        FileUtils.getImageBounds(photoPath);
                        // The head photo spans the full screen width and is 70% of it in height;
                        // for example, 1080 px wide gives 756 px high.
                        int photoHeight = (int) (AppInit.getScreenWidth() * 0.7F);
                        headViews.photoView.setLayoutParams(new FrameLayout.LayoutParams((int) AppInit.getScreenWidth(), photoHeight));
                        Glide.with(this.context).load(new File(photoPath)).into(headViews.photoView);
                    }
                }
            }

            new CalendarDate();
            // Emptying the container and the item list first keeps alarm rows from piling up each
            // time a recycled head is rebound.
            headViews.container.setVisibility(View.VISIBLE);
            headViews.container.removeAllViews();
            this.alarmItems.clear();
            int alarmCount = alarms.size();

            for (int i = 0; i < alarmCount; ++i) {
                AlarmTable.AlarmRow alarm = (AlarmTable.AlarmRow) alarms.get(i);
                // Alarms with a negative order (no next day) are left out of the head.
                if (alarm.order >= 0) {
                    String dayLabel = this.database.getDayLabel(this.context, alarm.order);
                    String alarmLabel = this.database.getAlarmLabel(alarm);
                    CalendarDate alarmTime = new CalendarDate(alarm.startDate);
                    String timeFormat;
                    // The 24-hour preference picks the format string, and the time is formatted in
                    // the app's language locale.
                    if (AppPrefs.is24HourClock(this.context)) {
                        timeFormat = this.context.getString(R.string.format_h_mm);
                    } else {
                        timeFormat = this.context.getString(R.string.format_a_h_mm);
                    }

                    String alarmText = this.context.getString(R.string.format_alarm_with_time, alarmLabel, dayLabel, alarmTime.formatWithLocale(timeFormat, AppPrefs.getLanguageLocale(this.context)));
                    ViewGroup alarmLayout = (ViewGroup) this.inflater.inflate(R.layout.list_item_alarm, null);
                    ImageView alarmImageView = (ImageView) alarmLayout.findViewById(R.id.alarm_imageview);
                    int iconRes;
                    // The icon reflects whether the alarm is switched on.
                    if (alarm.useAlarm) {
                        iconRes = R.drawable.ico_alarm;
                    } else {
                        iconRes = R.drawable.ico_alarm_off;
                    }

                    alarmImageView.setImageResource(iconRes);
                    ViewGroup alarmImageLayout = (ViewGroup) alarmLayout.findViewById(R.id.alarm_image_layout);
                    // Only the icon area takes the click, and the listener gets this alarm row.
                    alarmImageLayout.setOnClickListener(new AlarmRowClickListener(this, alarm));
                    TextView alarmTextView = (TextView) alarmLayout.findViewById(R.id.alarm_textview);
                    alarmTextView.setText(alarmText);
                    AlarmViewItem item = new AlarmViewItem();
                    item.container = alarmLayout;
                    // order carries the days left for the sort below.
                    item.order = alarm.order;
                    this.alarmItems.add(item);
                }
            }

            if (this.alarmItems.size() > 0) {
                // The views are added in AlarmViewItem's sort order, not in the order the database
                // returned them.
                Collections.sort(this.alarmItems);
                Iterator iterator = this.alarmItems.iterator();

                while (iterator.hasNext()) {
                    AlarmViewItem item = (AlarmViewItem) iterator.next();
                    headViews.container.addView(item.container);
                }
            }
        } else {
            // Diary rows are looked up by list position minus one for the head.
            DiaryTable.DiaryRow diary = this.database.getDiaryRow(position - 1);
            if (diary == null) {
                return convertView;
            }

            DiaryRowHolder holder;
            // The holder pattern: views are looked up once on inflate and then read back from the
            // tag on reuse.
            if (convertView == null) {
                itemView = this.inflater.inflate(R.layout.list_item_diary_body, null);
                holder = new DiaryRowHolder();
                holder.photoView = (ImageView) itemView.findViewById(R.id.photo_imageview);
                holder.dateView = (TextView) itemView.findViewById(R.id.date_textview);
                holder.dayView = (TextView) itemView.findViewById(R.id.day_textview);
                holder.weatherImageView = (ImageView) itemView.findViewById(R.id.weather_imageview);
                holder.weatherTextView = (TextView) itemView.findViewById(R.id.weather_textview);
                holder.stateLayout = (ViewGroup) itemView.findViewById(R.id.state_layout);
                holder.moreButton = (ImageButton) itemView.findViewById(R.id.more_btn);
                holder.extraView = (TextView) itemView.findViewById(R.id.extra_textview);
                holder.memoView = (TextView) itemView.findViewById(R.id.memo_textview);
                itemView.setTag(holder);
            } else {
                holder = (DiaryRowHolder) convertView.getTag();
            }

            String photoPath = this.database.resolvePhotoPath(diary.photo);
            if (FileUtils.isFile(photoPath)) {
                Rect bounds = FileUtils.getImageBounds(photoPath);
                if (bounds.width() != 0) {
                    // The height keeps the photo's aspect ratio at the fixed imageWidth; for
                    // example, 4000x3000 bounds with imageWidth 1032 give 3000 * 1032 / 4000 =
                    // 774. Bounds of zero width skip both sizing and loading.
                    int photoHeight = bounds.height() * this.imageWidth / bounds.width();
                    holder.photoView.setLayoutParams(new RelativeLayout.LayoutParams(this.imageWidth, photoHeight));
                    Glide.with(this.context).load(new File(photoPath)).into(holder.photoView);
                }
            } else {
                // A row without a photo file clears the image and collapses its height to 0, so a
                // recycled row does not keep showing an earlier picture.
                holder.photoView.setImageDrawable(null);
                holder.photoView.setLayoutParams(new RelativeLayout.LayoutParams(this.imageWidth, 0));
            }

            CalendarDate diaryDate = new CalendarDate(diary.date);
            // The date is formatted in LONG style in the app's locale, and the day view gets the
            // database's relative day label.
            holder.dateView.setText(CalendarDate.formatDateWithLocale(diaryDate, DateFormat.LONG, AppPrefs.getLanguageLocale(this.context)));
            holder.dayView.setText(this.database.getRelativeDayLabel(this.context, diaryDate));
            int weather = diary.wCode;
            // A weather code of -1 means no weather, and then both the icon and the label are
            // hidden.
            if (weather != -1) {
                holder.weatherImageView.setImageResource(WeatherLabels.getWeatherIcon(weather));
                holder.weatherTextView.setText(WeatherLabels.getWeatherLabel(this.context, diary.wCode));
                holder.weatherImageView.setVisibility(View.VISIBLE);
                holder.weatherTextView.setVisibility(View.VISIBLE);
            } else {
                holder.weatherImageView.setVisibility(View.GONE);
                holder.weatherTextView.setVisibility(View.GONE);
            }

            TextJoiner.beginWithNumber("position: ", position, ", condition: ").append(diary.state).append(", care: ").append(diary.aid).append(", width: ").append(diary.width).append(", height: ").append(diary.tall).toString();
            // The block shows when a health state is set, care ids exist, or the width or height
            // is nonzero; the width and height parts below are only added when the value is above
            // 0.
            if (diary.state != PlantHealth.NONE || diary.aid != null || diary.width != 0.0D || diary.tall != 0.0D) {
                holder.stateLayout.setVisibility(View.VISIBLE);
                String stateText;
                // The parts are joined with "  |  ", giving for example "state  |  care1, care2  |
                // width: 12.5 unit".
                if (diary.state != PlantHealth.NONE) {
                    stateText = TextJoiner.begin("").append(PlantStateLabels.getStateLabel(this.context, diary.state)).toString();
                } else {
                    stateText = "";
                }

                if (diary.aid != null) {
                    if (stateText.length() > 0) {
                        stateText = TextJoiner.join(stateText, "  |  ");
                    }

                    CareStore careStore = this.database.getCareStore();
                    int careCount = diary.aid.length;

                    // careStart marks where the care names begin, so ", " goes only between names
                    // and never before the first one; names that are null or empty are skipped.
                    int careStart = stateText.length();
                    for (int i = 0; i < careCount; i++) {
                        int careId = diary.aid[i];
                        String careName = careStore.getCareName(this.context, careId);
                        if (careName != null && careName.length() > 0) {
                            if (stateText.length() > careStart) {
                                stateText = TextJoiner.join(stateText, ", ");
                            }

                            stateText = TextJoiner.begin(stateText).append(careStore.getCareName(this.context, careId)).toString();
                        }
                    }
                }

                if (diary.width > 0.0D) {
                    if (stateText.length() > 0) {
                        stateText = TextJoiner.join(stateText, "  |  ");
                    }

                    // DecimalFormat("#.##") keeps up to two decimals and drops trailing zeros, so
                    // 12.50 becomes "12.5" and 3.0 becomes "3". Width uses the height-unit
                    // preference, just as height does.
                    stateText = TextJoiner.beginFrom(TextJoiner.begin(stateText).append(this.context.getString(R.string.width)).append(": ").toString(), "").append((new DecimalFormat("#.##")).format(diary.width)).append(" ").append(this.database.getUnitName(AppPrefs.getHeightUnit(this.context))).toString();
                }

                if (diary.tall > 0.0D) {
                    if (stateText.length() > 0) {
                        stateText = TextJoiner.join(stateText, "  |  ");
                    }

                    stateText = TextJoiner.beginFrom(TextJoiner.begin(stateText).append(this.context.getString(R.string.height)).append(": ").toString(), "").append((new DecimalFormat("#.##")).format(diary.tall)).append(" ").append(this.database.getUnitName(AppPrefs.getHeightUnit(this.context))).toString();
                }

                holder.extraView.setText(stateText);
            } else {
                holder.stateLayout.setVisibility(View.GONE);
            }

            String memo = diary.memo;
            // A null or empty memo hides the memo view.
            if (memo != null && memo.length() != 0) {
                holder.memoView.setVisibility(View.VISIBLE);
                holder.memoView.setText(diary.memo);
            } else {
                holder.memoView.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind because they capture this row and position; a
            // recycled view would otherwise act on the row it showed before.
            itemView.setOnClickListener(new DiaryViewClickListener(this, diary));
            holder.memoView.setOnClickListener(new DiaryOpenClickListener(this, diary));
            holder.moreButton.setOnClickListener(new DiaryPopupClickListener(this, holder, diary, position));
            itemView.setOnLongClickListener(new DiaryPopupLongClickListener(this, holder, diary, position));
        }

        return itemView;
    }

}
