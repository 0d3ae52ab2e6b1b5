/*
 * Background loop that takes LoadTasks off the SummaryLoader's stack, builds each summary and
 * posts it for display. It waits on the stack while the stack is empty and stops once interrupted.
 */
package app.diary.view;

public class LoaderThread extends Thread {
    final SummaryLoader loader;

    protected LoaderThread(SummaryLoader loader) {
        this.loader = loader;
    }

    public void run() {
        LoadTask task;
        try {
            do {
                if (this.loader.taskQueue.tasks.size() != 0) {
                    synchronized (this.loader.taskQueue.tasks) {
                        int minPriority = -1;
                        int minIndex = 0;

                        // Pick the visible task with the lowest priority among the first entries
                        for (int i = 0; i < this.loader.taskQueue.tasks.size() && i <= 10; i++) {
                            LoadTask candidate = (LoadTask) this.loader.taskQueue.tasks.elementAt(i);
                            if (candidate.holder.photoView.isShown()) {
                                if (minPriority == -1) {
                                    minPriority = candidate.priority;
                                    minIndex = i;
                                } else if (minPriority > candidate.priority) {
                                    minPriority = candidate.priority;
                                    minIndex = i;
                                }
                            }
                        }

                        // When no scanned holder's photo view is shown, minIndex stays 0 and the
                        // oldest entry is taken. On equal priority the earlier index wins, and at
                        // most 11 entries (i from 0 to 10) are scanned.
                        task = (LoadTask) this.loader.taskQueue.tasks.remove(minIndex);
                    }

                    // A holder that was reused for another row after the task was queued fails
                    // this id check, so nothing is built or posted for it.
                    if (task.holder.greenRow.id == task.row.id) {
                        // buildSummary runs on this thread; only the view update is posted to the
                        // handler.
                        SummaryResult summary = this.loader.buildSummary(task.row);
                        this.loader.cache.put(task.row.id, summary);
                        this.loader.handler.post(new SummaryDisplayTask(this.loader, task.row, summary, task.holder));
                    }
                } else {
                    synchronized (this.loader.taskQueue.tasks) {
                        // Sleeps until enqueue pushes a task and calls notifyAll, unless one
                        // came in since the size check above.
                        if (this.loader.taskQueue.tasks.size() == 0) {
                            this.loader.taskQueue.tasks.wait();
                        }
                    }
                }
            } while (!Thread.interrupted());
        } catch (InterruptedException e) {
            // An interrupt during wait ends the thread through this catch; an interrupt between
            // tasks ends it at the loop test.
            return;
        }

    }
}
