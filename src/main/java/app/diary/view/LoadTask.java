/*
 * Queue entry built by SummaryLoader.enqueue: the plant row to summarize, the holder to fill, and
 * a priority that LoaderThread compares.
 */
package app.diary.view;

import com.bellatia.green.db.GreenTable;

public class LoadTask {
    public int priority;
    public GreenTable.GreenRow row;
    public GreenViewHolder holder;

    public LoadTask(SummaryLoader loader, int priority, GreenTable.GreenRow row, GreenViewHolder holder) {
        this.priority = priority;
        this.row = row;
        this.holder = holder;
    }
}
