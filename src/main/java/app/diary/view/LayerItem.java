package app.diary.view;

import android.view.ViewGroup;

/**
 * Sorts by ascending order; equal orders compare as 0.
 */
public class LayerItem implements Comparable {
    public ViewGroup container;
    public int order;

    public LayerItem() {
    }

    public int compareTo(Object another) {
        // An argument that is not a LayerItem throws ClassCastException.
        LayerItem s = (LayerItem)another;
        return this.order > s.order ? 1 : (this.order < s.order ? -1 : 0);
    }
}
