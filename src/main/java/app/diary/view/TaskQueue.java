/*
 * Holds pending LoadTasks in a Stack that is also the lock and wait/notify monitor shared by
 * enqueue and LoaderThread. removeTasks deletes every task bound to a given holder.
 */
package app.diary.view;

import java.util.Stack;

public class TaskQueue {
    Stack tasks = new Stack();

    protected TaskQueue(SummaryLoader loader) {
    }

    public void removeTasks(GreenViewHolder holder) {
        synchronized (this.tasks) {
            int index = 0;

            while (true) {
                if (index < this.tasks.size()) {
                    if (((LoadTask) this.tasks.get(index)).holder == holder) {
                        this.tasks.remove(index);
                        // The index stays put after a removal because the next task shifts into
                        // this slot.
                        continue;
                    }

                    ++index;
                    continue;
                }

                return;
            }
        }
    }
}
