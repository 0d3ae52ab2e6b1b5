/*
 * Holds one selection-grid cell's photo, check mark and label views and whether the cell is
 * checked.
 */
package app.diary.view;

import android.widget.ImageView;
import android.widget.TextView;

public class DiaryGridViewHolder {
    public ImageView photoView;
    public ImageView checkView;
    public TextView textView;
    public boolean checked;
}
