/*
 * Handles a tap on a tag row by working through the ChooseContactsActivity that holder.host must
 * be, and through that activity's ChooseContactsViewModel. The tag name is read from holder.data
 * at index id. For type 0 the name is resolved to the view model's category, the selection of all
 * its members is changed as a group, and both the tag adapter and the activity's contact adapter
 * are then refreshed so both lists redraw from the new selection.
 */
package adapter;

import android.view.View;

import app.data.property.TagList;
import com.quasavo.mtestm.activity.ChooseContactsActivity;
import com.quasavo.mtestm.viewmodel.ChooseContactsViewModel;

import java.util.ArrayList;

/**
 * Click on the tag row at index id in holder.data. Type 0 toggles selection of every member of
 * the tag; other types pass the tag id to selectCategory.
 */
public final class ContactSelectClickListener implements View.OnClickListener {
    public final int id;
    public final MultiTypeAdapter2 holder;
    public final int type;

    public ContactSelectClickListener(MultiTypeAdapter2 holder, int id, int type) {
        super();
        this.type = type;
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
        case 0: {
            ContactsPickerHost host = (ContactsPickerHost) holder.host;
            // Only the row's name comes from the adapter data; the member list comes from the view
            // model's category with that name.
            String name = ((TagList) ((ArrayList) holder.data).get(id)).first;
            ChooseContactsActivity activity = (ChooseContactsActivity) host;
            ChooseContactsViewModel viewModel = (ChooseContactsViewModel) activity.getViewModel();
            TagList tag = viewModel.findCategory(name);
            // An empty tag changes no selection, but both lists are still refreshed below.
            if (tag.count() != 0) {
                // Counts this tag's members that are already selected: 3 of 3 selected leads to
                // deselecting all, and 2 of 3 leads to selecting all.
                int selected = viewModel.countSelectedIn(tag.first);
                // Deselect all members when every member is already selected, otherwise select all
                if (tag.count() == selected) {
                    for (int i = 0; i < tag.items.length; i++) {
                        viewModel.setContactSelected(tag.items[i], false);
                    }
                } else {
                    for (int i = 0; i < tag.items.length; i++) {
                        viewModel.setContactSelected(tag.items[i], true);
                    }
                }
            }
            holder.notifyDataSetChanged();
            activity.contactAdapter.notifyDataSetChanged();
            break;
        }
        default: {
            ContactsPickerHost host = (ContactsPickerHost) holder.host;
            // Other types pass the name to selectCategory and refresh no adapter here.
            String name = ((TagList) ((ArrayList) holder.data).get(id)).first;
            ((ChooseContactsViewModel) ((ChooseContactsActivity) host).getViewModel()).selectCategory(name);
        }
        }
    }
}
