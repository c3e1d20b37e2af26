/*
 * Backs many different list screens with one BaseAdapter whose final kind, set at construction,
 * decides how every callback reads the untyped data field and which row builder getView calls.
 * getCount, getItem and getView all switch on kind in the same way. Depending on kind, data is
 * cast to an ArrayList of some record type, an object array or an int array. extra usually carries
 * a LayoutInflater but is a Context for kinds 3, 9 and 14 and an MTOEditExam for kind 13, and host
 * carries the owning activity or, for kind 5, a String array. Callers must fill data, extra and
 * host to match kind before the list first asks for a count, since a mismatch surfaces as a
 * ClassCastException inside the adapter callbacks. Each row builder inflates and tags a holder on
 * first use, reuses the tag on recycled views, then rebinds every field, and the click listeners
 * it attaches receive this adapter plus the row position.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.click.DispatchClickListener;
import app.data.property.ExamBrief;
import app.data.property.ExamItem;
import app.data.property.ExamReview;
import app.data.property.ExamSettings;
import app.data.property.MediaMeta;
import app.data.property.PropertyItem;
import app.data.property.ExamResult;
import app.data.property.TagList;
import app.data.property.UserHolder;
import app.dispatch.LayoutUtil;
import editexam.EditExamHost;
import adapter.RangeViewHolder;
import editexam.SectionHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import editexam.ui.ClickHandler;
import udb.UdbQuestionViewHolder;
import udb.UdbSearchHost;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ChooseContactsActivity;
import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.activity.GridViewForScrollView;
import com.quasavo.mtestm.activity.GroupHomeworkMemberMarkActivity;
import com.quasavo.mtestm.activity.GroupHomeworkMemberScoreActivity;
import com.quasavo.mtestm.activity.HWQuestionMemberScoreActivity;
import com.quasavo.mtestm.activity.LocalMEQuestionsActivity;
import com.quasavo.mtestm.activity.MyContactGroupsActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.ReviewItemViewHolder;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBSearchQuestionActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOExamQuestionSummary;
import com.quasavo.mtestm.common.MTOImportSheetResult;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.common.MTOUDBQuestionSummary;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.common.MTOUserGroup;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.ChooseContactsViewModel;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;
import com.quasavo.mtestm.viewmodel.LocalMEQuestionsViewModel;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;
import com.quasavo.mtestm.viewmodel.SelectExamForBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.BundleDetailViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSearchQuestionViewModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List adapter shared by several screens; {@code kind} selects the item layout and the data type.
 */
public final class MultiTypeAdapter2 extends BaseAdapter {

    /**
     * Values 0 to 17 each have their own row builder; any other value falls to the default
     * branches, which treat data as an MTOUDBQuestionNo array and build rows with
     * setupViewInGetView18.
     */
    public final int kind;
    /**
     * Untyped row source whose real type depends on kind, for example ArrayList of ExamReview for
     * 4, MTOImportSheetResult array for 5, int array of question numbers for 8, and a Context for
     * 13 where the rows come from extra instead.
     */
    public Object data;
    /**
     * Holds a LayoutInflater for most kinds, but the builders for kinds 3, 9 and 14 cast it to
     * Context and kind 13 casts it to MTOEditExam, so the value assigned must match the kind.
     */
    public Object extra;
    /**
     * Cast per kind to the owning activity through a host interface, whose view model supplies
     * search text, selection or edit state; kind 5 instead casts it to a String array of exam IDs
     * and tolerates null.
     */
    public Object host;

