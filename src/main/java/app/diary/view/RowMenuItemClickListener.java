/*
 * Routes a choice from a row's popup menu to the adapter. Share opens diary selection, edit opens
 * the row editor, and delete first shows a confirmation dialog. Each action is keyed by the row's
 * id.
 */
package app.diary.view;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.bellatia.green.R;
import com.bellatia.green.db.GreenTable;
import com.bellatia.libjee.ui.DialogUtils;

class RowMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final GreenAdapter owner;
    final GreenTable.GreenRow row;

    RowMenuItemClickListener(GreenAdapter owner, GreenTable.GreenRow row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            owner.openSelectDiary(row.id);
            return true;

        } else if (id == R.id.menu_edit_green) {
            owner.openGreenEdit(row.id);
            return true;

        } else if (id == R.id.menu_delete_green) {
            // The dialog receives GreenDeleteConfirmListener built from this listener, which gives
            // it access to both the adapter and the row.
            DialogUtils.showConfirmDialog(owner.context,
                    owner.context.getString(R.string.confirm_delete),
                    null,
                    owner.context.getString(R.string.menu_delete),
                    owner.context.getString(android.R.string.cancel),
                    true,
                    new GreenDeleteConfirmListener(this));
            return true;
        }
        // Any other item id is reported as unhandled.
        return false;
    }
}
