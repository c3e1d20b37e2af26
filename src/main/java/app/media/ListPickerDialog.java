/*
 * Bottom-sheet list picker with a title, a single-choice list, and confirm and cancel buttons.
 * Callers add items with setItems and call show(), which does nothing for an empty list. The
 * confirm button sends the item at selectedIndex to itemListener, and the cancel button sends null
 * to cancelListener, both through ClickHandler. The adapter's items, selectedPosition and context
 * are all set up in the constructor.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.listener.ListItemClickListener;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.R;

import java.util.ArrayList;

import profile.ProfileLoadListener;

public final class ListPickerDialog {

	// List view components.
	public final TextView    titleView;
	public final TextView    confirmButton;
	public final TextView    cancelButton;
	public final ListView    listView;

	// System components.
	public final Dialog      dialog;
	public final ItemAdapter adapter;

	// Outward signal transmitter.
	public ProfileLoadListener itemListener;
	/**
	 * Both listeners are read by ClickHandler; either may be left null, and it is then skipped.
	 */
	public ProfileLoadListener cancelListener;

	// Selected index.
	public int selectedIndex = 0;


	public ListPickerDialog(Activity context) {
		dialog = new Dialog(context, R.style.Theme_Dialog_List);
		// Touching outside the dialog closes it without going through ClickHandler, so no listener
		// is called on that path.
		dialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(context)
				.inflate(R.layout.layout_list_picker_dialog, null, false);
		titleView     = view.findViewById(R.id.list_title);
		confirmButton = view.findViewById(R.id.confirm_button);
		cancelButton  = view.findViewById(R.id.cancel_button);
		listView      = view.findViewById(R.id.list_view);

		dialog.setContentView(view);

		// Mapping settings to the list.
		ItemAdapter adapter;
		adapter = new ItemAdapter();
		adapter.items = new ArrayList<>();
		adapter.selectedPosition = 0;
		adapter.context = context;
		this.adapter  = adapter;
		listView.setAdapter(this.adapter);

		// Interactive callbacks.
		listView.setOnItemClickListener(new ListItemClickListener(this, 1, this));
	}

	/**
	 * Appends to the current items rather than replacing them, so repeated calls accumulate
	 * entries. An empty list adds nothing, but a refresh is still signalled.
	 */
	public final void setItems(ArrayList item) {
		if (item.size() > 0) {
			adapter.items.addAll(item);  // Take in collection only if it is not empty.
		}
		adapter.notifyDataSetChanged();   // Send an update signal to the adapter.
	}

	public final void show() {
		if (adapter.getCount() == 0) {
			return;
		}

		Dialog dialog = this.dialog;
		adapter.getCount();

		// Full width, 400 dp converted to pixels for the height, bottom gravity and a menu
		// animation; these are set again on every show.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width   = WindowManager.LayoutParams.MATCH_PARENT;
		params.height  = ViewUtilsBase.dpToPx(MAX_HEIGHT_DP);
		params.gravity = Gravity.BOTTOM;
		params.windowAnimations = R.style.Animation_Menu;
		window.setAttributes(params);

		// New button handlers are attached on each show: action 0 confirms and action 1 cancels.
		confirmButton.setOnClickListener(new ClickHandler(this, 0));
		cancelButton.setOnClickListener(new ClickHandler(this, 1));

		dialog.show();
	}

	private static final int MAX_HEIGHT_DP = 400;
}
