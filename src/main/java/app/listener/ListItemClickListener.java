package app.listener;

import android.view.View;
import android.widget.AdapterView;

import app.media.ListPickerDialog;

/**
 * A tap on a ListPickerDialog row (mode 1): the row becomes the selected one and the check mark
 * moves to it; confirm then reports it.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
	public final ListPickerDialog owner;
	public final int mode;
	public final ListPickerDialog dialog;

	public ListItemClickListener(ListPickerDialog owner, int mode, ListPickerDialog dialog) {
		this.owner = owner;
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.selectedIndex = position;
		dialog.adapter.selectedPosition = position;
		dialog.adapter.notifyDataSetChanged();
	}
}
