/*
 * Handles the diary row popup menu: edit records the row's list position and opens the editor,
 * delete asks for confirmation first, and share hands the row to the adapter's
 * DiaryActionListener.
 */
package app.diary.view;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.libjee.ui.DialogUtils;

class DiaryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final DiaryListAdapter owner;
    final int position;
    final DiaryTable.DiaryRow row;

    DiaryMenuItemListener(DiaryListAdapter owner, int position, DiaryTable.DiaryRow row) {
        this.owner = owner;
        this.position = position;
        this.row = row;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_edit_diary) {
            // The position is stored before the editor starts.
            this.owner.database.setDiaryListIndex(this.position);
            this.owner.startDiaryEditActivity(this.row.id);
            return true;
        } else if (itemId == R.id.menu_delete_diary) {
            // Nothing is deleted here; DiaryDeleteConfirmListener deletes the diary only on the
            // positive button.
            DialogUtils.showConfirmDialog(this.owner.context, this.owner.context.getString(R.string.confirm_delete), null, this.owner.context.getString(R.string.menu_delete), this.owner.context.getString(android.R.string.cancel), true, new DiaryDeleteConfirmListener(this));
            return true;
        } else if (itemId == R.id.menu_share) {
            // With no listener set, share does nothing but still reports the item as handled.
            if (this.owner.listener != null) {
                this.owner.listener.onDiaryAction(this.row);
            }
            return true;
        } else {
            // Unknown item ids return false so other handlers may process them.
            return false;
        }
    }
}
