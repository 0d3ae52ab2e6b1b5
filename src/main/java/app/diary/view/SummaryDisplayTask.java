/*
 * Runnable posted to the loader's handler that writes one built summary into a row holder. The
 * last-watering text goes into diffLastAlarmView, which shows only when that text is non-empty,
 * and the alarm HTML is parsed by Html.fromHtml into nextWateringView.
 */
package app.diary.view;

import android.text.Html;
import android.view.View;

import app.data.GreenManager;

import com.bellatia.green.db.GreenTable;

public class SummaryDisplayTask implements Runnable {
    final SummaryLoader loader;
    GreenTable.GreenRow row;
    SummaryResult summary;
    GreenViewHolder holder;

    public SummaryDisplayTask(SummaryLoader loader, GreenTable.GreenRow row, SummaryResult summary, GreenViewHolder holder) {
        this.loader = loader;
        this.row = row;
        this.summary = summary;
        this.holder = holder;
    }

    public void run() {
        // A null summary leaves both views as they were.
        if (this.summary != null) {
            if (this.loader.database == null) {
                // Fetched lazily into the same field that buildSummary fills.
                this.loader.database = GreenManager.getInstance(this.loader.context);
            }

            this.loader.database.getAlarmsForGreen(this.row.id);
            String waterText = this.summary.waterText;
            if (waterText != null && waterText.length() > 0) {
                this.holder.diffLastAlarmView.setText(this.summary.waterText);
                this.holder.diffLastAlarmView.setVisibility(View.VISIBLE);
            } else {
                this.holder.diffLastAlarmView.setVisibility(View.GONE);
            }

            this.holder.nextWateringView.setText(Html.fromHtml(this.summary.summaryHtml));
        }

    }
}
