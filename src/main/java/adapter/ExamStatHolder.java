package adapter;

import android.widget.TextView;

/**
 * Views of one row of the exam statistics list.
 */
public final class ExamStatHolder {
    public TextView titleView;
    public TextView durationView;
    public TextView countView;
    public TextView percentView;
}
