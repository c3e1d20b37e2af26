package base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter that creates a row once and binds it again for each position it is reused for.
 */
public abstract class BindableListAdapter extends BaseAdapter {

    public abstract View createView();

    public abstract void bindView(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = createView();
        }
        bindView(position, view);
        return view;
    }
}
