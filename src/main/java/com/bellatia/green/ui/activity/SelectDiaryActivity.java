/*
 * Lets the user pick diary entries of one green, found by the "extra_green_id" extra, from a grid
 * and share their photos. The same ItemSelection object is handed to the adapter, so choices made
 * in the grid are what the share methods read. The OK menu item opens a list dialog of the two
 * share modes. shareOnePhoto passes the selection to ShareDiaryActivity, while shareMultiPhotos
 * sends the photo URIs straight to the system chooser.
 */
package com.bellatia.green.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.base.AdBaseActivity;
import com.bellatia.libjee.ui.DialogUtils;
import app.data.GreenManager;
import app.green.prefs.AppPrefs;
import app.diary.view.SelectDiaryAdapter;

import java.util.ArrayList;

public class SelectDiaryActivity extends AdBaseActivity {

    /**
     * A RESULT_OK answer to this request closes this screen as well.
     */
    public static final int REQUEST_SHARE = 1007;

    SelectDiaryAdapter diaryAdapter;
    ArrayList diaries;
    GreenManager greenDatabase;

    private Handler handler = new Handler();
    private Context activityContext;
    int greenId;
    GreenTable.GreenRow greenRow;

    private GridView gridView;
    private CheckBox selectAllCheckBox;

    ItemSelection selection;

    // Sends the photos of the selected diaries to other apps.
    void shareMultiPhotos() {
        // Walks the diaries in their stored order rather than selection order. For example, with
        // diaries 3, 5, 8 and selected ids [8, 3], the URIs come out as the photo of 3, then 8;
        // the break adds at most one URI per row.
        ArrayList uris = new ArrayList();
        for (DiaryTable.DiaryRow row : (ArrayList<DiaryTable.DiaryRow>) diaries) {
            for (Integer diaryId : (ArrayList<Integer>) selection.diaryIds) {
                if (row.id == diaryId.intValue()) {
                    uris.add(greenDatabase.getPhotoUri(this, row.photo));
                    break;
                }
            }
        }
        String title = getString(R.string.menu_share);
        // With nothing selected no intent is sent, and none is started while the activity is
        // finishing.
        if (uris.size() != 0 && !isFinishing()) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(Intent.createChooser(intent, title));
        }
    }

    void shareOnePhoto() {
        Intent intent = new Intent(getBaseContext(), ShareDiaryActivity.class);
        intent.putExtra("extra_green_id", greenId);
        // The main entry is included only when the green itself is selected; -1 marks no
        // selection.
        intent.putExtra("extra_include_entry", selection.selectedGreenId != -1);
        intent.putExtra("extra_diary_ids", selection.diaryIds);
        startActivityForResult(intent, REQUEST_SHARE);
    }

    // Listener
    public void onCloseClick(View view) {
        finish();
    }

    public void updateSelectAllCheckBox() {
        // Checked only when the green is selected and every diary is too. For example, with 4
        // diaries, the box is checked only if 4 ids are selected and selectedGreenId equals this
        // green's id.
        boolean isSelectedAllItems = this.selection.selectedGreenId == greenRow.id && this.selection.diaryIds.size() == diaries.size();

        // select all
        selectAllCheckBox.setChecked(isSelectedAllItems);
    }

    // onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_SHARE:
                // Any other result, such as a cancel, returns the user to the selection grid.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // OverrideMethod
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_diary);
        activityContext = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new SelectDiaryClickListener(this));

        // Defaults to 0 when the extra is missing. If no green row matches, the activity finishes
        // and returns before any view or adapter is set up.
        greenId = getIntent().getIntExtra("extra_green_id", 0);
        greenDatabase = GreenManager.getInstance(activityContext);
        greenRow = greenDatabase.getGreenRowById(greenId);
        if (greenRow == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(greenRow.name);

        // ads
        adContainer = (ViewGroup) findViewById(R.id.ad_layout);
        // Paid users get no banner; everyone else gets one with this screen's banner listener.
        boolean bPaid = AppPrefs.isApple(getApplicationContext());
        if (bPaid) {
            hideAds();
        } else {
            setBannerListener(new SelectDiaryAdListener(this));
            initAd();
        }

        this.diaries = greenDatabase.getDiaryRows(greenId);
        diaries.size();

        selectAllCheckBox = (CheckBox)findViewById(R.id.select_all_checkbox);
        selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));

        gridView = (GridView)findViewById(R.id.gridview);
        // The selection is created empty and shared with the adapter, which updates it as items
        // are tapped.
        selection = new ItemSelection();
        diaryAdapter = new SelectDiaryAdapter(this, greenDatabase, greenRow, diaries, selection);
        gridView.setAdapter(diaryAdapter);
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
        switch (item.getItemId()) {
            case R.id.menu_ok: {
                final CharSequence[] choiceShareItems = new CharSequence[] {
                        getString(R.string.share_one_photo),
                        getString(R.string.share_multi_photo),
                };
                DialogUtils.showListDialog(this, getString(R.string.menu_share), null, choiceShareItems, true,
                        new SelectDiaryCallback(this));
                break;
            }
        }
        // The selected item is still passed to the superclass, so its default handling also runs.
        return super.onOptionsItemSelected(item);
    }
}
