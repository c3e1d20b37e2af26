/*
 * Supplies list rows for contacts in one of three layouts picked by the final mode field:
 * group-member picking (0), contact choosing (1), and a default mode (2, set by the Context
 * constructor) backed by a PreferenceStore host. setItems works out a one-letter section key per
 * item from its display text, stores it in the item's phone field, sorts the list and refreshes.
 * getView reuses that key through getSectionForPosition and getPositionForSection so a section
 * header shows only on the first row of each letter. Checked state is read mostly from the owner:
 * view-model maps in modes 0 and 1, host methods in the default mode. Checkbox clicks go to
 * DispatchClickListener with the row position, a per-mode code and this adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.click.DispatchClickListener;
import app.data.property.ContactInfo;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.AddGroupMembersActivity;
import com.quasavo.mtestm.activity.ChooseContactsActivity;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.AddGroupMembersViewModel;
import com.quasavo.mtestm.viewmodel.ChooseContactsViewModel;
import dex.MultiComparator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavo.mtestm.util.PinyinParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ContactListAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Backing list of ContactInfo entries, replaced wholesale by setItems; after setItems runs,
     * each entry's phone field holds its section letter.
     */
    public ArrayList items;
    public LayoutInflater inflater;
    /**
     * Host screen, cast per mode to PreferenceStore, AddGroupMembersActivity or
     * ChooseContactsActivity, so it has to match the mode chosen.
     */
    public Object owner;

    /**
     * Sets only the mode; items, inflater and owner stay null here and are public fields.
     */
    public ContactListAdapter(int mode) {
        this.mode = mode;
    }

    public ContactListAdapter(Context context, PreferenceStore host) {
        // Mode 2 has no named constant and is served by every default branch.
        this.mode = 2;

        this.items = new ArrayList<>();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.owner = host;
        // Resets a static flag, so building one adapter hides the checkboxes of every instance
        // until the flag is set again.
        showCheckboxes = false;
    }

    /**
     * Positions at or past the end give null rather than an exception; a negative position still
     * reaches ArrayList.get.
     */
    public ContactInfo getItemAt(int pos) {
        if (pos >= this.items.size()) {
            return null;
        }
        return (ContactInfo) this.items.get(pos);
    }

    /**
     * Writes each item's section letter into its phone field, sorts with MultiComparator(6), then
     * stores the list and refreshes the view; an empty list is stored without sorting.
     */
    public void setItems(ArrayList items) {
        switch (this.mode) {
            case Mode_Choosing:
                this.items = items;
                ContactInfo info;
                if (items.size() != 0) {
                    for (int i = 0; i < items.size(); i++) {
                        MTOUser contact;
                        String fullname;
                        info = (ContactInfo) items.get(i);
                        // In choosing mode the letter comes from the contact manager's displayed
                        // name; an unknown contact gives an empty name and so the "#" section.
                        contact = ViewUtilsBase.getContactManager().localGetContact((info.name));
                        if (contact != null) {
                            fullname = contact.displayedName();
                        } else {
                            fullname = "";
                        }
                        // section letter: first character of the converted name, or "#" if not a letter
                        String spelling = PinyinParser.getInstance().getSpelling(fullname);
                        String letter = spelling.isEmpty() ? "#" : spelling.substring(0, 1).toUpperCase();
                        // Example: spelling "wang" yields "W" and is kept; a spelling starting
                        // with "1" yields "1", fails the A-Z test and becomes "#".
                        if (letter.matches("[A-Z]")) {
                            ((ContactInfo) items.get(i)).phone = letter.toUpperCase();
                        } else {
                            ((ContactInfo) items.get(i)).phone = "#";
                        }
                    }
                    Collections.sort(items, new MultiComparator(6));
                }
                this.items = items;
                this.notifyDataSetChanged();
                return;
            // Every mode other than Mode_Choosing, Mode_GroupContacts included, comes here and
            // reads names through the owner as a PreferenceStore.
            default:
                this.items = items;

                if (items.size() != 0) {
                    PreferenceStore host = (PreferenceStore) this.owner;
                    for (int i = 0; i < items.size(); ++i) {
                        String letter;
                        String fullname;
                        // The host maps the stored name to the text shown for it, and that text
                        // decides the section letter.
                        fullname = host.getText(((ContactInfo) items.get(i)).name);
                        // section letter: first character of the converted name, or "#" if not a letter
                        String spelling = PinyinParser.getInstance().getSpelling(fullname);
                        letter = spelling.isEmpty() ? "#" : spelling.substring(0, 1).toUpperCase();
                        if (letter.matches("[A-Z]")) {
                            ((ContactInfo) items.get(i)).phone = letter.toUpperCase();
                        } else {
                            ((ContactInfo) items.get(i)).phone = "#";
                        }
                    }
                    Collections.sort(items, new MultiComparator(6));
                }
                this.items = items;
                this.notifyDataSetChanged();
                return;
        }
    }


    /**
     * Both named modes repeat the getItemAt bounds check inline, so all three modes give null past
     * the end.
     */
    @Override
    public final Object getItem(int i) {
        switch (this.mode) {
            case Mode_GroupContacts:
                if (i >= this.items.size()) {
                    return null;
                }
                return (ContactInfo) this.items.get(i);
            case Mode_Choosing:
                if (i >= this.items.size()) {
                    return null;
                }
                return (ContactInfo) this.items.get(i);
            default:
                return this.getItemAt(i);
        }
    }


    /**
     * The position doubles as the id, so ids change whenever setItems reorders the list.
     */
    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case Mode_GroupContacts:
            case Mode_Choosing:
            default:
                return i;
        }
    }

    /**
     * One view type per adapter: mode is final, so any recycled view already carries the holder
     * class that this mode's getView casts getTag to.
     */
    @Override
    public final int getItemViewType(int i) {
        switch (this.mode) {
            case Mode_GroupContacts:
            case Mode_Choosing:
            default:
                return 0;
        }
    }

    @Override
    public final int getViewTypeCount() {
        switch (this.mode) {
            case Mode_GroupContacts:
            case Mode_Choosing:
                return 1;
            default:
                return 1;
        }
    }


    /**
     * A holder is inflated and tagged only when no view is recycled; otherwise the tagged holder
     * is reused, and the row's fields are then rebound for the new position.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case Mode_GroupContacts: {
                CheckBoxAvatarHolder checkHolder;
                View toreturn;

                if (convertView == null) {
                    checkHolder = new CheckBoxAvatarHolder();
                    toreturn = this.inflater.inflate(R.layout.layout_check_addmem, parent, false);
                    checkHolder.selectBox = toreturn.findViewById(R.id.check);
                    checkHolder.rootView = toreturn.findViewById(R.id.frame);
                    checkHolder.avatar = toreturn.findViewById(R.id.avatar);
                    checkHolder.titleView = toreturn.findViewById(R.id.title);
                    checkHolder.subtitleView = toreturn.findViewById(R.id.subtitle);
                    toreturn.setTag(checkHolder);
                } else {
                    toreturn = convertView;
                    checkHolder = (CheckBoxAvatarHolder) toreturn.getTag();
                }

                // The header shows only on the first row of its letter. Example: phones A, A, B
                // give row 2 section 66, first found at row 2, so it shows; row 1 gives 65, first
                // found at row 0, so it hides. Rows with a null phone skip this step.
                if (((ContactInfo) this.items.get(position)).phone != null) {
                    if (position == this.getPositionForSection(this.getSectionForPosition(position))) {
                        checkHolder.subtitleView.setVisibility(View.VISIBLE);
                        checkHolder.subtitleView.setText(((ContactInfo) this.items.get(position)).phone);
                    } else {
                        checkHolder.subtitleView.setVisibility(View.GONE);
                    }
                }

                String licensekey;
                MTOUser contact;
                licensekey = ((ContactInfo) this.items.get(position)).name;
                contact = ViewUtilsBase.getContactManager().localGetContact((licensekey));

                String thumbnailUrl;
                thumbnailUrl = "";
                // The URL stays empty unless the contact is known and has a thumbnail, and
                // displayImage is still called with it.
                if (contact != null && contact.hasThumbnail()) {
                    thumbnailUrl = ViewUtilsBase.getContactManager().getThumbnailURL((((ContactInfo) this.items.get(position)).name));
                }
                ImageLoader.getInstance().displayImage(thumbnailUrl, checkHolder.avatar, new AvatarLoadCallback(checkHolder.rootView, checkHolder.avatar, 1));

                Boolean selected = (Boolean) this.checkedItems.get(position);

                checkHolder.selectBox.setChecked(selected);

                String licensekey_;
                licensekey_ = ((ContactInfo) this.items.get(position)).name;
                AddGroupMembersActivity addGroupMembersActivity = (AddGroupMembersActivity) this.owner;
                AddGroupMembersViewModel vm_ = (AddGroupMembersViewModel) addGroupMembersActivity.getViewModel();
                // Checked only when memberMap holds a non-null true for this contact's name; an
                // absent or null entry shows unchecked.
                checkHolder.selectBox.setChecked(vm_.memberMap.get(licensekey_) != null && vm_.memberMap.containsKey(licensekey_)
                        ? ((Boolean) vm_.memberMap.get(licensekey_)).booleanValue() : false);

                // A fresh listener on each bind carries this row's current position, since a
                // recycled checkbox would otherwise still hold the listener made for its earlier
                // position.
                checkHolder.selectBox.setOnClickListener(new DispatchClickListener(position, 6, this));

                contact = ViewUtilsBase.getContactManager().localGetContact((((ContactInfo) this.items.get(position)).name));
                String displayName;
                displayName = "";
                if (contact != null) {
                    displayName = contact.displayedName();
                }

                checkHolder.titleView.setText(displayName);
                return toreturn;
            }
            // Same flow as group mode, with a different layout and holder, selection read from
            // selectionMap, and click code 7.
            case Mode_Choosing: {
                CheckItemHolder holder;
                View toreturn_;
                if (convertView == null) {
                    holder = new CheckItemHolder();
                    toreturn_ = this.inflater.inflate(R.layout.item_thumbnail_check, parent, false);
                    holder.checkBox = toreturn_.findViewById(R.id.check);
                    holder.rootView = toreturn_.findViewById(R.id.frame);
                    holder.thumbnail = toreturn_.findViewById(R.id.avatar);
                    holder.nameView = toreturn_.findViewById(R.id.title);
                    holder.descView = toreturn_.findViewById(R.id.subtitle);
                    toreturn_.setTag(holder);
                } else {
                    toreturn_ = convertView;
                    holder = (CheckItemHolder) toreturn_.getTag();
                }
                if (((ContactInfo) this.items.get(position)).phone != null) {
                    if (position == getPositionForSection(getSectionForPosition(position))) {
                        holder.descView.setVisibility(View.VISIBLE);
                        holder.descView.setText(((ContactInfo) this.items.get(position)).phone);
                    } else {
                        holder.descView.setVisibility(View.GONE);
                    }
                }
                MTOUser contact_;
                String licensekey_l, thumbnailUrl;
                licensekey_l = ((ContactInfo) this.items.get(position)).name;
                contact_ = ViewUtilsBase.getContactManager().localGetContact(licensekey_l);
                thumbnailUrl = "";
                if (contact_ != null && contact_.hasThumbnail()) {
                    String contactId;
                    contactId = ((ContactInfo) this.items.get(position)).name;
                    thumbnailUrl = ViewUtilsBase.getContactManager().getThumbnailURL(contactId);
                }

                ImageLoader.getInstance().displayImage((thumbnailUrl), holder.thumbnail, new ImageLoadCallback(holder.rootView, holder.thumbnail, 0));

                boolean selected;
                String licensekey = ((ContactInfo) this.items.get(position)).name;
                ChooseContactsActivity chooseContactsActivity_l = (ChooseContactsActivity) this.owner;
                ChooseContactsViewModel vm_l = (ChooseContactsViewModel) chooseContactsActivity_l.getViewModel();
                // Same rule as group mode: only a stored non-null true checks the box.
                selected = vm_l.selectionMap.get(licensekey) != null && vm_l.selectionMap.containsKey(licensekey)
                        ? ((Boolean) vm_l.selectionMap.get(licensekey)).booleanValue() : false;
                holder.checkBox.setChecked(selected);

                holder.checkBox.setOnClickListener(new DispatchClickListener(position, 7, this));

                contact_ = ViewUtilsBase.getContactManager().localGetContact((((ContactInfo) this.items.get(position)).name));
                holder.nameView.setText(contact_ != null ? contact_.displayedName() : "");

                return toreturn_;
            }
            // The default mode asks the PreferenceStore host for the avatar gate, checked state
            // and title instead of the contact manager.
            default: {
                UserItemHolder contactHolder;
                View toreturn__;
                if (convertView == null) {
                    contactHolder = new UserItemHolder();
                    toreturn__ = inflater.inflate(R.layout.item_category_checkable_contact, parent, false);
                    contactHolder.checkBox = toreturn__.findViewById(R.id.check);
                    contactHolder.rootView = toreturn__.findViewById(R.id.frame);
                    contactHolder.avatar = toreturn__.findViewById(R.id.avatar);
                    contactHolder.nameView = toreturn__.findViewById(R.id.title);
                    contactHolder.descView = toreturn__.findViewById(R.id.subtitle);
                    toreturn__.setTag(contactHolder);
                } else {
                    toreturn__ = convertView;
                    contactHolder = (UserItemHolder) toreturn__.getTag();
                }
                if (((ContactInfo) items.get(position)).phone != null) {
                    if (position == getPositionForSection(getSectionForPosition(position))) {
                        contactHolder.descView.setVisibility(View.VISIBLE);
                        contactHolder.descView.setText(((ContactInfo) this.items.get(position)).phone);
                    } else {
                        contactHolder.descView.setVisibility(View.GONE);
                    }
                }
                String licensekey__;
                PreferenceStore categoryActivity;
                licensekey__ = ((ContactInfo) this.items.get(position)).name;
                String sourceUri = "";
                categoryActivity = (PreferenceStore) this.owner;

                // The avatar URL is fetched only for names the host reports as selected; other
                // rows load with an empty URL.
                if (categoryActivity.isSelected(licensekey__)) {
                    sourceUri = ViewUtilsBase.getContactManager().getThumbnailURL((((ContactInfo) this.items.get(position)).name));
                }
                ImageLoader.getInstance().displayImage(sourceUri, contactHolder.avatar, new AvatarLoadCallback(contactHolder.rootView, contactHolder.avatar, 5));

                // Visibility follows the static flag shared by all instances.
                if (showCheckboxes) {
                    contactHolder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    contactHolder.checkBox.setVisibility(View.GONE);
                }
                // Checked state comes from host.isEnabled, which is separate from the isSelected
                // test that gates the avatar.
                contactHolder.checkBox.setChecked(categoryActivity.isEnabled((((ContactInfo) this.items.get(position)).name)));

                contactHolder.checkBox.setOnClickListener(new DispatchClickListener(position, 11, this));

                contactHolder.nameView.setText(categoryActivity.getText((((ContactInfo) this.items.get(position)).name)));
                return toreturn__;
            }
        }
    }


    /**
     * Same count in every mode.
     */
    @Override
    public final int getCount() {
        switch (this.mode) {
            case Mode_GroupContacts:
                return this.items.size();
            case Mode_Choosing:
                return this.items.size();
            default:
                return this.items.size();
        }
    }


    /**
     * Linear scan for the first item whose uppercased phone starts with the character whose code
     * equals section, or -1 when none matches; every item's phone must be non-null and non-empty
     * for this to run.
     */
    @Override
    public final int getPositionForSection(int section) {
        switch (this.mode) {
            case Mode_GroupContacts:
                for (int i = 0; i < this.items.size(); ++i) {
                    String str = ((ContactInfo) items.get(i)).phone.toUpperCase();
                    if (str.charAt(0) == section) {
                        return i;
                    }
                }
                return -1;
            case Mode_Choosing:
                for (int i = 0; i < items.size(); ++i) {
                    String str = ((ContactInfo) items.get(i)).phone.toUpperCase();
                    if (str.charAt(0) == section) {
                        return i;
                    }
                }
                return -1;
            default:
                for (int i = 0; i < items.size(); ++i) {
                    String str = ((ContactInfo) items.get(i)).phone.toUpperCase();
                    if (str.charAt(0) == section) {
                        return i;
                    }
                }
                return -1;
        }
    }


    /**
     * Returns the character code of the item's section letter, e.g. "C" gives 67, which
     * getPositionForSection accepts back.
     */
    @Override
    public final int getSectionForPosition(int position) {
        switch (this.mode) {
            case Mode_GroupContacts:
                return ((ContactInfo) this.items.get(position)).phone.charAt(0);
            case Mode_Choosing:
                return ((ContactInfo) items.get(position)).phone.charAt(0);
            default:
                return ((ContactInfo) items.get(position)).phone.charAt(0);
        }
    }


    /**
     * No section array is offered; section numbers here are character codes, not indexes into an
     * array.
     */
    @Override
    public final Object[] getSections() {
        switch (this.mode) {
            case Mode_GroupContacts:
                return null;
            case Mode_Choosing:
                return null;
            default:
                return null;
        }
    }

    /**
     * Fixed at construction; every override switches on it.
     */
    public final int mode;
    /**
     * Static map keyed by row position, shared across all adapter instances.
     */
    public static HashMap checkedItems;
    /**
     * Static, so one setting applies to every adapter instance.
     */
    public static boolean showCheckboxes;
    /**
     * Mode values: 0 for group members and 1 for choosing, while 2 falls through to the default
     * branches.
     */
    public static final int Mode_GroupContacts = 0;
    public static final int Mode_Choosing = 1;
}
