/*
 * Plain field holder grouping a row's avatar image, name text, detail text and root view.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import com.quasavo.mtestm.view.CircleImageView;

public final class AvatarRowHolder
{
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView detailView;
    public View rootView;
}
