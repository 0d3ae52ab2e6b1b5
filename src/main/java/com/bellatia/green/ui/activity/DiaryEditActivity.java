package com.bellatia.green.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.PlantHealth;
import com.bellatia.green.ui.activity.base.AdBaseActivity;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;

import app.data.GreenManager;
import app.data.PlantStateLabels;
import app.data.WeatherLabels;
import app.green.prefs.AppPrefs;

/**
 * Writes or edits one diary entry: request 1020 with extra_green_id, and extra_diary_id unless it
 * is a new entry. Returns RESULT_OK after saving.
 */
public class DiaryEditActivity extends AdBaseActivity {
    static final int REQUEST_CAMERA = 1031;
    static final int REQUEST_GALLERY = 1032;
    static final int REQUEST_CROP = 1033;

    Context hostActivity;
    Context activityContext;
    Context appContext;
    Handler handler = new Handler();
    GreenManager db;

    int greenId = -1;
    int diaryId = -1;
    DiaryTable.DiaryRow diaryRow;
    CalendarDate diaryDate;
    CareSelection careSelection = new CareSelection();
    /**
     * Photo taken or picked in this session (full path), saved into the row only by save().
     */
    String newPhotoPath;

    CharSequence[] stateItems;
    CharSequence[] weatherItems;

