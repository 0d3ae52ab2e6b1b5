package app.diary.view;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one diary row, stored as its tag.
 */
public class DiaryRowHolder {
    public ImageView photoView;
    public ImageView weatherImageView;
    public TextView dateView;
    public TextView dayView;
    public TextView weatherTextView;
    public TextView extraView;
    public TextView memoView;
    public ViewGroup stateLayout;
    public ImageButton moreButton;
}
