package app.diary.view;

import android.view.ViewGroup;

/**
 * Sorts by ascending order; equal orders compare as 0.
 */
public class AlarmViewItem implements Comparable {
    public ViewGroup container;
    public int order;

    public AlarmViewItem() {
    }

    public int compareTo(Object another) {
        // An argument that is not an AlarmViewItem throws ClassCastException.
        AlarmViewItem other = (AlarmViewItem)another;
        return this.order > other.order ? 1 : (this.order < other.order ? -1 : 0);
    }
}
