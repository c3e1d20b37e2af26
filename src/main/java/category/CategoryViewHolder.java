package category;

import android.view.View;
import android.widget.TextView;

/**
 * Cached child views of one question category row, stored as that row's tag.
 */
public final class CategoryViewHolder {
    public View selectButton;
    public TextView titleText;
    public View moveButton;
    public View deleteButton;
    public View subButton;
}
