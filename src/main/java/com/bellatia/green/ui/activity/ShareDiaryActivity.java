/*
 * onCreate reads the plant id, whether to include the plant, and the chosen diary ids from the
 * intent. composeBitmap then stacks photos and wrapped text into one white image, which is shown
 * in the preview. Photos and text share the width IMAGE_WIDTH and are spaced by PADDING.
 * onShareClick starts ShareProgressTask, and any REQUEST_SHARE result finishes the screen as OK.
 */
package com.bellatia.green.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.base.AdBaseActivity;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.FileUtils;
import app.data.GreenManager;
import app.green.prefs.AppPrefs;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Composes the chosen plant photo and diaries into one image and shares it.
 */
public class ShareDiaryActivity extends AdBaseActivity {

    /**
     * onActivityResult finishes the screen when a result comes back with this request code.
     */
    public static final int REQUEST_SHARE = 1007;
    /**
     * Content width in pixels; the composed bitmap is this plus PADDING on both sides, 768 in all.
     */
    static final int IMAGE_WIDTH = 720;
    /**
     * Gap in pixels around the content and between parts.
     */
    static final int PADDING = 24;

    Context activityContext;
    Context appContext;
    Handler handler = new Handler();
    GreenManager greenDatabase;

    /**
     * The composed image, also shown in the preview.
     */
    Bitmap bitmap;
    File imageFile;
    String imagePath;

    public void onShareClick(View view) {
        new ShareProgressTask(this).run();
    }

    // Adds the photo scaled to IMAGE_WIDTH; a missing or unreadable photo adds nothing.
    void addPhoto(ArrayList parts, String photo) {
        String path = greenDatabase.resolvePhotoPath(photo);
        Rect bounds = FileUtils.getImageBounds(path);
        // A width of 0 marks a missing or unreadable photo and skips decoding; otherwise it passes
        // width / IMAGE_WIDTH with a floor of 1, so 3000 pixels gives 4 and 500 gives 1.
        Bitmap source = bounds.width() == 0 ? null : FileUtils.decodeBitmap(path, Math.max(1, bounds.width() / IMAGE_WIDTH));
        if (source != null) {
            // The height scales by the same ratio as the width, multiplied before dividing: a
            // decoded 1000 by 750 photo becomes 720 by 540.
            parts.add(Bitmap.createScaledBitmap(source, IMAGE_WIDTH, source.getHeight() * IMAGE_WIDTH / source.getWidth(), true));
        }
    }

    void addText(ArrayList parts, TextPaint paint, String text) {
        // Wraps the text at IMAGE_WIDTH, so its height is known before anything is drawn.
        parts.add(new StaticLayout(text, paint, IMAGE_WIDTH, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false));
    }

    // Stacks the plant photo (if included) and each chosen diary's photo, date and memo.
    Bitmap composeBitmap(GreenTable.GreenRow greenRow, boolean includeGreen, ArrayList diaryIds) {
        // Holds Bitmaps and StaticLayouts in drawing order; both loops below tell them apart with
        // instanceof.
        ArrayList parts = new ArrayList();
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(32);
        if (includeGreen) {
            addPhoto(parts, greenRow.photo);
            addText(parts, paint, greenRow.name);
        }
        Locale locale = AppPrefs.getLanguageLocale(this);
        // Walks all of the plant's diary rows and keeps those whose ids are in diaryIds, so the
        // output follows getDiaryRows order, not the list's order; a null list adds no diaries.
        for (DiaryTable.DiaryRow row : (ArrayList<DiaryTable.DiaryRow>) greenDatabase.getDiaryRows(greenRow.id)) {
            if (diaryIds != null && diaryIds.contains(row.id)) {
                addPhoto(parts, row.photo);
                String dateStr = CalendarDate.formatDateWithLocale(new CalendarDate(row.date), DateFormat.LONG, locale);
                // A row with no memo shows only its date.
                addText(parts, paint, row.memo == null ? dateStr : dateStr + "\n" + row.memo);
            }
        }

        // Height is PADDING on top plus, for each part, its height and a PADDING after it: parts
        // of 540 and 80 give 24 + 564 + 104 = 692.
        int height = PADDING;
        for (Object part : parts) {
            height += (part instanceof Bitmap ? ((Bitmap) part).getHeight() : ((StaticLayout) part).getHeight()) + PADDING;
        }
        Bitmap result = Bitmap.createBitmap(IMAGE_WIDTH + PADDING * 2, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Painted white because a new ARGB_8888 bitmap starts transparent.
        canvas.drawColor(Color.WHITE);
        int top = PADDING;
        for (Object part : parts) {
            canvas.save();
            // save and restore around the translate keep each part's offset from carrying into the
            // next part.
            canvas.translate(PADDING, top);
            if (part instanceof Bitmap) {
                canvas.drawBitmap((Bitmap) part, 0, 0, null);
                // Each scaled photo is drawn once, so it is recycled right after it is drawn.
                top += ((Bitmap) part).getHeight() + PADDING;
                ((Bitmap) part).recycle();
            } else {
                ((StaticLayout) part).draw(canvas);
                top += ((StaticLayout) part).getHeight() + PADDING;
            }
            canvas.restore();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_SHARE) {
            // Any result for this request code, a cancel included, finishes the screen with
            // RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_diary);
        activityContext = this;
        appContext = getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing id falls back to 0; if no plant row is found, the screen closes before any
        // layout or ad work.
        int greenId = getIntent().getIntExtra("extra_green_id", 0);
        boolean includeGreen = getIntent().getBooleanExtra("extra_include_entry", false);
        // May be null, in which case only the plant's own part can appear.
        ArrayList diaryIds = (ArrayList) getIntent().getSerializableExtra("extra_diary_ids");
        greenDatabase = GreenManager.getInstance(activityContext);
        GreenTable.GreenRow greenRow = greenDatabase.getGreenRowById(greenId);
        if (greenRow == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(greenRow.name);

        // ads
        adContainer = (ViewGroup) findViewById(R.id.ad_layout);
        if (AppPrefs.isApple(appContext)) {
            hideAds();
        } else {
            setBannerListener(new ShareDiaryAdListener(this));
            initAd();
        }

        bitmap = composeBitmap(greenRow, includeGreen, diaryIds);
        // Only the path is set here; no code in this class writes the file.
        imagePath = greenDatabase.getTempPath() + "/share_diary.jpg";
        imageFile = new File(imagePath);
        ((ImageView) findViewById(R.id.share_imageview)).setImageBitmap(bitmap);
        findViewById(R.id.share_button).setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen and leaves the result unset.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
