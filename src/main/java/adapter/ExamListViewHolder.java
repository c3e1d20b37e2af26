/*
 * A plain holder of nine view references for one row of a bundle's exam list. It has no behaviour,
 * and whoever fills the row sets each field.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of a bundle's exam list.
 */
public final class ExamListViewHolder {
    public View separatorView;
    public ImageView imageView;
    public TextView descView;
    public TextView pkgTitleView;
    public TextView titleView;
    public TextView questionCountView;
    public TextView favoritedView;
    public TextView downloadedView;
    public TextView createdView;
}
