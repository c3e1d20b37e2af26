/*
 * Plain holder caching a row's title text, icon and container views.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardHolder {

    public TextView title;

    public ImageView icon;

    public View container;
}
