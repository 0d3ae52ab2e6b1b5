package app.diary.view;

import android.view.View;

import com.bellatia.green.db.GreenTable;
import com.bellatia.libjee.utils.AppInit;

/**
 * Resets the data source's green list index to -1, then opens the diary list for the clicked
 * row's id.
 */
class OpenDiaryListClickListener implements View.OnClickListener {
    final GreenAdapter adapter;
    final GreenTable.GreenRow row;

    OpenDiaryListClickListener(GreenAdapter adapter, GreenTable.GreenRow row) {
        this.adapter = adapter;
        this.row = row;
    }

    public void onClick(View view) {
        this.adapter.dataSource.setGreenListIndex(-1);
        this.adapter.openDiaryList(this.row.id);
        AppInit.handleClick(view);
    }
}