    /**
     * Sets only kind; data, extra and host stay null, so the caller must assign them before the
     * list is shown, especially for kinds whose getCount does not guard against null data.
     */
    public MultiTypeAdapter2(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Builds a review list (kind 4) that starts empty, so getCount returns 0 instead of failing on
     * null data.
     */
    public MultiTypeAdapter2(Context context, ContextHolder contextHolder) {
        this.kind = 4;
        data = new ArrayList<ExamReview>();
        // The inflater from the given context is what setupViewInGetView4 uses to create rows.
        extra = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored as host although the kind 4 row builder itself never reads it.
        host = contextHolder;
    }

    /**
     * Appends the given reviews in order after the existing ones, with no duplicate check; a null
     * array is ignored and does not trigger a refresh.
     */
    public void appendItems(ExamReview[] records) {
        if (records == null) {
            return;
        }
        // Recreates the list when data was cleared, so appending also works after data was set to
        // null.
        if ((ArrayList<ExamReview>) data == null) {
            data = new ArrayList<ExamReview>();
        }
        for (int i = 0; i < records.length; ++i) {
            ((ArrayList<ExamReview>) data).add(records[i]);
        }
        // Notifies even for an empty array, which only causes a redundant rebind.
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with a new list holding the same ExamReview objects, so later adds or
     * removes on the caller's list do not reach the adapter, while edits to the shared objects do.
     */
    public void setItems(ArrayList<ExamReview> records) {
        // A null argument leaves an empty list rather than null, which keeps getCount working for
        // kind 4.
        data = new ArrayList<ExamReview>();
        if (records != null) {
            for (int i = 0; i < records.size(); ++i) {
                ((ArrayList<ExamReview>) data).add(records.get(i));
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Returns null for a position at or past the end instead of throwing; a negative position
     * still throws from ArrayList.get.
     */
    public ExamReview getRecord(int position) {
        // This guard is what lets getItem for kind 4 answer null for stale positions.
        if (position >= ((ArrayList<ExamReview>) data).size()) {
            return null;
        }
        return ((ArrayList<ExamReview>) data).get(position);
    }

    /**
     * Copies the reply text and reply time from item onto every stored review with the same
     * serverId and userId, leaving rating, text and other fields untouched.
     */
    public void updateItem(ExamReview item) {
        boolean changed = false;
        for (ExamReview r : ((ArrayList<ExamReview>) data)) {
            // A row matches only when both IDs agree; a review with the same serverId from another
            // user is left alone, and a null serverId on item would throw here.
            if (item.serverId.equals(r.serverId) && item.userId.equals(r.userId)) {
                r.reply = item.reply;
                r.replyModified = item.replyModified;
                changed = true;
            }
        }
        // Refreshes only when at least one row changed, so an update for a review that is not
        // listed causes no rebind.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Member marking list (kind 15); data is left null and getCount reports 0 until the activity
     * assigns the member list.
     */
    public MultiTypeAdapter2(GroupHomeworkMemberMarkActivity parent, Context context) {
        kind = 15;
        host = parent;
        extra = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Member score list (kind 16); the row builder casts host back to
     * GroupHomeworkMemberScoreActivity to read the points label.
     */
    public MultiTypeAdapter2(GroupHomeworkMemberScoreActivity parent, Context context) {
        kind = 16;
        host = parent;
        extra = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Per-question member score list (kind 17); host must stay an HWQuestionMemberScoreActivity
     * because the row builder casts it for string lookups.
     */
    public MultiTypeAdapter2(HWQuestionMemberScoreActivity parent, Context context) {
        kind = 17;
        host = parent;
        extra = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Kinds 5, 6, 8, 10, 15, 16, 17 and the default answer 0 for null data; kinds 0 to 4, 7, 9,
     * 11, 12 and 14 require data to be set, and kind 13 requires extra to hold an MTOEditExam.
     */
    @Override
    public final int getCount() {
        switch (kind) {
        case 0:
            return ((ArrayList<UserHolder>)data).size();
        case 1:
            return ((ArrayList<MTOBundleExam>)data).size();
        case 2:
            return ((ArrayList<TagList>)data).size();
        case 3:
            return ((ArrayList<ExamResult>)data).size();
        case 4:
            return ((ArrayList<ExamReview>)data).size();
        case 5:
            if (data == null) {
                return 0;
            }
            return ((MTOImportSheetResult[])data).length;
        case 6:
            if (data == null) {
                return 0;
            }
            return ((MTOExamQuestionNo[]) data).length;
        case 7:
            return ((ArrayList<MTOUserGroup>)data).size();
        case 8:
            if (data == null) {
                return 0;
            }
            return ((int[]) data).length;
        case 9:
            return ((ArrayList<MediaMeta>)data).size();
        case 10:
            if (data == null) {
                return 0;
            }
            return ((ArrayList<MTOBundleExam>) data).size();
        case 11:
            return ((ArrayList<ExamItem>)data).size();
        case 12:
            return ((ArrayList<ExamBrief>)data).size();
        // Kind 13 counts sections rather than questions; an exam without sections still yields one
        // row, so its questions appear in a single untitled block.
        case 13:
            MTOEditExam editExam = (MTOEditExam)extra;
            if (editExam.hasSection()) {
                return editExam.sectionsCount();
            } else {
                return 1;
            }
        case 14:
            return ((ArrayList<PropertyItem>)data).size();
        case 15:
            if (data == null) {
                return 0;
            }
            return ((ArrayList<ExamSettings>)data).size();
        case 16:
            if (data == null) {
                return 0;
            }
            return ((ArrayList<ExamSettings>)data).size();
        case 17:
            if (data == null) {
                return 0;
            }
            return ((ArrayList<ExamSettings>)data).size();
        // Any kind outside 0 to 17 ends up here, so a wrong kind shows up as a ClassCastException
        // on data rather than as an empty list.
        default:
            if (data == null) {
                return 0;
            }
            return ((MTOUDBQuestionNo[]) data).length;
        }
    }

    /**
     * Positions double as IDs, so IDs are not stable when rows are inserted or removed.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Kinds 0, 1, 2, 4, 7, 11 and 12 return null for a position past the end; the other list and
     * array kinds throw instead.
     */
    @Override
    public final Object getItem(int position) {
        switch (kind) {
        case 0:
            if (position >= ((ArrayList<UserHolder>)data).size()) {
                return null;
            }
            return ((ArrayList<UserHolder>)data).get(position);
        case 1:
            if (position >= ((ArrayList<MTOBundleExam>)data).size()) {
                return null;
            }
            return ((ArrayList<MTOBundleExam>)data).get(position);
        case 2:
            if (position >= ((ArrayList<TagList>)data).size()) {
                return null;
            }
            return ((ArrayList<TagList>)data).get(position);
        // No bounds check here, so a past-the-end position throws IndexOutOfBoundsException.
        case 3:
            return ((ArrayList<ExamResult>)data).get(position);
        case 4:
            return getRecord(position);
        case 5:
            return (Object)((MTOImportSheetResult[]) data)[position];
        case 6:
            return (Object)((MTOExamQuestionNo[]) data)[position];
        case 7:
            if (position >= ((ArrayList<MTOUserGroup>)data).size()) {
                return null;
            }
            return ((ArrayList<MTOUserGroup>)data).get(position);
        case 8:
            return Integer.valueOf(((int[]) data)[position]);
        case 9:
            return ((ArrayList<MediaMeta>)data).get(position);
        // Kind 10 returns the exam's mtestmId rather than the MTOBundleExam itself, so callers of
        // getItem must expect an ID for this kind.
        case 10:
            return ((ArrayList<MTOBundleExam>)data).get(position).mtestmId();
        case 11:
            if (position >= ((ArrayList<ExamItem>)data).size()) {
                return null;
            }
            return ((ArrayList<ExamItem>)data).get(position);
        case 12:
            if (position >= ((ArrayList<ExamBrief>)data).size()) {
                return null;
            }
            return ((ArrayList<ExamBrief>)data).get(position);
        // Section rows have no single backing object, so getItem always answers null for kind 13.
        case 13:
            return null;
        case 14:
            return ((ArrayList<PropertyItem>)data).get(position);
        case 15:
            return ((ArrayList<ExamSettings>)data).get(position);
        case 16:
            return ((ArrayList<ExamSettings>)data).get(position);
        case 17:
            return ((ArrayList<ExamSettings>)data).get(position);
        default:
            return (Object)((MTOUDBQuestionNo[]) data)[position];
        }
    }

    /**
     * Every listed kind uses one layout; the rest defer to BaseAdapter, whose default is also one
     * type, so recycled views always come from the same layout within a kind.
     */
    @Override
    public int getViewTypeCount() {
        switch (kind) {
        case 0:
            return 1;
        case 1:
            return 1;
        case 2:
            return 1;
        case 4:
            return 1;
        case 7:
            return 1;
        case 10:
            return 1;
        case 11:
            return 1;
        case 12:
            return 1;
        case 13:
            return 1;
        default:
            return super.getViewTypeCount();
        }
    }

    /**
     * Always type 0 in practice, matching the single type reported above; adding a second layout
     * to a kind needs both methods changed together.
     */
    @Override
    public int getItemViewType(int position) {
        switch (kind) {
        case 0:
            return 0;
        case 1:
            return 0;
        case 2:
            return 0;
        case 4:
            return 0;
        case 7:
            return 0;
        case 10:
            return 0;
        case 11:
            return 0;
        case 12:
            return 0;
        case 13:
            return 0;
        default:
            return super.getItemViewType(position);
        }
    }

    /**
     * Each branch's builder assumes the data, extra and host types its kind implies; the default
     * branch serves every unlisted kind.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
        case 0:
            return setupViewInGetView0(position, convertView, parent);
        case 1:
            return setupViewInGetView1(position, convertView, parent);
        case 2:
            return setupViewInGetView2(position, convertView, parent);
        case 3:
            return setupViewInGetView3(position, convertView, parent);
        case 4:
            return setupViewInGetView4(position, convertView, parent);
        case 5:
            return setupViewInGetView5(position, convertView, parent);
        case 6:
            return setupViewInGetView6(position, convertView, parent);
        case 7:
            return setupViewInGetView7(position, convertView, parent);
        case 8:
            return setupViewInGetView8(position, convertView, parent);
        case 9:
            return setupViewInGetView9(position, convertView, parent);
        case 10:
            return setupViewInGetView10(position, convertView, parent);
        case 11:
            return setupViewInGetView11(position, convertView, parent);
        case 12:
            return setupViewInGetView12(position, convertView, parent);
        case 13:
            return setupViewInGetView13(position, convertView, parent);
        case 14:
            return setupViewInGetView14(position, convertView, parent);
        case 15:
            return setupViewInGetView15(position, convertView, parent);
        case 16:
            return setupViewInGetView16(position, convertView, parent);
        case 17:
            return setupViewInGetView17(position, convertView, parent);
        default:
            return setupViewInGetView18(position, convertView, parent);
        }
    }

    /**
     * Row for a user: avatar, display name, and either a subtitle or an action button depending on
     * whether the user is among local contacts.
     */
    private View setupViewInGetView0(int i, View iv, ViewGroup parent) {
        CircleImageButtonHolder holder;
        if (iv == null) {
            holder = new CircleImageButtonHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_circle_image_button, parent, false);
            holder.rootView = iv.findViewById(R.id.image_button_area);
            holder.avatar = iv.findViewById(R.id.user_logo_image_view);
            holder.titleView = iv.findViewById(R.id.name_text_view);
            holder.actionButton = iv.findViewById(R.id.item_circle_image_button_button);
            holder.subtitleView = iv.findViewById(R.id.item_circle_image_button_subtitle);
            iv.setTag(holder);
        } else {
            holder = (CircleImageButtonHolder)iv.getTag();
        }
        // An empty URL is passed to the image loader when there is no thumbnail, so a recycled row
        // does not keep the previous user's picture.
        String imageURL = "";
        MTOUser user;
        user = ViewUtilsBase.getContactManager().localGetContact(((ArrayList<UserHolder>)data).get(i).user.Id());
        if (user != null) {
            if (user.hasThumbnail()) {
                imageURL = ViewUtilsBase.getContactManager().getThumbnailURL(((ArrayList<UserHolder>)data).get(i).user.Id());
            }
        }
        // The callback gets both the image and its surrounding area with variant 0; the same
        // callback class is reused by the member rows with variants 0 to 2.
        ImageLoader.getInstance().displayImage(imageURL, holder.avatar, new AvatarLoadCallback(holder.rootView, holder.avatar, 0));

        holder.titleView.setText(((ArrayList<UserHolder>)data).get(i).user.displayedName());
        // Looks up the same contact a second time; a non-null result shows the subtitle and hides
        // the button, a null result shows the button.
        user = ViewUtilsBase.getContactManager().localGetContact(((ArrayList<UserHolder>)data).get(i).user.Id());
        if (user != null) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on every bind so the position it carries follows the row
        // when views are recycled; 5 is the action code it dispatches.
        holder.actionButton.setOnClickListener(new DispatchClickListener(i, 5, this));
        return iv;
    }

    /**
     * Row for an exam inside a bundle: title, question count, a third text shown only in one case,
     * and localized favorite and download counts.
     */
    private View setupViewInGetView1(int i, View iv, ViewGroup parent) {
        TextRowHolder holder;
        if (iv == null) {
            holder = new TextRowHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_text_row, parent, false);
            holder.firstText = iv.findViewById(R.id.title_text_view);
            holder.secondText = iv.findViewById(R.id.second_text_view);
            holder.thirdText = iv.findViewById(R.id.item_text_row_third_text_view);
            holder.fourthText = iv.findViewById(R.id.item_text_row_fourth_text_view);
            holder.fifthText = iv.findViewById(R.id.item_text_row_fifth_text_view);
            iv.setTag(holder);
        } else {
            holder = (TextRowHolder) iv.getTag();
        }
        // Rows read data directly, while the bundle itself comes from the view model of the
        // BundleDetailActivity held in host.
        final MTOBundleExam exam = ((ArrayList<MTOBundleExam>)data).get(i);
        holder.firstText.setText(exam.title());
        String locQuestionCount = String.format(MTestMApplication.sContext.getString(R.string.LS_QUESTIONS_COUNT), exam.questionsCount());
        holder.secondText.setText(locQuestionCount);
        // host must be the BundleDetailActivity; the bundle may be null before it has loaded.
        MTOBundle bundle = ((BundleDetailViewModel)((BundleDetailActivity)(AdapterItem)host).getViewModel()).bundle;
        // A missing bundle counts as price tier 0, so the third text is shown only for a bundle
        // with a positive priceTierId and an exam marked free; for example tier 2 and a free exam
        // show it, tier 0 hides it.
        if ((bundle == null ? 0 : bundle.priceTierId()) > 0 && exam.isFree()) {
            holder.thirdText.setVisibility(View.VISIBLE);
        } else {
            holder.thirdText.setVisibility(View.GONE);
        }
        // Counts are narrowed from their original type to int before localizing, so values beyond
        // the int range would wrap.
        holder.fourthText.setText(MTODataConverter.localizedCount((int) exam.favorited()));
        holder.fifthText.setText(MTODataConverter.localizedCount((int) exam.downloaded()));
        return iv;
    }

    /**
     * Row for a contact tag: a three-state check icon, the tag name and a selected/total counter.
     */
    private View setupViewInGetView2(int i, View iv, ViewGroup parent) {
        ItemViewHolder holder;
        if (iv == null) {
            holder = new ItemViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_contact_selected, parent, false);
            holder.iconView = iv.findViewById(R.id.item_contact_selected_icon_image_view);
            holder.titleView = iv.findViewById(R.id.name_text_view);
            holder.subtitleView = iv.findViewById(R.id.count_text_view);
            holder.valueView = iv.findViewById(R.id.item_contact_selected_value);
            iv.setTag(holder);
        } else {
            holder = (ItemViewHolder) iv.getTag();
        }
        final TagList tag = ((ArrayList<TagList>)data).get(i);
        // m is how many contacts of this tag the ChooseContactsViewModel reports as selected,
        // looked up by tag.first.
        final int m = ((ChooseContactsViewModel)((ChooseContactsActivity)(ChooseContactsHost)host).getViewModel()).countSelectedIn(tag.first);
        // With 5 contacts, m of 5 gives the filled icon, m of 2 gives the half icon and m of 0
        // gives the empty one; an empty tag always shows the empty icon.
        if (tag.count() > 0 && tag.count() == m) {
            holder.iconView.setImageResource(R.mipmap.checkbox_fill);
        } else if (tag.count() > 0 && m > 0) {
            holder.iconView.setImageResource(R.mipmap.checkbox_fill_half);
        } else {
            holder.iconView.setImageResource(R.mipmap.checkbox);
        }
        // Icon and value area get separate listeners, codes 0 and 1, both carrying the current
        // position.
        holder.iconView.setOnClickListener(new ContactSelectClickListener(this, i, 0));
        holder.titleView.setText(tag.second);
        // Shows for example 2/5 when two of five contacts are selected.
        holder.subtitleView.setText(m + "/" + tag.count());
        holder.valueView.setOnClickListener(new ContactSelectClickListener(this, i, 1));
        return iv;
    }

    /**
     * Row for one result entry: its title as label, the correct count as a hint, and the wrong
     * count in a numeric input.
     */
    private View setupViewInGetView3(int i, View iv, ViewGroup parent) {
        RangeViewHolder holder;
        Context context = (Context)extra;
        if (iv == null) {
            // Inflated from the Context in extra with no parent, so layout parameters from the
            // root of the row layout are not applied against the list.
            iv = LayoutInflater.from(context).inflate(R.layout.item_result, null);
            holder = new RangeViewHolder();
            holder.labelView = iv.findViewById(R.id.label_text_view);
            holder.hintView = iv.findViewById(R.id.item_result_hint_view);
            holder.inputView = iv.findViewById(R.id.item_result_input_view);
            // Input and text watcher are configured only once when the row is created; the watcher
            // holds this holder, so it stays tied to whichever row the view is recycled into.
            holder.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.inputView.addTextChangedListener(new FieldTextWatcher(this, 1, holder));
            iv.setTag(holder);
        } else{
            holder = (RangeViewHolder) iv.getTag();
        }
        final int number = ((ArrayList<ExamResult>)data).get(i).wrong;
        // The position goes into the input's tag before setText, so a text-change callback raised
        // by that setText can find the row now shown rather than the one the recycled view showed
        // before.
        holder.inputView.setTag(Integer.valueOf(i));
        holder.inputView.setText(String.valueOf(number));
        holder.labelView.setText(((ArrayList<ExamResult>)data).get(i).title);
        // The correct count is rendered through LayoutUtil.setLabeledText with the LS_HTML_CORRECT
        // string into the hint view.
        LayoutUtil.setLabeledText(((ArrayList<ExamResult>)data).get(i).correct, context.getString(R.string.LS_HTML_CORRECT), holder.hintView);
        return iv;
    }

    /**
     * Row for a review: author, date, rating, version line, review text, optional reply, optional
     * region lines and a feedback icon.
     */
    private View setupViewInGetView4(int i, View iv, ViewGroup parent) {
        ReviewViewHolder holder;
        if (iv == null) {
            holder = new ReviewViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_review, parent, false);
            holder.userNameView = iv.findViewById(R.id.item_review_user_name_text_view);
            holder.modifiedDateView = iv.findViewById(R.id.item_review_modified_date_text_view);
            holder.ratingBar = iv.findViewById(R.id.item_review_rate_view);
            holder.versionView = iv.findViewById(R.id.item_review_version_text_view);
            holder.reviewView = iv.findViewById(R.id.item_review_text_view);
            holder.replyModifiedDateView = iv.findViewById(R.id.item_review_reply_modified_date_text_view);
            holder.replyView = iv.findViewById(R.id.item_review_reply_text_view);
            holder.replyHeaderView = iv.findViewById(R.id.item_review_reply_header_view);
            holder.regionView = iv.findViewById(R.id.item_review_region_text_view);
            holder.replyRegionView = iv.findViewById(R.id.item_review_reply_region_text_view);
            holder.feedbackView = iv.findViewById(R.id.item_review_feedback_image_view);
            iv.setTag(holder);
        } else {
            holder = (ReviewViewHolder)iv.getTag();
        }

        final ExamReview review = ((ArrayList<ExamReview>)data).get(i);
        holder.userNameView.setText(review.userName);
        holder.modifiedDateView.setText(MTODataConverter.localizedDateFrom(review.modified));
        holder.ratingBar.setRating(review.rating);
        // With a non-empty exam title the line becomes title plus " V" plus version, for example
        // Algebra V2; otherwise only the version is shown.
        String text1 = review.examTitle;
        String text2 = review.version;
        if (text1 != null && text1.length() != 0) {
            com.google.android.material.datepicker.MiscHelpers.setJoinedText(text1, " V", text2, holder.versionView);
        } else {
            holder.versionView.setText(text2);
        }
        holder.reviewView.setText(review.review);
        // Reply text and its header are shown or hidden together; the reply date is set only in
        // the visible branch, so its view is left as is when there is no reply.
        if (TextUtils.isEmpty(review.reply)) {
            holder.replyView.setVisibility(View.GONE);
            holder.replyHeaderView.setVisibility(View.GONE);
        } else {
            holder.replyView.setVisibility(View.VISIBLE);
            holder.replyHeaderView.setVisibility(View.VISIBLE);
            holder.replyView.setText(review.reply);
            // Dates go through MTODataConverter.localizedDateFrom, so their format follows that
            // converter.
            holder.replyModifiedDateView.setText(MTODataConverter.localizedDateFrom(review.replyModified));
        }
        if (TextUtils.isEmpty(review.ipRegion)) {
            holder.regionView.setVisibility(View.GONE);
        } else {
            holder.regionView.setVisibility(View.VISIBLE);
            com.google.android.material.datepicker.MiscHelpers.setJoinedText(MTestMApplication.sContext.getString(R.string.LS_POSITION), " ", review.ipRegion, holder.regionView);
        }
        if (TextUtils.isEmpty(review.replyIPRegion)) {
            holder.replyRegionView.setVisibility(View.GONE);
        } else {
            holder.replyRegionView.setVisibility(View.VISIBLE);
            com.google.android.material.datepicker.MiscHelpers.setJoinedText(MTestMApplication.sContext.getString(R.string.LS_POSITION), " ", review.replyIPRegion, holder.replyRegionView);
        }
        // The feedback icon appears only when ViewUtilsBase.isMtestmCn() is true and the review's
        // userId differs from the signed-in account's userId, so users never get it on their own
        // reviews.
        if (ViewUtilsBase.isMtestmCn() && ViewUtilsBase.getAccount().userId().compareTo(review.userId) != 0) {
            holder.feedbackView.setVisibility(View.VISIBLE);
        } else {
            holder.feedbackView.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden; 10 is the action code.
        holder.feedbackView.setOnClickListener(new DispatchClickListener(i, 10, this));
        return iv;
    }

    /**
     * Row for one imported spreadsheet sheet: sheet name, a success summary or error text, and
     * status text plus a thumbnail whose visibility depends on the outcome.
     */
    private View setupViewInGetView5(int i, View iv, ViewGroup parent) {
        ImageTripleTextHolder holder;
        if (iv == null) {
            holder = new ImageTripleTextHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_image_triple_text, parent, false);
            holder.titleView = iv.findViewById(R.id.title_text_view);
            holder.dateView = iv.findViewById(R.id.second_text_view);
            holder.countView = iv.findViewById(R.id.item_image_triple_text_third_text_view);
            holder.thumbnail = iv.findViewById(R.id.item_image_triple_text_image_view);
            final LinearLayout ll = iv.findViewById(R.id.item_image_triple_text_linear_layout);
            iv.setTag(holder);
        } else {
            holder = (ImageTripleTextHolder) iv.getTag();
        }
        final MTOImportSheetResult result = ((MTOImportSheetResult[])data)[i];
        holder.titleView.setText(result.sheetName());
        // On success the summary uses the level format with questions and levels for level exams,
        // otherwise the section format with questions and sections.
        if (result.isImportSuccess()) {
            int count = result.questionsCount();
            String text = result.isLevelExam() ? String.format(MTestMApplication.sContext.getString(R.string.LS_LEVEL_SUMMARY2), count, result.levelsCount()) : String.format(MTestMApplication.sContext.getString(R.string.LS_SECTION_SUMMARY), count, result.sectionsCount());
            holder.dateView.setText(text);
            // The style is reapplied on every successful bind because the failure branch switches
            // the same view to a red error style, which a recycled row would otherwise keep.
            LayoutUtil.applyTextStyle(MTestMApplication.sContext, R.color.color_black, MTestMApplication.getInstance(), R.attr.list_item_cell_title, holder.dateView);
            holder.countView.setText(MTestMApplication.sContext.getString(R.string.LS_SHEET_IMPORTED));

            String examID = result.examId();
            // host holds the exam IDs to compare against; when it is null the ID check is skipped
            // and the question count alone decides.
            String[] docs = (String[]) host;
            if (docs != null) {
                boolean ok = false;
                for (String theID : docs) {
                    if (theID.equals(examID)) {
                        ok = true;
                        break;
                    }
                }
                if (ok) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(MTestMApplication.sContext.getString(R.string.LS_DOCUMENT_IMPORTED));
                    holder.thumbnail.setVisibility(View.GONE);
                    return iv;
                }
            }

            // A successful sheet with no questions hides both the status text and the thumbnail;
            // for example a sheet with 12 questions not in host shows both.
            if (result.questionsCount() == 0) {
                holder.countView.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.VISIBLE);
            }
        } else {
            // A failed sheet shows its localized error message in the summary line in red and
            // hides the status text and thumbnail.
            String errorMsg = result.localizedErrorMessage();
            holder.dateView.setText(errorMsg);
            LayoutUtil.applyTextStyle(MTestMApplication.sContext, R.color.color_red, MTestMApplication.getInstance(), R.attr.list_item_cell_error_desc, holder.dateView);
            holder.countView.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        }
        return iv;
    }

    /**
     * Row for a locally stored exam question: description with search highlight, exam title and
     * version, 1-based number, and wrong, favorite and note markers.
     */
    private View setupViewInGetView6(int i, View iv, ViewGroup parent) {
        QuestionViewHolder holder;
        if (iv == null) {
            holder = new QuestionViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_question, parent, false);
            holder.descView = iv.findViewById(R.id.item_question_desc_text_view);
            holder.examTitleView = iv.findViewById(R.id.item_question_exam_title_view);
            holder.questionNoView = iv.findViewById(R.id.item_question_no_view);
            holder.wrongView = iv.findViewById(R.id.item_question_incorrect_view);
            holder.favoriteView = iv.findViewById(R.id.item_question_favorite_view);
            holder.noteView = iv.findViewById(R.id.item_question_memo_view);
            iv.setTag(holder);
        } else {
            holder = (QuestionViewHolder)iv.getTag();
        }
        final MTOExamQuestionNo qIndex = ((MTOExamQuestionNo[]) data)[i];
        final String examId = qIndex.examId();
        final int questionNo = qIndex.questionNo();
        // The summary is fetched from the exam manager on every bind, keyed by exam ID and
        // question number, so it reflects local changes without reloading data.
        final MTOExamQuestionSummary summary = ViewUtilsBase.getExamManager().localGetQuestionSummary(examId, questionNo);
        final String searchText = ((LocalMEQuestionsViewModel)((LocalMEQuestionsActivity)(LocalMEQuestionsHost)host).getViewModel()).searchText;
        final String desc = summary.descText();
        // The match is case-insensitive through toLowerCase on both sides; searchText must be
        // non-null, and an empty search leaves the plain description.
        if (searchText.length() > 0 && desc.toLowerCase().contains(searchText.toLowerCase())) {
            holder.descView.setText(ViewUtilsBase.highlightKeyword(desc, searchText));
        } else { // 不搜索或搜索但不包含
            holder.descView.setText(desc);
        }
        final String examVersion = summary.examVersion();
        if (TextUtils.isEmpty(examVersion)) {
            holder.examTitleView.setText(summary.examTitle());
        } else {
            // A version, when present, is appended after " v", for example Physics v3.
            holder.examTitleView.setText(summary.examTitle() + " v" + summary.examVersion());
        }
        // Stored numbers start at 0, so question 0 is displayed as 1; Locale.US keeps the digits
        // ASCII.
        holder.questionNoView.setText(String.format(Locale.US, "%d", summary.questionNo() + 1));
        if (summary.wrong()) {
            holder.wrongView.setVisibility(View.VISIBLE);
        } else {
            // Markers are made INVISIBLE instead of GONE, so the remaining markers keep their
            // positions from row to row.
            holder.wrongView.setVisibility(View.INVISIBLE);
        }
        if (summary.favorited()) {
            holder.favoriteView.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteView.setVisibility(View.INVISIBLE);
        }
        if (summary.noted()) {
            holder.noteView.setVisibility(View.VISIBLE);
        } else {
            holder.noteView.setVisibility(View.INVISIBLE);
        }
        return iv;
    }

    /**
     * Row for a contact group: name, member count, and either edit and delete buttons or a member
     * view depending on the edit mode.
     */
    private View setupViewInGetView7(int i, View iv, ViewGroup parent) {
        GroupListViewHolder holder;
        if (iv == null) {
            holder = new GroupListViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_my_contact_group_2, parent, false);
            holder.nameView = iv.findViewById(R.id.name_text_view);
            holder.countView = iv.findViewById(R.id.count_text_view);
            holder.editButton = iv.findViewById(R.id.my_contact_group_item_edit_button);
            holder.deleteButton = iv.findViewById(R.id.my_contact_group_item_delete_button);
            holder.memberView = iv.findViewById(R.id.my_group_members_member_view);
            iv.setTag(holder);
        } else {
            holder = (GroupListViewHolder)iv.getTag();
        }
        holder.nameView.setText(((ArrayList<MTOUserGroup>)data).get(i).groupName());
        // The member count is returned through the MTOInteger passed in, read from local contact
        // data for the group's groupId.
        MTOInteger memberCount = new MTOInteger();
        ViewUtilsBase.getContactManager().localGetContactGroupMemberCount(((ArrayList<MTOUserGroup>)data).get(i).groupId(), memberCount);
        // Two trailing spaces follow the count, for example 7 followed by two spaces.
        holder.countView.setText(String.valueOf(memberCount.value) + "  ");
        // Edit mode comes from MyGroupsViewModel and is read on each bind, so toggling it needs a
        // notifyDataSetChanged to update visible rows.
        if (((MyGroupsViewModel)((MyContactGroupsActivity)(MyContactGroupsHost)host).getViewModel()).editMode) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.memberView.setVisibility(View.GONE);
        } else {
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.memberView.setVisibility(View.VISIBLE);
        }
        // Edit and delete dispatch codes 0 and 1 with the row position.
        holder.editButton.setOnClickListener(new GroupItemClickListener(this, i, 0));
        holder.deleteButton.setOnClickListener(new GroupItemClickListener(this, i, 1));
        return iv;
    }

