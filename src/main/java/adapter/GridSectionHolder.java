/*
 * Title, subtitle and nested grid views of one section row.
 */
package adapter;

import android.widget.TextView;

import com.quasavo.mtestm.view.MyGridView;

public final class GridSectionHolder {
    public TextView title,subtitle;
    public MyGridView gridView;
}
