package adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the contact group list.
 */
public final class GroupListViewHolder {
    public TextView nameView;
    public TextView countView;
    public Button editButton;
    public Button deleteButton;
    public ImageView memberView;
}