    /**
     * Question row for one exam, reusing the item_question layout with CardViewHolder; the holder
     * fields bind to the description, exam title, number, wrong, favorite and memo views by their
     * IDs.
     */
    private View setupViewInGetView8(int i, View iv, ViewGroup parent) {
        CardViewHolder holder;
        if (iv == null) {
            holder = new CardViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_question, parent, false);
            holder.titleView = iv.findViewById(R.id.item_question_desc_text_view);
            holder.subtitleView = iv.findViewById(R.id.item_question_exam_title_view);
            holder.detailView = iv.findViewById(R.id.item_question_no_view);
            holder.iconView = iv.findViewById(R.id.item_question_incorrect_view);
            holder.editIcon = iv.findViewById(R.id.item_question_favorite_view);
            holder.deleteIcon = iv.findViewById(R.id.item_question_memo_view);
            iv.setTag(holder);
        } else {
            holder = (CardViewHolder)iv.getTag();
        }
        // data holds question numbers only; the exam they belong to is the view model's examId.
        final int questionNo = ((int[]) data)[i];
        final ChooseQuestionViewModel viewModel = (ChooseQuestionViewModel)((ChooseQuestionActivity)(ChooseQuestionHost)host).getViewModel();
        final MTOExamQuestionSummary summary = ViewUtilsBase.getExamManager().localGetQuestionSummary(viewModel.examId, questionNo);
        // Reads the search keyword from the same view model; it must be non-null.
        final String searchText = ((ChooseQuestionViewModel)((ChooseQuestionActivity)(ChooseQuestionHost)host).getViewModel()).searchKeyword;
        final String desc = summary.descText();
        if (searchText.length() > 0 && desc.toLowerCase().contains(searchText.toLowerCase())) {
            holder.titleView.setText(ViewUtilsBase.highlightKeyword(desc, searchText));
        } else { // 不搜索或搜索但不包含
            holder.titleView.setText(desc);
        }
        // Every row belongs to the same exam, so the exam-title line is cleared rather than
        // repeated.
        holder.subtitleView.setText("");
        holder.detailView.setText(String.format(Locale.US, "%d", summary.questionNo() + 1));
        if (summary.wrong()) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        if (summary.favorited()) {
            holder.editIcon.setVisibility(View.VISIBLE);
        } else {
            holder.editIcon.setVisibility(View.INVISIBLE);
        }
        if (summary.noted()) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }
        return iv;
    }

    /**
     * Row for a MediaMeta entry: name as title, width rendered as a labeled hint, and height in a
     * numeric input whose watcher uses code 2.
     */
    private View setupViewInGetView9(int i, View iv, ViewGroup parent) {
        EditRowViewHolder holder;
        Context context = (Context)extra;
        if (iv == null) {
            iv = LayoutInflater.from(context).inflate(R.layout.item_me_edit_row, null);
            holder = new EditRowViewHolder();
            holder.titleView = iv.findViewById(R.id.item_me_edit_row_first_text_view);
            holder.subtitleView = iv.findViewById(R.id.label_text_view);
            holder.inputView = iv.findViewById(R.id.item_me_edit_row_input_view);
            holder.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.inputView.addTextChangedListener(new FieldTextWatcher(this, 2, holder));
            iv.setTag(holder);
        } else {
            holder = (EditRowViewHolder) iv.getTag();
        }
        final int number = ((ArrayList<MediaMeta>)data).get(i).height;
        holder.inputView.setTag(Integer.valueOf(i));
        // The current field text is compared with the stored height before writing: empty text
        // counts as 0 and text that does not parse also leaves v at 0.
        String value = holder.inputView.getText().toString();
        if (value.trim().length() == 0) {
            value = "0";
        }
        int v = 0;
        try {
            v = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {

        }
        // The field is rewritten only when its value differs, so a field already showing the
        // stored number keeps its text and cursor; for example field 12 with height 12 is left
        // alone, field 5 with height 12 becomes 12.
        if (v != number) {
            if (number == 0) {
                holder.inputView.setText("");
            } else {
                holder.inputView.setText(String.valueOf(number));
            }
        }
        // A stored height of 0 shows an empty field rather than 0.
        holder.titleView.setText(((ArrayList<MediaMeta>)data).get(i).name);
        LayoutUtil.setLabeledText(((ArrayList<MediaMeta>)data).get(i).width, context.getString(R.string.LS_HTML_CORRECT), holder.subtitleView);
        return iv;
    }

    /**
     * Row for an exam that can be picked for a bundle: check box, creation date, title, counts and
     * a private marker.
     */
    private View setupViewInGetView10(int i, View iv, ViewGroup parent) {
        SelectExamViewHolder holder;
        if (iv == null) {
            holder = new SelectExamViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_select_exam, parent, false);
            holder.createdView = iv.findViewById(R.id.item_select_exam_created_text_view);
            holder.titleView = iv.findViewById(R.id.label_text_view);
            holder.favoritedView = iv.findViewById(R.id.item_text_row_fourth_text_view);
            holder.downloadedView = iv.findViewById(R.id.item_text_row_fifth_text_view);
            holder.privateView = iv.findViewById(R.id.item_select_exam_private_image_view);
            holder.checkBox = iv.findViewById(R.id.item_select_exam_check_box);
            holder.contentView = iv.findViewById(R.id.item_select_exam_content_view);
            iv.setTag(holder);
        } else {
            holder = (SelectExamViewHolder) iv.getTag();
        }
        final MTOBundleExam exam = ((ArrayList<MTOBundleExam>)data).get(i);
        CheckBox box = holder.checkBox;
        SelectExamForBundleViewModel viewModel = (SelectExamForBundleViewModel)((SelectExamForBundleActivity)(SelectExamHost)host).getViewModel();
        // Selected when the exam at this position is in the view model's selection
        boolean isSelected = false;
        // Selection is looked up in the view model's exams at this position, not in data, so data
        // and viewModel.exams are expected to list the same exams in the same order; the check
        // costs one pass over selectedExams per row.
        if (i < viewModel.exams.size()) {
            MTOBundleExam current = (MTOBundleExam) viewModel.exams.get(i);
            for (int k = 0; k < viewModel.selectedExams.size(); k++) {
                MTOBundleExam selected = (MTOBundleExam) viewModel.selectedExams.get(k);
                if (current.mtestmId().compareTo(selected.mtestmId()) == 0) {
                    isSelected = true;
                    break;
                }
            }
        }
        box.setChecked(isSelected);
        // Check box taps dispatch code 14 with the position; the checked state itself is
        // recomputed from the view model on the next bind.
        holder.checkBox.setOnClickListener(new DispatchClickListener(i, 14, this));
        holder.createdView.setText(MTODataConverter.localizedDateFrom(((ArrayList<MTOBundleExam>)data).get(i).created()));
        holder.titleView.setText(((ArrayList<MTOBundleExam>)data).get(i).title());
        holder.favoritedView.setText(MTODataConverter.localizedCount((int) ((ArrayList<MTOBundleExam>)data).get(i).favorited()));
        holder.downloadedView.setText(MTODataConverter.localizedCount((int) ((ArrayList<MTOBundleExam>)data).get(i).downloaded()));
        if (((ArrayList<MTOBundleExam>)data).get(i).isPrivate()) {
            holder.privateView.setVisibility(View.VISIBLE);
        } else {
            holder.privateView.setVisibility(View.INVISIBLE);
        }
        // The content area uses a ClickHandler created with 1 instead of a position-carrying
        // listener.
        holder.contentView.setOnClickListener(new ClickHandler(1));
        return iv;
    }

    /**
     * Row for an exam item sent by a user: sender avatar, message, sender name line, title,
     * question count, counts and relative creation time.
     */
    private View setupViewInGetView11(int i, View iv, ViewGroup parent) {
        ExamListViewHolder holder;
        if (iv == null) {
            holder = new ExamListViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_examlist, parent, false);
            holder.separatorView = iv.findViewById(R.id.image_button_area);
            holder.imageView = iv.findViewById(R.id.user_logo_image_view);
            holder.descView = iv.findViewById(R.id.my_exam_item_desc_view);
            holder.pkgTitleView = iv.findViewById(R.id.my_exam_item_pkg_title_view);
            holder.titleView = iv.findViewById(R.id.label_text_view);
            holder.questionCountView = iv.findViewById(R.id.my_exam_item_question_count);
            holder.favoritedView = iv.findViewById(R.id.item_text_row_fourth_text_view);
            holder.downloadedView = iv.findViewById(R.id.item_text_row_fifth_text_view);
            holder.createdView = iv.findViewById(R.id.item_select_exam_created_text_view);
            iv.setTag(holder);
        } else {
            holder = (ExamListViewHolder) iv.getTag();
        }
        // The exam item is read once and all fields come from it.
        final ExamItem item = ((ArrayList<ExamItem>)data).get(i);
        String imageUrl = "";
        // Without a thumbnail the loader gets an empty URL. senderName must be non-null, and an
        // empty one hides its line.
        if (item.senderHasThumbnail) {
            imageUrl = ViewUtilsBase.getContactManager().getThumbnailURL(item.senderId);
        }
        // ImageLoadCallback gets the image and its area with variant 1; avatar taps dispatch code
        // 15 with the position.
        ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, new ImageLoadCallback(holder.separatorView, holder.imageView, 1));
        holder.imageView.setOnClickListener(new DispatchClickListener(i, 15, this));
        holder.descView.setText(item.message);
        if (!item.senderName.equals("")) {
            holder.pkgTitleView.setVisibility(View.VISIBLE);
            holder.pkgTitleView.setText(item.senderName);
        } else {
            holder.pkgTitleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.title);
        holder.questionCountView.setText(item.questionCount);
        holder.favoritedView.setText(MTODataConverter.localizedCount(item.favorited));
        holder.downloadedView.setText(MTODataConverter.localizedCount(item.downloaded));
        // Creation time is shown as an interval through
        // MTODataConverter.localizedTimeIntervalFrom.
        String created = MTODataConverter.localizedTimeIntervalFrom(item.created);
        holder.createdView.setText(created);
        return iv;
    }

    /**
     * Row for a price package in the VIP screen: title, price or region, an optional original
     * price, and a selection marker.
     */
    private View setupViewInGetView12(int i, View iv, ViewGroup parent) {
        TextImageHolder holder;
        if (iv == null) {
            holder = new TextImageHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_price_tier_exam, parent, false);
            holder.titleView = iv.findViewById(R.id.title_text_view);
            holder.dateView = iv.findViewById(R.id.item_price_tier_exam_price_text_view);
            holder.countView = iv.findViewById(R.id.item_price_tier_exam_original_price_text_view);
            holder.thumbnail = iv.findViewById(R.id.item_price_tier_exam_selected_view);
            iv.setTag(holder);
        } else {
            holder = (TextImageHolder) iv.getTag();
        }
        // In this kind the ExamBrief fields hold package data: favorited is the current price and
        // downloaded the original price, both in hundredths.
        ArrayList<ExamBrief> dataList = (ArrayList<ExamBrief>) data;
        holder.titleView.setText(dataList.get(i).title);
        // When isMtestmCn() is true prices are shown with two decimals, for example 1990 gives
        // 19.90元; otherwise the region text is shown instead.
        if (ViewUtilsBase.isMtestmCn()) {
            String favoritedPriceStr = String.format("%.2f元", (double)dataList.get(i).favorited / 100.0);
            holder.dateView.setText(favoritedPriceStr);
            // Equal prices mean no discount, so the original-price line is cleared; for example
            // 1990 and 2990 show 19.90元 with 29.90元 struck through.
            if (dataList.get(i).favorited == dataList.get(i).downloaded) {
                holder.countView.setText("");
            } else {
                String originPriceStr = String.format("%.2f元", (double)dataList.get(i).downloaded / 100.0);
                holder.countView.setText(originPriceStr);
                // The strike-through flag is set through the view's Paint.
                holder.countView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            }
        } else {
            holder.dateView.setText(dataList.get(i).region);
        }
        // The package whose id equals the view model's selectedPackageId gets the item_select
        // marker; selectedPackageId must be non-null.
        String selectedPackageId = ((PayVIPUserViewModel)((PayVIPUserActivity)(PayVIPHost)host).getViewModel()).selectedPackageId;
        if (selectedPackageId.equals(dataList.get(i).id)) {
            holder.thumbnail.setImageResource(R.mipmap.item_select);
            holder.thumbnail.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
        }
        // Marker taps dispatch code 19 with the position.
        holder.thumbnail.setOnClickListener(new DispatchClickListener(i, 19, this));
        return iv;
    }

    /**
     * Section row of the exam editor: optional section title and a grid of that section's
     * questions.
     */
    private View setupViewInGetView13(int position, View iv, ViewGroup parent) {
        SectionHolder holder;
        // This kind keeps the Context in data and the exam in extra, the reverse of how most other
        // kinds use these fields.
        Context context = (Context) data;
        if (iv == null) {
            holder = new SectionHolder();
            iv = LayoutInflater.from(context).inflate(R.layout.cell_section, null);
            holder.titleView = iv.findViewById(R.id.cell_section_title);
            holder.gridView = iv.findViewById(R.id.section_grid_view);
            iv.setTag(holder);
        } else{
            holder = (SectionHolder) iv.getTag();
        }
        // When the exam has sections, the row's position is a section index and the title comes
        // from that section's first question.
        MTOEditExam editExam = (MTOEditExam)extra;
        if (editExam.hasSection()) {
            holder.titleView.setVisibility(View.VISIBLE);
            // getSectionPosition maps the section index to the item index of the section's first
            // question, which getItem then loads.
            int firstSectionPosition= editExam.getSectionPosition(position);
            MTOEditExamItem firstQuestion = editExam.getItem(firstSectionPosition);
            // A null or empty section title falls back to the LS_SECTION string.
            if (firstQuestion.sectionTitle() == null || firstQuestion.sectionTitle().length() == 0) {
                holder.titleView.setText(context.getString(R.string.LS_SECTION));
            } else {
                holder.titleView.setText(firstQuestion.sectionTitle());
            }
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // A new ExamItemAdapter is built on every bind with the whole exam and this row's section
        // index, so the grid always shows the current section even after recycling.
        ExamItemAdapter itemAdapter = new ExamItemAdapter(1);
        itemAdapter.context = context;
        itemAdapter.data = editExam;
        itemAdapter.sectionIndex = position;
        // The grid adapter gets this adapter in its inflater field, which is of type Object.
        itemAdapter.inflater = this;
        holder.gridView.setAdapter(itemAdapter);
        // Title taps dispatch code 21 with the section index.
        holder.titleView.setOnClickListener(new DispatchClickListener(position, 21, this));
        return iv;
    }

    /**
     * Row for editing one property: label and numeric input holding its value, with watcher code
     * 3.
     */
    private View setupViewInGetView14(int i, View iv, ViewGroup parent) {
        RangeViewHolder holder;
        if (iv == null) {
            iv = LayoutInflater.from((Context)extra).inflate(R.layout.item_edit_input_text, null);
            holder = new RangeViewHolder();
            holder.labelView = iv.findViewById(R.id.title_text_view);
            holder.inputView = iv.findViewById(R.id.item_edit_input_text_input);
            holder.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.inputView.addTextChangedListener(new FieldTextWatcher(this, 3, holder));
            iv.setTag(holder);
        } else {
            holder = (RangeViewHolder) iv.getTag();
        }
        // Position is tagged before setText for the same reason as in the result rows: a change
        // callback raised by setText then sees the current row.
        holder.inputView.setTag(Integer.valueOf(i));
        holder.inputView.setText(((ArrayList<PropertyItem>)data).get(i).value);
        holder.labelView.setText(((ArrayList<PropertyItem>)data).get(i).label);
        return iv;
    }
    /**
     * Marking-progress row for a group homework member: 1-based order, author name, avatar and a
     * marked/total counter.
     */
    private View setupViewInGetView15(int i, View iv, ViewGroup parent) {
        ReviewItemViewHolder holder;
        if (iv == null) {
            holder = new ReviewItemViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_member_mark, parent, false);
            holder.imageArea = iv.findViewById(R.id.image_button_area);
            holder.logoView = iv.findViewById(R.id.user_logo_image_view);
            holder.orderView = iv.findViewById(R.id.item_member_mark_order);
            holder.nameView = iv.findViewById(R.id.name_text_view);
            holder.scoreView = iv.findViewById(R.id.item_member_mark_marked_count);
            iv.setTag(holder);
        } else {
            holder = (ReviewItemViewHolder) iv.getTag();
        }
        // Order numbers start at 1, so position 0 shows 1.
        holder.orderView.setText("" + (i + 1));
        holder.nameView.setText(((ArrayList<ExamSettings>)data).get(i).author);
        String imageURL = "";
        GroupHomeworkMemberMarkModel viewModel = (GroupHomeworkMemberMarkModel)((GroupHomeworkMemberMarkActivity)host).getViewModel();
        MTOInteger totalCount = new MTOInteger();
        MTOInteger markedCount = new MTOInteger();
        // Marked and total counts come back through the two MTOInteger objects, keyed by the
        // homework ID and the member's title field.
        ViewUtilsBase.getExamManager().localGetMTGroupMemberMarkedCount(viewModel.homework.Id(), ((ArrayList<ExamSettings>)data).get(i).title, totalCount, markedCount);
        int count = markedCount.value;
        // For example, with a local count of 0, minScore 3 and maxScore 10 the counter reads 3/10.
        if (count == 0 && ((ArrayList<ExamSettings>)data).get(i).minScore > 0) {
            // Fall back to the member's own marked count when the local count is zero
            count = ((ArrayList<ExamSettings>)data).get(i).minScore;
        }
        // A maxScore of 0 or less leaves the counter blank.
        if (((ArrayList<ExamSettings>)data).get(i).maxScore > 0) {
            holder.scoreView.setText(String.format(Locale.US, "%d/%d", count, ((ArrayList<ExamSettings>) data).get(i).maxScore));
        } else {
            holder.scoreView.setText("");
        }
        // Only enabled members get a thumbnail URL, looked up by the title field; others pass an
        // empty URL.
        if (((ArrayList<ExamSettings>)data).get(i).enabled) {
            imageURL = ViewUtilsBase.getContactManager().getThumbnailURL(((ArrayList<ExamSettings>)data).get(i).title);
        }
        ImageLoader.getInstance().displayImage(imageURL, holder.logoView, new AvatarLoadCallback(holder.imageArea, holder.logoView, 0));
        return iv;
    }

    /**
     * Score row for a group homework member: order, name, avatar and the score with a points label
     * when visible.
     */
    private View setupViewInGetView16(int i, View iv, ViewGroup parent) {
        ReviewItemViewHolder holder;
        if (iv == null) {
            holder = new ReviewItemViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_member_mark, parent, false);
            holder.imageArea = iv.findViewById(R.id.image_button_area);
            holder.logoView = iv.findViewById(R.id.user_logo_image_view);
            holder.orderView = iv.findViewById(R.id.item_member_mark_order);
            holder.nameView = iv.findViewById(R.id.name_text_view);
            holder.scoreView = iv.findViewById(R.id.item_member_mark_marked_count);
            iv.setTag(holder);
        } else {
            holder = (ReviewItemViewHolder) iv.getTag();
        }
        holder.orderView.setText("" + (i + 1));
        holder.nameView.setText(((ArrayList<ExamSettings>)data).get(i).author);
        // For a visible score the text is scale with two decimals plus the LS_POINTS string, for
        // example 87.5 becomes 87.50 followed by the label.
        if (((ArrayList<ExamSettings>)data).get(i).visible) {
            int foreignPassScore = ((ArrayList<ExamSettings>)data).get(i).passScore;
            // The points label is read from host, so host must be a
            // GroupHomeworkMemberScoreActivity.
            String text = String.format(Locale.US, "%.2f%s", ((ArrayList<ExamSettings>)data).get(i).scale, ((GroupHomeworkMemberScoreActivity)host).getString(R.string.LS_POINTS));
            if (foreignPassScore > 0) {
                text = String.format(Locale.US, "%.2f%s", ((ArrayList<ExamSettings>)data).get(i).scale, ((GroupHomeworkMemberScoreActivity)host).getString(R.string.LS_POINTS));
            }
            holder.scoreView.setText(text);
        } else {
            holder.scoreView.setText("");
        }
        String imageURL = "";
        if (((ArrayList<ExamSettings>)data).get(i).enabled) {
            imageURL = ViewUtilsBase.getContactManager().getThumbnailURL(((ArrayList<ExamSettings>)data).get(i).title);
        }
        // Avatar callback variant 1 distinguishes this row from the marking and question rows.
        ImageLoader.getInstance().displayImage(imageURL, holder.logoView, new AvatarLoadCallback(holder.imageArea, holder.logoView, 1));
        return iv;
    }

    /**
     * Per-question score row: order, name, avatar, and either a subjective-question label or the
     * score.
     */
    private View setupViewInGetView17(int i, View iv, ViewGroup parent) {
        ReviewItemViewHolder holder;
        if (iv == null) {
            holder = new ReviewItemViewHolder();
            iv = ((LayoutInflater)extra).inflate(R.layout.item_member_mark, parent, false);
            holder.imageArea = iv.findViewById(R.id.image_button_area);
            holder.logoView = iv.findViewById(R.id.user_logo_image_view);
            holder.orderView = iv.findViewById(R.id.item_member_mark_order);
            holder.nameView = iv.findViewById(R.id.name_text_view);
            holder.scoreView = iv.findViewById(R.id.item_member_mark_marked_count);
            iv.setTag(holder);
        } else {
            holder = (ReviewItemViewHolder) iv.getTag();
        }
        holder.orderView.setText("" + (i + 1));
        holder.nameView.setText(((ArrayList<ExamSettings>)data).get(i).author);
        String text;
        // A locked entry shows the LS_SUBJECTIVE_QUESTION text; otherwise scale is shown with two
        // decimals and the LS_POINTS label, both strings taken from host.
        if (((ArrayList<ExamSettings>)data).get(i).locked) {
            text = ((HWQuestionMemberScoreActivity)host).getString(R.string.LS_SUBJECTIVE_QUESTION);
        } else {
            text = String.format(Locale.US, "%.2f%s", ((ArrayList<ExamSettings>)data).get(i).scale, ((HWQuestionMemberScoreActivity)host).getString(R.string.LS_POINTS));
        }
        holder.scoreView.setText(text);
        String imageURL = "";
        if (((ArrayList<ExamSettings>)data).get(i).enabled) {
            imageURL = ViewUtilsBase.getContactManager().getThumbnailURL(((ArrayList<ExamSettings>)data).get(i).title);
        }
        // Avatar callback variant 2.
        ImageLoader.getInstance().displayImage(imageURL, holder.logoView, new AvatarLoadCallback(holder.imageArea, holder.logoView, 2));
        return iv;
    }

    /**
     * Default row for question bank questions: description with search highlight, category,
     * difficulty label and mastered and note markers.
     */
    private View setupViewInGetView18(int i, View iv, ViewGroup parent) {
        UdbQuestionViewHolder holder;
        if (iv == null) {
            holder = new UdbQuestionViewHolder();
            iv = ((LayoutInflater) extra).inflate(R.layout.item_udb_question, parent, false);
            holder.descView = iv.findViewById(R.id.item_question_desc_text_view);
            holder.categoryView = iv.findViewById(R.id.item_question_book_title_view);
            holder.difficultyView = iv.findViewById(R.id.item_question_difficulty_view);
            holder.masteredView = iv.findViewById(R.id.item_question_mastered_view);
            holder.noteView = iv.findViewById(R.id.item_question_memo_view);
            iv.setTag(holder);
        } else {
            holder = (UdbQuestionViewHolder) iv.getTag();
        }
        final MTOUDBQuestionNo questionIndex = ((MTOUDBQuestionNo[]) data)[i];
        final int questionId = questionIndex.questionId();
        final int questionNo = questionIndex.questionNo();
        // The summary is fetched by question ID and number on every bind, through
        // udbLocalGetQuestionSummary.
        final MTOUDBQuestionSummary summary = ViewUtilsBase.getExamManager().udbLocalGetQuestionSummary(questionId, questionNo);
        final String searchText = ((UDBSearchQuestionViewModel)((UDBSearchQuestionActivity)(UdbSearchHost)host).getViewModel()).searchText;
        final String desc = summary.descText();
        if (searchText.length() > 0 && desc.toLowerCase().contains(searchText.toLowerCase())) {
            holder.descView.setText(ViewUtilsBase.highlightKeyword(desc, searchText));
        } else { // 不搜索或搜索但不包含
            holder.descView.setText(desc);
        }
        holder.categoryView.setText(summary.categoryTitle());
        // Difficulty labels come from the difficulty_title array in the application's resources.
        final String[] difficultyTitles = MTestMApplication.getInstance().getResources().getStringArray(R.array.difficulty_title);
        // The label is set only when difficultyLevel indexes that array; otherwise the difficulty
        // view's text is not touched.
        if (difficultyTitles != null && summary.difficultyLevel() >= 0 && summary.difficultyLevel() < difficultyTitles.length) {
            holder.difficultyView.setText(difficultyTitles[summary.difficultyLevel()]);
        }
        // Markers use INVISIBLE so the layout keeps its spacing.
        if (summary.mastered()) {
            holder.masteredView.setVisibility(View.VISIBLE);
        } else {
            holder.masteredView.setVisibility(View.INVISIBLE);
        }
        if (summary.noted()) {
            holder.noteView.setVisibility(View.VISIBLE);
        } else {
            holder.noteView.setVisibility(View.INVISIBLE);
        }
        return iv;
    }

    /**
     * Opens the question editor for the question at position i; host must be an EditExamActivity.
     */
    public void openQuestion(int i) {
        EditExamActivity parent = (EditExamActivity)(EditExamHost)host;
        Intent intent = new Intent();
        intent.setClass(parent, EditExamQuestionActivity.class);
        // The editor gets a handle to the exam being edited rather than the exam data, plus the
        // question position.
        intent.putExtra("ARG_EXAM_HANDLE", ((EditExamViewModel)parent.getViewModel()).editExam.getInstanceHandle());
        intent.putExtra("ARG_QUESTION_POSITION", i);
        // Launched through the activity's resultLauncher, so the editor's result is delivered to
        // that activity.
        parent.resultLauncher.launch(intent);
    }
}
