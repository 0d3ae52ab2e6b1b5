package app.green.view.listener;

/**
 * Told when the current index changes.
 */
public interface OnIndexChangedListener {
    void onIndexChanged(int index);
}
