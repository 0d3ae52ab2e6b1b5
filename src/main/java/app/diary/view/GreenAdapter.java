/*
 * RecyclerView adapter for the plant list. It reads each plant row by position from GreenManager,
 * loads the photo with Glide, and shows a summary from summaryLoader's cache or queues one to
 * load. Each bind attaches fresh listeners that open the diary list, the popup menu or the editor.
 * The row count is cached and changes only through refresh.
 */
package app.diary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.data.GreenManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bellatia.green.R;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.DiaryListActivity;
import com.bellatia.green.ui.activity.GreenEditActivity;
import com.bellatia.green.ui.activity.SelectDiaryActivity;
import com.bellatia.libjee.utils.AppInit;

import java.io.File;

public class GreenAdapter extends RecyclerView.Adapter {
    Context context;
    private Context appContext;
    private SummaryLoader summaryLoader;
    GreenManager dataSource;
    /**
     * Cached plant count; it is re-read only by refresh, so data changes need refresh before they
     * show.
     */
    private int rowCount;

    public GreenAdapter(Context context, GreenManager dataSource) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        new Handler();
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loader supplies the summary cache, the handler and the queue used in
        // onBindViewHolder.
        this.summaryLoader = SummaryLoader.create(this.context);
        this.dataSource = dataSource;
        this.rowCount = dataSource.getGreenCount();
    }

    /**
     * The result comes back to the hosting activity with request code 1019, so context must be an
     * Activity.
     */
    void openDiaryList(int greenId) {
        Intent intent = new Intent(this.context, DiaryListActivity.class);
        intent.putExtra("extra_green_id", greenId);
        ((Activity) this.context).startActivityForResult(intent, 1019);
    }

    void showPopupMenu(View view, GreenTable.GreenRow row, int position) {
        // The keyboard is hidden before the popup opens over the row.
        AppInit.hideKeyboard(view);
        PopupMenu popup = new PopupMenu(this.context, view);
        popup.getMenuInflater().inflate(R.menu.green_list_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new RowMenuItemClickListener(this, row));
        popup.show();
    }

    /**
     * The editor's result comes back with request code 1018.
     */
    void openGreenEdit(int greenId) {
        Intent intent = new Intent(this.context, GreenEditActivity.class);
        intent.putExtra("extra_green_id", greenId);
        ((Activity) this.context).startActivityForResult(intent, 1018);
    }

    void openSelectDiary(int greenId) {
        Intent intent = new Intent(this.context, SelectDiaryActivity.class);
        intent.putExtra("extra_green_id", greenId);
        // Starts without asking for a result, unlike the other two screens.
        this.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return this.rowCount;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow a plant when the order changes.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.list_item_green, parent, false);
        return new GreenViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GreenViewHolder greenHolder = (GreenViewHolder) holder;

        GreenTable.GreenRow row = this.dataSource.getGreenRow(position);
        // A null row leaves the holder showing whatever it last displayed.
        if (row != null) {
            String imageFullPath = dataSource.resolvePhotoPath(row.photo);
            RequestBuilder request = Glide.with(appContext).load(new File(imageFullPath));
            // The placeholder shows while the photo loads.
            request.placeholder(R.drawable.ic_empty_green);
            request.into(greenHolder.photoView);

            greenHolder.greenRow = row;
            SummaryResult summary = (SummaryResult) this.summaryLoader.cache.get(row.id);
            // A cached summary is still posted through the loader's handler rather than applied
            // directly; a miss queues a load for this holder and position.
            if (summary != null) {
                this.summaryLoader.handler.post(new SummaryDisplayTask(this.summaryLoader, row, summary, greenHolder));
            } else {
                this.summaryLoader.enqueue(row, position, greenHolder);
            }

            greenHolder.nameView.setText(row.name);

            // Listeners are replaced on every bind so a recycled holder acts on its current row
            // and position.
            greenHolder.itemView.setOnClickListener(
                    new OpenDiaryListClickListener(this, row));

            greenHolder.moreButton.setOnClickListener(
                    new RowClickListener(this, greenHolder, row, position));

            greenHolder.itemView.setOnLongClickListener(
                    new RowLongClickListener(this, greenHolder, row, position));
        }
    }

    /**
     * Evicting one plant's summary by id makes its next bind load it again.
     */
    public void evictCachedRow(int id) {
        this.summaryLoader.cache.remove(id);
    }

    public void clearCache() {
        // Clearing the cache and rebinding every row reloads all summaries.
        this.summaryLoader.cache.evictAll();
        notifyDataSetChanged();
    }

    public void refresh() {
        this.rowCount = this.dataSource.getGreenCount();
        notifyDataSetChanged();
    }
}
