/*
 * Opens the row's popup menu when a list row is tapped, anchored at the holder's more button.
 */
package app.diary.view;

import android.view.View;

import com.bellatia.green.db.GreenTable;

class RowClickListener implements View.OnClickListener {
    private final GreenAdapter owner;
    private final GreenViewHolder holder;
    private final GreenTable.GreenRow row;
    /**
     * The position is captured when the listener is created, so it reflects where the row sat when
     * it was bound.
     */
    private final int position;

    RowClickListener(GreenAdapter owner, GreenViewHolder holder, GreenTable.GreenRow row, int position) {
        this.owner = owner;
        this.holder = holder;
        this.row = row;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.showPopupMenu(holder.moreButton, row, position);
    }
}