    View rootView;
    ImageView photoImageView;
    TextView dateTextView;
    TextView weatherTextView;
    TextView stateView;
    TextView aidTextView;
    EditText widthEditText;
    EditText heightEditText;
    EditText memoEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_edit);

        hostActivity = this;
        activityContext = this;
        appContext = getApplicationContext();
        db = GreenManager.getInstance(appContext);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new DiaryEditClickListener(this));

        Intent intent = getIntent();
        greenId = intent.getIntExtra("extra_green_id", -1);
        diaryId = intent.getIntExtra("extra_diary_id", -1);
        if (diaryId != -1) {
            diaryRow = db.loadDiaryRow(diaryId);
        }
        if (diaryRow == null) {
            diaryRow = new DiaryTable.DiaryRow(-1, greenId, new CalendarDate().toSerialNumber(), null, null, "", null,
                    PlantHealth.NONE, 0, 0, -1, 0, null, null);
        }
        if (diaryRow.state == null) {
            diaryRow.state = PlantHealth.NONE;
        }
        diaryDate = new CalendarDate(diaryRow.date);
        careSelection.selectedIds = diaryRow.aid;
        if (savedInstanceState != null) {
            newPhotoPath = savedInstanceState.getString("new_photo_path");
        }

        // Health choices leave out NONE, so position = ordinal - 1.
        PlantHealth[] states = PlantHealth.values();
        stateItems = new CharSequence[states.length - 1];
        for (int i = 1; i < states.length; i++) {
            stateItems[i - 1] = PlantStateLabels.getStateLabel(this, states[i]);
        }
        // In the order DiaryEditWeatherSelectListener stores them: sunny ... windy.
        int[] weatherCodes = {25, 26, 27, 19, 10, 11, 3, 5, 13, 15, 0};
        weatherItems = new CharSequence[weatherCodes.length];
        for (int i = 0; i < weatherCodes.length; i++) {
            weatherItems[i] = WeatherLabels.getWeatherLabel(this, weatherCodes[i]);
        }

        rootView = findViewById(R.id.root_layout);
        photoImageView = (ImageView) findViewById(R.id.photo_imageview);
        dateTextView = (TextView) findViewById(R.id.date_textview);
        weatherTextView = (TextView) findViewById(R.id.weather_textview);
        stateView = (TextView) findViewById(R.id.state_textview);
        aidTextView = (TextView) findViewById(R.id.aid_textview);
        widthEditText = (EditText) findViewById(R.id.width_edittext);
        heightEditText = (EditText) findViewById(R.id.height_edittext);
        memoEditText = (EditText) findViewById(R.id.memo_edittext);

        photoImageView.setOnClickListener(new DiaryEditClickListener(this));
        findViewById(R.id.cancel_btn).setOnClickListener(new DiaryEditClickListener(this));
        findViewById(R.id.save_btn).setOnClickListener(new DiaryEditSaveClickListener(this));
        dateTextView.setOnTouchListener(new DiaryEditDateTouchListener(this));
        weatherTextView.setOnTouchListener(new DiaryEditWeatherTouchListener(this));
        stateView.setOnTouchListener(new DiaryEditStateTouchListener(this));
        aidTextView.setOnTouchListener(new DiaryEditCareTouchListener(this));

        dateTextView.setText(CalendarDate.formatDateWithLocale(diaryDate, DateFormat.LONG, AppPrefs.getLanguageLocale(this)));
        weatherTextView.setText(WeatherLabels.getWeatherLabel(this, diaryRow.wCode) + " \u25BC");
        if (diaryRow.state != PlantHealth.NONE) {
            stateView.setText(stateItems[diaryRow.state.ordinal() - 1] + " \u25BC");
        } else {
            stateView.setText(getString(R.string.select_state) + " \u25BC");
        }
        if (careSelection.selectedIds != null) {
            aidTextView.setText(db.getCareStore().joinNames(this, careSelection.selectedIds) + " \u25BC");
        } else {
            aidTextView.setText(getString(R.string.aid_with_colon) + " \u25BC");
        }
        String unit = db.getUnitName(AppPrefs.getHeightUnit(this));
        ((TextView) findViewById(R.id.width_unit_textview)).setText(unit);
        ((TextView) findViewById(R.id.height_unit_textview)).setText(unit);
        DecimalFormat lengthFormat = new DecimalFormat("#.##");
        if (diaryRow.width > 0) {
            widthEditText.setText(lengthFormat.format(diaryRow.width));
        }
        if (diaryRow.tall > 0) {
            heightEditText.setText(lengthFormat.format(diaryRow.tall));
        }
        if (diaryRow.memo != null) {
            memoEditText.setText(diaryRow.memo);
        }
        showPhoto();

        adContainer = (ViewGroup) findViewById(R.id.ad_layout);
        if (AppPrefs.isApple(appContext)) {
            hideAds();
        } else {
            setBannerListener(new DiaryEditAdCallback(this));
            initAd();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("new_photo_path", newPhotoPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * The photo (list of sources), the cancel button and the toolbar's back arrow.
     */
    public void onViewClick(View v) {
        if (v.getId() == R.id.photo_imageview) {
            CharSequence[] sources = {getString(R.string.diary_photo_camera), getString(R.string.diary_photo_gallery)};
            DialogUtils.showListDialog(this, getString(R.string.diary_photo), null, sources, true,
                    new DiaryEditDialogListener(this));
        } else {
            DialogUtils.showConfirmDialog(this, null, getString(R.string.diary_confirm_cancel),
                    getString(android.R.string.ok), getString(android.R.string.cancel), true,
                    new DiaryEditFinishListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        onViewClick(rootView);
    }

    void captureFromCamera() {
        newPhotoPath = db.createPhotoPath();
        File file = new File(newPhotoPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, "com.bellatia.green.fileprovider", file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The second photo source: a picture from the gallery.
     */
    void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && FileUtils.isFile(newPhotoPath)) {
                onPhotoReady();
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                newPhotoPath = db.createPhotoPath();
                if (copyToFile(data.getData(), newPhotoPath)) {
                    onPhotoReady();
                }
            }
        } else if (requestCode == REQUEST_CROP) {
            // A cancelled crop keeps the photo as it was taken.
            showPhoto();
        }
    }

    /**
     * Crops the new photo in place first when the crop setting is on.
     */
    void onPhotoReady() {
        if (AppPrefs.isUseCropPhoto(appContext)) {
            Uri fileUri = Uri.fromFile(new File(newPhotoPath));
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("input", fileUri);
            intent.putExtra("output", fileUri);
            startActivityForResult(intent, REQUEST_CROP);
        } else {
            showPhoto();
        }
    }

    boolean copyToFile(Uri uri, String path) {
        try {
            return FileUtils.copy(getContentResolver().openInputStream(uri), path) >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    void showPhoto() {
        String path = null;
        if (newPhotoPath != null) {
            path = newPhotoPath;
        } else if (diaryRow.photo != null && diaryRow.photo.length() > 0) {
            path = db.resolvePhotoPath(diaryRow.photo);
        }
        if (FileUtils.isFile(path)) {
            // The file may have been rewritten under the same name by the crop, so nothing is cached.
            Glide.with(appContext).load(new File(path)).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(photoImageView);
        }
    }

    /**
     * Opens the care dialog. It is posted so a dialog that is closing has gone first.
     */
    void showCareDialog() {
        handler.post(new ShowAidDialogTask(this));
    }

    void save() {
        diaryRow.date = diaryDate.toSerialNumber();
        diaryRow.memo = memoEditText.getText().toString();
        diaryRow.width = parseLength(widthEditText);
        diaryRow.tall = parseLength(heightEditText);
        diaryRow.aid = keptCares(careSelection.selectedIds);
        if (newPhotoPath != null) {
            if (diaryRow.photo != null && diaryRow.photo.length() > 0) {
                db.deleteImage(diaryRow.photo);
            }
            diaryRow.photo = FileUtils.getFileName(newPhotoPath);
            diaryRow.thumb = diaryRow.photo;
            newPhotoPath = null;
        }
        if (diaryRow.id == -1) {
            db.addDiary(diaryRow);
        } else {
            db.updateDiary(diaryRow);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Drops cares deleted while editing; null when none is left.
     */
    int[] keptCares(int[] ids) {
        if (ids == null) {
            return null;
        }
        int count = 0;
        for (int id : ids) {
            if (db.getCareStore().containsId(id)) {
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        int[] kept = new int[count];
        int j = 0;
        for (int id : ids) {
            if (db.getCareStore().containsId(id)) {
                kept[j++] = id;
            }
        }
        return kept;
    }

    static double parseLength(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
