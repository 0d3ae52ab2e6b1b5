/*
 * Holds the views of one plant list row, looked up once by id from the list_item_green layout,
 * plus the plant row last bound to it.
 */
package app.diary.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatia.green.R;
import com.bellatia.green.db.GreenTable;

public class GreenViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field mirrors the inherited RecyclerView.ViewHolder itemView; both point at the same
     * view.
     */
    public final View itemView;
    public final ImageView photoView;
    public final TextView nameView;
    public final TextView diffLastAlarmView;
    public final TextView nextWateringView;
    public final TextView memoView;
    public final ImageButton moreButton;
    /**
     * Set by GreenAdapter.onBindViewHolder each time the holder is bound.
     */
    public GreenTable.GreenRow greenRow;

    public GreenViewHolder(GreenAdapter adapter, View view) {
        super(view);

        this.photoView = view.findViewById(R.id.photo_imageview);
        this.nameView = view.findViewById(R.id.name_textview);
        this.diffLastAlarmView = view.findViewById(R.id.diff_last_alarm_textview);
        this.nextWateringView = view.findViewById(R.id.next_watering_textview);
        this.memoView = view.findViewById(R.id.memo_textview);
        this.moreButton = view.findViewById(R.id.more_btn);

        this.itemView = view;
    }
}
