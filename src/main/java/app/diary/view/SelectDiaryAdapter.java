/*
 * Grid adapter for choosing a plant's photo and diary entries. Position 0 is the plant photo cell
 * and positions from 1 map to diaryRows[position - 1]. Each cell's checked state is rebuilt from
 * the shared ItemSelection on every getView, and the click listeners write back into that same
 * object.
 */
package app.diary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import app.data.GreenManager;

import com.bumptech.glide.Glide;

import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.ItemSelection;
import com.bellatia.libjee.utils.AppInit;

import java.io.File;
import java.util.ArrayList;

public class SelectDiaryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    private GreenManager dataSource;
    private String greenPhotoPath;
    private ArrayList diaryRows;
    /**
     * One more than diaryRows, for the photo cell at position 0; for example, 4 diaries give 5
     * cells.
     */
    private int itemCount;
    GreenTable.GreenRow greenRow;
    ItemSelection selection;

    public SelectDiaryAdapter(Context context, GreenManager dataSource, GreenTable.GreenRow greenRow, ArrayList diaryRows, ItemSelection selection) {
        this.inflater = null;

        this.context = context;
        this.dataSource = dataSource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.greenRow = greenRow;
        this.diaryRows = diaryRows;
        this.itemCount = this.diaryRows.size() + 1;
        this.selection = selection;

        this.greenPhotoPath = this.greenRow.photo;
    }

    /**
     * The count is cached, so callers must call this after changing diaryRows.
     */
    public void refreshCount() {
        this.itemCount = this.diaryRows.size() + 1;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.itemCount;
    }

    public Object getItem(int pos) {
        // Items are their own positions; cell data comes from diaryRows directly.
        return pos;
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        DiaryGridViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent ignores the layout's root params, which is why the
            // photo height is set by hand below.
            view = this.inflater.inflate(R.layout.grid_item_select_diary, null);

            holder = new DiaryGridViewHolder();
            holder.photoView = view.findViewById(R.id.photo_imageview);
            holder.checkView = view.findViewById(R.id.check_imageview);
            holder.textView = view.findViewById(R.id.text_textview);
            holder.checked = false;

            int imageWidth;
            int imageHeight;
            // Square cells a third of the screen wide; for example, a 1080-pixel width gives 360
            // by 360.
            imageWidth = (int)(AppInit.getScreenWidth() / 3.0F);
            imageHeight = imageWidth;

            holder.photoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight));

            // The tag carries the holder for reuse here and for the click listeners.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DiaryGridViewHolder)view.getTag();
        }

        if (position == 0) { // photo
            // Checked state comes from the selection, not the reused holder, so a recycled cell
            // never shows another cell's mark.
            holder.checked = this.selection.selectedGreenId == -1 ? false : true;

            String imageFullPath = dataSource.resolvePhotoPath(this.greenPhotoPath);
            Glide.with(this.context)
                    .load(new File(imageFullPath))
                    .into(holder.photoView);
            holder.checkView.setImageResource(holder.checked ? R.drawable.check_on : R.drawable.check_off);
            // Only the photo cell shows its label.
            holder.textView.setVisibility(View.VISIBLE);

            view.setOnClickListener(new GreenPhotoClickListener(this));
        } else {
            // Shift by one past the photo cell; position 1 reads diaryRows[0].
            DiaryTable.DiaryRow row = (DiaryTable.DiaryRow) this.diaryRows.get(position - 1);
            // A null row returns the view unchanged, still showing its earlier content.
            if (row == null)
                return view;

            // The int id is boxed, so it matches the Integer ids DiaryItemClickListener adds.
            holder.checked = this.selection.diaryIds.contains(row.id);

            String imageFullPath = dataSource.resolvePhotoPath(row.photo);
            Glide.with(this.context)
                    .load(new File(imageFullPath))
                    .into(holder.photoView);
            holder.checkView.setImageResource(holder.checked ? R.drawable.check_on : R.drawable.check_off);
            holder.textView.setVisibility(View.INVISIBLE);

            // A new listener each time binds the click to the row now shown.
            view.setOnClickListener(new DiaryItemClickListener(this, row));
        }

        return view;
    }
}
