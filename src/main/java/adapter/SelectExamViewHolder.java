package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the exam list for choosing exams for a bundle.
 */
public final class SelectExamViewHolder {
    public TextView createdView;
    public TextView titleView;
    public TextView favoritedView;
    public TextView downloadedView;
    public ImageView privateView;
    public CheckBox checkBox;
    public View contentView;
}
