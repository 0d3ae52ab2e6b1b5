/*
 * Opens the same popup menu as a tap when a list row is long-pressed, anchored at the holder's
 * more button, for the row and position captured at construction.
 */
package app.diary.view;

import android.view.View;

import com.bellatia.green.db.GreenTable;

class RowLongClickListener implements View.OnLongClickListener {
    private final GreenAdapter owner;
    private final GreenViewHolder holder;
    private final GreenTable.GreenRow row;
    private final int position;

    RowLongClickListener(GreenAdapter owner, GreenViewHolder holder, GreenTable.GreenRow row, int position) {
        this.owner = owner;
        this.holder = holder;
        this.row = row;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showPopupMenu(holder.moreButton, row, position);
        // Returning false tells the framework the long press was not consumed.
        return false;
    }
}
