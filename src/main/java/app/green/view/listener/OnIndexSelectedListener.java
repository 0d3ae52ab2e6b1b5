package app.green.view.listener;

/**
 * Told which index was selected.
 */
public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
