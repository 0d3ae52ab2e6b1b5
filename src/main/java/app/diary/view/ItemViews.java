/*
 * Groups a container, a photo view and a text view for one item.
 */
package app.diary.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViews {
    public ViewGroup container;
    public ImageView photoView;
    public TextView textView;
}
