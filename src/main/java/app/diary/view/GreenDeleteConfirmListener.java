/*
 * Runs when the user confirms deleting a plant from the list. It removes the plant, redraws the
 * list and then asks the main screen to update its guide.
 */
package app.diary.view;

import com.bellatia.green.ui.activity.MainActivity;
import com.bellatia.libjee.ui.ConfirmListener;

class GreenDeleteConfirmListener implements ConfirmListener {
    private final RowMenuItemClickListener parent;

    GreenDeleteConfirmListener(RowMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        // The delete must come first so the refresh and the guide update both see the data without
        // this plant.
        parent.owner.dataSource.deleteGreen(parent.row.id);
        parent.owner.refresh();

        // The owner's context must be a MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) parent.owner.context;
        activity.updateGuideVisibility();
    }
}
