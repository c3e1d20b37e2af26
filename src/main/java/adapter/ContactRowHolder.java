/*
 * Plain holder for a contact row's section header, name, phone, round avatar and thumbnail
 * container.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import com.quasavo.mtestm.view.CircleImageView;

public final class ContactRowHolder {
    public TextView sectionHeader;
    public TextView nameView;
    public TextView phoneView;
    public CircleImageView avatarView;
    public View thumbnailContainer;
}
