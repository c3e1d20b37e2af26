/*
 * Binds one of five row kinds in a list adapter, with the kind fixed for each instance by
 * viewType. The caller fills items with elements whose type matches that kind: ExamSettings for 0,
 * string-keyed HashMaps for 1 and 2, MTOUploadedExam for 3, and ExamSubmission otherwise.
 * createView inflates the layout for that kind. bindView looks up child views by id in the row it
 * is given and fills them from the element at the position, attaching click and swipe listeners
 * that carry this adapter, the position and a numeric code. getCount, getItem and getItemId all
 * answer from the same list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOUploadedExam;
import com.quasavo.mtestm.view.CircleImageView;

import base.BindableListAdapter;
import app.click.DispatchClickListener;
import com.quasavo.mtestm.activity.BaseActivity;
import app.data.property.ExamSettings;
import app.data.property.ExamSubmission;
import app.util3.ViewUtilsBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class ExamListAdapter extends BindableListAdapter {
    /**
     * Raw list that every method casts by viewType, so the element type must match the mode or
     * binding and getItem throw ClassCastException.
     */
    public ArrayList items;
    // Selects which row layout and binding is used; any value other than 0-3 binds submissions.
    public final int viewType;
    /**
     * Holds the activity passed to the two-argument constructor; the one-argument constructor
     * leaves it null.
     */
    public Object source;
    /**
     * createView inflates with it and the default binding reads format strings from it, so with
     * the one-argument constructor it must be assigned before rows are created.
     */
    public Context context;
    /** Set while the guide popup points at the first row (as DownloadedExamAdapter.menuMode). */
    public boolean guideMode;

    /**
     * Raises the flag, then calls notifyDataSetChanged so every visible row is bound again.
     */
    public void startGuide() {
        guideMode = true;
        notifyDataSetChanged();
    }

    /**
     * Clears the flag and rebinds the rows in the same way.
     */
    public void stopGuide() {
        guideMode = false;
        notifyDataSetChanged();
    }

    /**
     * Sets only the mode; context and source stay null until the caller assigns them.
     */
    public ExamListAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Always selects mode 4, which falls to the default branches, so this adapter binds
     * ExamSubmission elements.
     */
    public ExamListAdapter(Context context, BaseActivity source) {
        this.viewType = 4;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.source = source;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Every mode returns the same thing: the list size, or 0 when items is null, so an unset
        // list shows as empty.
        switch (viewType) {
            case 0:
                return items == null ? 0 : items.size();
            case 1:
                return items == null ? 0 : items.size();
            case 2:
                return items == null ? 0 : items.size();
            case 3:
                return items == null ? 0 : items.size();
            default:
                return items == null ? 0 : items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the element itself in mode 0 and the default mode, the map's "id" value in modes
        // 1 and 2, and mtestmId() in mode 3; only mode 0 checks items for null.
        switch (viewType) {
            case 0:
                return items == null ? null : (ExamSettings) items.get(position);
            case 1:
                return (String) ((HashMap)(items.get(position))).get("id");
            case 2:
                return (String) ((HashMap)(items.get(position))).get("id");
            case 3:
                return ((MTOUploadedExam)(items.get(position))).mtestmId();
            default:
                return (ExamSubmission) items.get(position);
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids follow positions, so an element gets a new id when it moves in the list.
        return i;
    }

    @Override
    public android.view.View createView() {
        // Modes 1 and 2 inflate different layouts, yet bindView reads the same child ids from
        // both.
        switch (viewType) {
            case 0:
                return LayoutInflater.from(context).inflate(2131493210, null);
            case 1:
                return LayoutInflater.from(context).inflate(2131493246, null);
            case 2:
                return LayoutInflater.from(context).inflate(2131493250, null);
            case 3:
                return LayoutInflater.from(context).inflate(2131493259, null);
            default:
                return LayoutInflater.from(context).inflate(2131493229, null);
        }
    }

    @Override
    public void bindView(int position, android.view.View convertView) {
        // Each branch finds its children by id in convertView, so the view must have been inflated
        // with this mode's layout or the lookups return null.
        switch (viewType) {
            case 0:
                final View rowView0 = convertView.findViewById(2131297198);
                final CircleImageView avatar0 = convertView.findViewById(2131297655);
                TextView title0 = convertView.findViewById(2131298111);
                TextView extra0 = convertView.findViewById(2131298145);
                Button uploadFile0 = convertView.findViewById(2131296376);
                TextView status0 = convertView.findViewById(2131297980);

                title0.setText(((ExamSettings) items.get(position)).author);
                extra0.setText(((ExamSettings) items.get(position)).version);

                ((LinearLayout) convertView.findViewById(2131297067)).setOnClickListener(new CreatedGroupMemberRowListener(this, position, 0));

                // width serves as the row state here: 0 and 2 show the status text and hide the
                // upload button, 1 does the reverse, and any other value changes neither view, so
                // both keep whatever visibility convertView already had.
                int state = ((ExamSettings) items.get(position)).width;
                boolean hasAvatar = ((ExamSettings) items.get(position)).enabled;
                String aid0 = ((ExamSettings) items.get(position)).title;
                // When enabled is false an empty URL is passed, but the load call is still made for
                // every row.
                String url = hasAvatar ? ViewUtilsBase.getContactManager().getThumbnailURL(aid0) : "";
                ImageLoader.getInstance().displayImage(url, avatar0, new AvatarLoadCallback(rowView0, avatar0, 3));

                if (state == 0) {
                    status0.setVisibility(View.VISIBLE);
                    uploadFile0.setVisibility(View.GONE);
                    // In states 0 and 2 a true locked shows the same text; only the false case differs
                    // between them.
                    if (((ExamSettings) items.get(position)).locked) {
                        status0.setText(BaseApplication.sContext.getString(2131820953));
                    } else {
                        status0.setText(BaseApplication.sContext.getString(2131821056));
                    }
                } else if (state == 1) {
                    status0.setVisibility(View.GONE);
                    uploadFile0.setVisibility(View.VISIBLE);
                    // The listener is attached only in state 1; in states 0 and 2 the hidden
                    // button keeps any listener it received in an earlier bind.
                    uploadFile0.setOnClickListener(new CreatedGroupMemberRowListener(this, position, 1));
                } else if (state == 2) {
                    status0.setVisibility(View.VISIBLE);
                    uploadFile0.setVisibility(View.GONE);
                    if (((ExamSettings) items.get(position)).locked) {
                        status0.setText(BaseApplication.sContext.getString(2131820953));
                    } else {
                        status0.setText(BaseApplication.sContext.getString(2131820605));
                    }
                }

                // Requires version to be non-null, since equals is called on it directly.
                if (((ExamSettings) items.get(position)).version.equals("")) {
                    // For example, a version of "" hides the extra line, while "1.2" shows it with
                    // the text set above.
                    extra0.setVisibility(View.GONE);
                } else {
                    extra0.setVisibility(View.VISIBLE);
                }

                final SwipeLayout swipeLayout0 = convertView.findViewById(2131297593);
                // The swipe target's click listener is given the SwipeLayout together with code 1,
                // and the swipe listener is given 2.
                swipeLayout0.addSwipeListener(new SwipeActionListener(2));
                convertView.findViewById(2131296584).setOnClickListener(new SwipeItemClickListener(this, position, swipeLayout0, 1));
                break;
            case 1:
                // Modes 1 and 2 fill the same six text views from the map keys created, title,
                // author, favorited, downloaded and message; they differ only in the listeners
                // they attach.
                TextView date1 = convertView.findViewById(2131298077);
                TextView title1 = convertView.findViewById(2131298138);
                TextView author1 = convertView.findViewById(2131298070);
                TextView count1 = convertView.findViewById(2131298093);
                TextView downloaded1 = convertView.findViewById(2131298082);
                TextView message1 = convertView.findViewById(2131298107);

                date1.setText((String) ((HashMap) items.get(position)).get("created"));
                title1.setText((String) ((HashMap) items.get(position)).get("title"));
                author1.setText((String) ((HashMap) items.get(position)).get("author"));
                count1.setText((String) ((HashMap) items.get(position)).get("favorited"));
                downloaded1.setText(String.valueOf((String) ((HashMap) items.get(position)).get("downloaded")));
                // A missing message key becomes the text "null" through String.valueOf, which is
                // not empty, so the view is shown; only an explicit "" hides it.
                if (!String.valueOf((String) ((HashMap) items.get(position)).get("message")).equals("")) {
                    message1.setText(String.valueOf((String) ((HashMap) items.get(position)).get("message")));
                    message1.setVisibility(View.VISIBLE);
                } else {
                    message1.setVisibility(View.GONE);
                }

                final SwipeLayout swipeLayout1 = convertView.findViewById(2131297593);
                // Mode 1 wires the swipe target with code 4 and two extra buttons with action
                // codes 0 and 1.
                convertView.findViewById(2131296584).setOnClickListener(new SwipeItemClickListener(this, position, swipeLayout1, 4));
                convertView.findViewById(2131297423).setOnClickListener(new ItemActionClickListener(this, position, 0));
                convertView.findViewById(2131297121).setOnClickListener(new ItemActionClickListener(this, position, 1));

                break;
            case 2:
                TextView date2 = convertView.findViewById(2131298077);
                TextView title2 = convertView.findViewById(2131298138);
                TextView author2 = convertView.findViewById(2131298070);
                TextView count2 = convertView.findViewById(2131298093);
                TextView downloaded2 = convertView.findViewById(2131298082);
                TextView message2 = convertView.findViewById(2131298107);

                date2.setText((String) ((HashMap) items.get(position)).get("created"));
                title2.setText((String) ((HashMap) items.get(position)).get("title"));
                author2.setText((String) ((HashMap) items.get(position)).get("author"));
                count2.setText((String) ((HashMap) items.get(position)).get("favorited"));
                downloaded2.setText(String.valueOf((String) ((HashMap) items.get(position)).get("downloaded")));
                if (!String.valueOf((String) ((HashMap) items.get(position)).get("message")).equals("")) {
                    message2.setText(String.valueOf((String) ((HashMap) items.get(position)).get("message")));
                    message2.setVisibility(View.VISIBLE);
                } else {
                    message2.setVisibility(View.GONE);
                }

                final SwipeLayout swipeLayout2 = convertView.findViewById(2131297593);
                // Mode 2 uses swipe code 5 and routes its second button through
                // DispatchClickListener with code 16 instead of ItemActionClickListener.
                convertView.findViewById(2131296584).setOnClickListener(new SwipeItemClickListener(this, position, swipeLayout2, 5));
                convertView.findViewById(2131297121).setOnClickListener(new DispatchClickListener(position, 16, this));

                break;
            case 3:
                TextView date3 = convertView.findViewById(2131298077);
                TextView title3 = convertView.findViewById(2131298138);
                TextView count3 = convertView.findViewById(2131298093);
                TextView downloaded3 = convertView.findViewById(2131298082);
                ImageView private3 = convertView.findViewById(2131296798);

                // Values go through MTODataConverter for a localized date and counts, unlike the
                // raw map strings of modes 1 and 2.
                date3.setText(MTODataConverter.localizedDateFrom(((MTOUploadedExam) items.get(position)).created()));
                title3.setText(((MTOUploadedExam) items.get(position)).title());
                count3.setText(MTODataConverter.localizedCount(((MTOUploadedExam) items.get(position)).favorited()));
                downloaded3.setText(MTODataConverter.localizedCount(((MTOUploadedExam) items.get(position)).downloaded()));

                if (((MTOUploadedExam) items.get(position)).isPrivate()) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the row layout does
                    // not shift between private and public exams.
                    private3.setVisibility(View.VISIBLE);
                } else {
                    private3.setVisibility(View.INVISIBLE);
                }

                final SwipeLayout swipeLayout3 = convertView.findViewById(2131297593);
                // This layout's swipe target and button use different ids from the other modes;
                // the codes here are 6 and 17.
                convertView.findViewById(2131297424).setOnClickListener(new SwipeItemClickListener(this, position, swipeLayout3, 6));
                convertView.findViewById(2131297141).setOnClickListener(new DispatchClickListener(position, 17, this));

                break;
            default:
                TextView textview_number = convertView.findViewById(2131296567);
                TextView textview_exam_name = convertView.findViewById(2131297660);
                TextView textview_score = convertView.findViewById(2131297487);

                textview_exam_name.setText(((ExamSubmission) items.get(position)).author);

                // Locale.US fixes digit formatting whatever the device locale is; total is boxed
                // to fill the format argument, and score is passed as stored.
                textview_number.setText(String.format(Locale.US, context.getString(2131821871), Integer.valueOf(((ExamSubmission) items.get(position)).total)));
                textview_score.setText(String.format(Locale.US, context.getString(2131821743), ((ExamSubmission) items.get(position)).score));

                final SwipeLayout swipeLayout4 = convertView.findViewById(2131297593);
                // The swipe listener takes 5 here versus 2 in mode 0; the swipe target sends code
                // 9 and the dispatch button sends 25.
                swipeLayout4.addSwipeListener(new SwipeActionListener(5));
                convertView.findViewById(2131296584).setOnClickListener(new SwipeItemClickListener(this, position, swipeLayout4, 9));
                convertView.findViewById(2131297092).setOnClickListener(new DispatchClickListener(position, 25, this));
                break;
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Get the type of View that will be created by getView(int, View, ViewGroup) for the specified item.
        return 0;
    }

    /**
     * A single type is enough because viewType is final, so every row of one adapter uses the same
     * layout.
     */
    @Override
    public int getViewTypeCount() {
        // Get the number of types of View that will be created by this adapter.
        return 1;
    }
}
