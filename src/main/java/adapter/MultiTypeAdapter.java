/*
 * Feeds Android list views from one adapter whose integer mode, fixed at construction, decides the
 * element type held in items, the row layout, the number of view types and how list positions map
 * onto elements. Every overridden BaseAdapter method switches on mode, so a mode has to be handled
 * the same way in getViewTypeCount, getItemViewType, getCount, getItem, getItemId and getView.
 * Modes 5 and 16 flatten groups into a single list in which each group takes a header row followed
 * by its children, and getCount, getItemViewType and getItem walk the groups with the same
 * arithmetic so they agree on which position is a header. getView uses the view-holder pattern: a
 * new row is inflated through the inflater field, its child views are cached in a holder attached
 * with setTag, and a recycled row reads that holder back with getTag. Modes 15 to 20 hand the
 * binding to private helpers, and setItems replaces the data and calls notifyDataSetChanged so the
 * list asks again for counts and rows.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOCustomTest;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOFavoritedExam;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOUserDailyProceeds;
import com.quasavo.mtestm.common.MTOUserNotice;
import com.quasavo.mtestm.common.MTOUserProceeds;
import com.quasavo.mtestm.view.CircleImageView;

import customtest.CustomTestHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.data.property.ExamAttempt;
import app.data.property.ExamNotice;
import app.data.property.ExamRankItem;
import app.data.property.ExamRecord;
import app.data.property.ExamSetting;
import app.data.property.ExamSettings;
import app.data.property.GroupHomework;
import app.data.property.ItemList;
import app.data.property.MessageThread;
import app.data.property.PaymentRecord;
import app.data.property.PublicExam;
import app.data.property.RecordState;
import app.data.property.SectionRow;
import app.data.property.TextEntry;
import app.data.property.UserScore;
import util.StringUtils;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import viewholder.DefaultIndexedHolder;
import viewholder.IndexedItemHolder;
import viewholder.QuestionHolder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One adapter class serves many list screens; the only thing that tells the instances apart is the
 * mode passed to a constructor, and nothing lets the mode change afterwards.
 */
public final class MultiTypeAdapter extends BaseAdapter {
    /**
     * Selects the behaviour of every overridden method. Values 0 to 20 have explicit branches; any
     * other value reaches the default branches, which treat items as ExamAttempt rows in getView
     * and getItem and as plain one-row-per-element data in getCount.
     */
    public final int mode;
    /**
     * Raw list whose element type depends on mode. In modes 5 and 16 it holds groups (ItemList or
     * MTOUserDailyProceeds), so its size is not the row count; in the other modes one element is
     * one row.
     */
    public ArrayList items;
    /**
     * Used by every getView path that creates a new row. It is set only by the Context
     * constructor, so an instance built with the mode-only constructor has a null inflater here.
     */
    public LayoutInflater inflater;

    /**
     * Obtains the LayoutInflater from the given context so getView can inflate rows; the mode is
     * stored first and cannot change later because the field is final.
     */
    public MultiTypeAdapter(Context context, int mode) {
        super();
        this.mode = mode;
        // Mode 4 and every other mode fetch the inflater the same way, so the result does not
        // depend on mode.
        switch (mode) {
            case 4:
                this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                break;
            default:
                this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                break;
        }
    }

    /**
     * Stores only the mode and leaves inflater null; getView inflates through that field whenever
     * convertView is null.
     */
    public MultiTypeAdapter(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Replaces the list with a new ArrayList filled from the argument, so later adds or removes on
     * the caller's list do not change what this adapter shows, although the element objects
     * themselves are shared. Mode 2 casts each element to ExamNotice and every other mode casts it
     * to GroupHomework, so an element of another type makes the cast throw ClassCastException
     * before notifyDataSetChanged runs.
     */
    public void setItems(ArrayList items) {
        int i;
        switch (mode) {
            // For mode 2 a null argument is allowed and leaves an empty list, which getCount
            // reports as zero rows.
            case 2:
                this.items = new ArrayList();
                if (items != null) {
                    for (i = 0; i < items.size(); i++) {
                        this.items.add((ExamNotice) items.get(i));
                    }
                }
                // Notifying after the replacement makes the attached list view call getCount and
                // getView again, so the new elements appear.
                this.notifyDataSetChanged();
                break;
            // Mode 3 calls size() on the argument without a null check, so it expects a non-null
            // list.
            case 3:
                this.items = new ArrayList();
                for (i = 0; i < items.size(); ++i) {
                    this.items.add((GroupHomework) items.get(i));
                }
                this.notifyDataSetChanged();
                break;
            default:
                // All remaining modes share this branch, which copies with a GroupHomework cast
                // and accepts a null argument as an empty list.
                this.items = new ArrayList();
                if (items != null) {
                    for (i = 0; i < items.size(); i++) {
                        this.items.add((GroupHomework) items.get(i));
                    }
                }
                this.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The list view keeps one pool of recycled rows per view type, so this count has to exceed
     * every value getItemViewType returns for the same mode. Modes 0, 5 and 16 use two layouts; 9,
     * 10, 12 and 15 declare one; all other modes fall back to BaseAdapter, which reports one type.
     */
    @Override
    public int getViewTypeCount() {
        switch (mode) {
            case 5:
                return 2;
            case 0:
                return 2;
            case 15:
                return 1;
            case 16:
                return 2;
            case 9:
                return 1;
            case 10:
                return 1;
            case 12:
                return 1;
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type returned here decides which layout getView inflates and which holder a recycled
        // row carries, so a row is only ever reused for a position of the same type.
        switch (mode) {
            case 0: {
                // Mode 0 sends default entries to type 1, which getView renders with the modal
                // card layout, and all others to type 0, the card with icon and container.
                if (((RecordState) items.get(position)).isDefault) {
                    return 1;
                } else {
                    return 0;
                }
            }
            // Each group occupies one header slot followed by its children. With groups of sizes 2
            // and 3, position 4 is traced as: group 0, adjusted 0 is not 4, adjusted becomes 1, 4
            // minus 1 is 3 which is not below 2, adjusted becomes 3; group 1, adjusted 3 is not 4,
            // adjusted becomes 4, 4 minus 4 is 0 which is below 3, so type 0, a child row.
            case 5: {
                //section
                int adjustedPosition = 0;
                for (int i = 0; i < items.size(); ++i) {
                    // A position equal to the running offset is the group's own header row, which
                    // is type 1.
                    if (adjustedPosition == position) {
                        return 1;
                    }
                    adjustedPosition++;

                    ItemList itemList = (ItemList) items.get(i);

                    // The difference is the index within this group's children; if it is below the
                    // child count the position is a child row of this group.
                    if (position - adjustedPosition < itemList.items.size()) {
                        return 0;
                    }

                    adjustedPosition += itemList.items.size();
                }
                // A position past the last child, beyond what getCount reports, is treated as a
                // child row.
                return 0;
            }
            // Same header-then-children walk as mode 5, but each MTOUserDailyProceeds is a header
            // and detailsCount() gives how many detail rows follow it.
            case 16: {
                //proceeds
                int adjustedPosition = 0;
                for (int i = 0; i < items.size(); ++i) {
                    if (adjustedPosition == position) {
                        return 1;
                    }
                    adjustedPosition++;

                    MTOUserDailyProceeds proceeds = (MTOUserDailyProceeds) items.get(i);

                    if (position - adjustedPosition < proceeds.detailsCount()) {
                        return 0;
                    }

                    adjustedPosition += proceeds.detailsCount();

                }
                return 0;
            }
            // Single-layout modes return 0, which fits the one view type declared for them.
            case 9:
                return 0;
            case 10:
                return 0;
            case 12:
                return 0;
            case 15:
                return 0;
        }
        // BaseAdapter returns 0 here, the only valid type when getViewTypeCount reports one.
        return super.getItemViewType(position);
    }

    @Override
    public final int getCount() {
        // Most modes report the list size and treat a null list as zero rows. Modes 0, 10, 12 and
        // 15 call size() directly, so they expect items to have been set before the list asks for
        // a count.
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return (items == null) ? 0 : items.size();
            case 2:
                return (items == null) ? 0 : items.size();
            case 3:
                return (items == null) ? 0 : items.size();
            case 4:
                return (items == null) ? 0 : items.size();
            // Counts one header plus the children for every group: groups of sizes 2 and 3 give 1
            // + 2 + 1 + 3 = 7 rows, and an empty group still adds its header.
            case 5: {
                //section
                int rev = 0;
                for (int i = 0; i < items.size(); ++i) {
                    ++rev;
                    rev += ((ItemList) items.get(i)).items.size();
                }
                return rev;
            }
            case 6:
                return (items == null) ? 0 : items.size();
            case 7:
                return (items == null) ? 0 : items.size();
            case 8:
                return (items == null) ? 0 : items.size();
            case 9:
                return (items == null) ? 0 : items.size();
            case 10:
                return items.size();
            case 11:
                return (items == null) ? 0 : items.size();
            case 12:
                return items.size();
            case 13:
                return (items == null) ? 0 : items.size();
            case 14:
                return (items == null) ? 0 : items.size();
            case 15:
                return items.size();
            // Same counting as mode 5 using detailsCount(): days with 2 and 0 details give 1 + 2 +
            // 1 + 0 = 4 rows.
            case 16: {
                //proceeds
                int rev = 0;
                for (int i = 0; i < items.size(); ++i) {
                    ++rev;
                    rev += ((MTOUserDailyProceeds) items.get(i)).detailsCount();
                }
                return rev;
            }
            case 17:
                return (items == null) ? 0 : items.size();
            case 18:
                return (items == null) ? 0 : items.size();
            case 19:
                return (items == null) ? 0 : items.size();
            case 20:
                return (items == null) ? 0 : items.size();
        }
        return (items == null) ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                return ((RecordState) items.get(position)).label;
            case 1:
                return (ExamRankItem) items.get(position);
            case 2:
                return items.get(position);
            case 3:
                return items.get(position);
            case 4:
                return items.get(position);
            // Uses the same walk as getItemViewType, so a position typed 1 always returns the
            // ItemList group and a position typed 0 returns a child element; getView for mode 5
            // relies on this pairing for its casts.
            case 5: {
                //section
                int adjustedPosition = 0;
                for (int i = 0; i < items.size(); ++i) {
                    if (adjustedPosition == position) {
                        return items.get(i);
                    }
                    adjustedPosition++;

                    ItemList itemList = (ItemList) items.get(i);

                    if (position - adjustedPosition < itemList.items.size()) {
                        // The child index is the distance from the header: with a first group of 2
                        // children, position 2 gives index 2 minus 1, which is 1, the group's
                        // second child.
                        return itemList.items.get(position - adjustedPosition);
                    }

                    adjustedPosition += itemList.items.size();
                }
                return null;
            }
            case 6:
                return items.get(position);
            case 7:
                return (ExamSettings) items.get(position);
            case 8:
                return items.get(position);
            case 9:
                return ((PublicExam) items.get(position)).serverId;
            case 10:
                // Modes 10, 12 and 15 return null for a position at or past the end instead of
                // letting the list throw; negative positions are not guarded.
                if (position >= items.size()) return null;
                else return (MTOFavoritedExam) items.get(position);
            case 11:
                return items.get(position);
            case 12:
                if (position >= items.size()) return null;
                else return (TextEntry) items.get(position);
            case 13:
                return (UserScore) items.get(position);
            case 14:
                return items.get(position);
            case 15:
                if (position >= items.size()) return null;
                else return (MTOUserNotice) items.get(position);
            // Headers return the MTOUserDailyProceeds itself and detail rows return
            // getDetail(index) from that day; proceedsView casts the detail result to
            // MTOUserProceeds.
            case 16: {
                //proceeds
                int adjustedPosition = 0;
                for (int i = 0; i < items.size(); ++i) {
                    if (adjustedPosition == position) {
                        return items.get(i);
                    }
                    adjustedPosition++;

                    MTOUserDailyProceeds proceeds = (MTOUserDailyProceeds) items.get(i);

                    if (position - adjustedPosition < proceeds.detailsCount()) {
                        return proceeds.getDetail(position - adjustedPosition);
                    }

                    adjustedPosition += proceeds.detailsCount();
                }
                return null;
            }
            case 17:
                return items.get(position);
            case 18:
                return (ExamAttempt) items.get(position);
            case 19:
                return (ExamSetting) items.get(position);
            case 20:
                return (ExamRankItem) items.get(position);
        }
        // Modes without a branch are read as ExamAttempt, matching the default row built in
        // getView.
        return (ExamAttempt) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                return ((RecordState) items.get(position)).level;
            case 1:
                return position;
            case 2:
                return position;
            case 3:
                return position;
            case 4:
                return position;
            case 5:
                return position;
            case 6:
                return position;
            case 7:
                return position;
            case 8:
                return position;
            case 9:
                return position;
            case 10:
                return position;
            case 11:
                return position;
            case 12:
                return position;
            case 13:
                return position;
            case 14:
                return position;
            case 15:
                return position;
            case 16:
                return position;
            case 17:
                return position;
            case 18:
                return position;
            case 19:
                return position;
            case 20:
                return position;
        }
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                // The type is read before inflating because it decides both the layout and which
                // holder fields exist.
                final int type = getItemViewType(position);
                CardHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new CardHolder();
                    switch (type) {
                        case 0:
                            // Inflated without a parent, so the list view supplies the row's
                            // layout params when it adds the row.
                            convertView = inflater.inflate(R.layout.cell_grouphomework_card, null);
                            viewHolder.title = convertView.findViewById(R.id.liulanliang_edittext);
                            viewHolder.icon = convertView.findViewById(R.id.jianchan_imageview);
                            viewHolder.container = convertView.findViewById(R.id.content_view);
                            break;
                        case 1:
                            convertView = inflater.inflate(R.layout.cell_modal_card, null);
                            // Type 1 rows fill only title; icon and container stay null, and the
                            // type 1 binding below touches only title.
                            viewHolder.title = convertView.findViewById(R.id.lzw_item_control_freq_num);
                            break;
                    }
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (CardHolder) convertView.getTag();
                }
                switch (type) {
                    case 0:
                        // title is null only if the inflated layout lacks that id, in which case
                        // the text is skipped.
                        if (viewHolder.title != null) {
                            viewHolder.title.setText(((RecordState) items.get(position)).label);
                        }
                        // The entry's count field is passed to setImageResource, so it has to hold
                        // a drawable resource id.
                        viewHolder.icon.setImageResource(((RecordState) items.get(position)).count);
                        // The container is hidden for level 1 only when the list has exactly four
                        // entries, and for levels 9 and 3 whatever the size: a level 1 entry in a
                        // four-entry list is hidden, the same entry in a five-entry list is shown.
                        // Each outcome sets visibility explicitly so a recycled row never keeps a
                        // previous row's GONE.
                        if (items.size() == 4 && ((RecordState) items.get(position)).level == 1) {
                            viewHolder.container.setVisibility(View.GONE);
                        } else if (((RecordState) items.get(position)).level == 9 || ((RecordState) items.get(position)).level == 3) {
                            viewHolder.container.setVisibility(View.GONE);
                        } else viewHolder.container.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        if (viewHolder.title != null) {
                            viewHolder.title.setText(((RecordState) items.get(position)).label);
                        }
                        break;
                }
                return convertView;
            }
            // Ranking row for an ExamRankItem with rank, name, time spent, accuracy and avatar.
            case 1: {
                RecordRowHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new RecordRowHolder();
                    convertView = inflater.inflate(R.layout.cell_ranking, parent, false);
                    viewHolder.placeholderView = convertView.findViewById(R.id.contact_thumbnail_container);
                    viewHolder.avatarView = convertView.findViewById(R.id.createtaskactivity_cat_avatar_logo_circle_imageview);
                    viewHolder.titleView = convertView.findViewById(R.id.cell_record_thumb_score_textView);
                    viewHolder.nameView = convertView.findViewById(R.id.phone_name);
                    viewHolder.detailView = convertView.findViewById(R.id.cell_record_thumb_datetime_textView);
                    viewHolder.scoreView = convertView.findViewById(R.id.cell_record_thumb_nickname_textView);
                    viewHolder.markView = convertView.findViewById(R.id.avatar_container);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (RecordRowHolder) convertView.getTag();
                }


                final boolean loadImage;
                final ExamRankItem item = (ExamRankItem) items.get(position);

                // The user's own entry leaves the rank column blank and shows the mark view
                // instead; other entries show the numeric rank and hide the mark, so the two
                // always switch together.
                if (item.isSelf) {
                    viewHolder.titleView.setText("");
                    viewHolder.markView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.titleView.setText("" + item.rank);
                    viewHolder.markView.setVisibility(View.GONE);
                }


                viewHolder.nameView.setText(item.name);
                float score;
                // Accuracy is corrects over questions, with zero questions giving 0 instead of a
                // division by zero: 45 of 50 gives 0.9, shown later as 90.0 percent.
                if (item.questions > 0) {
                    score = (float) item.corrects / (float) item.questions;
                } else {
                    score = 0.0f;
                }

                String correctStr;

                // Duration is in seconds. 5400 gives 90 minutes and 1 hour with 30 minutes left
                // over, written as the fraction 30 * 100 / 60 = 50, so "1.50" plus the
                // R.string.liulanliang label; 3600 gives "1" plus that label; 300 gives "5" plus
                // the minutes label; under 60 seconds gives an empty string.
                int duration = item.duration;
                int mins = duration / 60;
                int hours = duration / 3600;
                if (mins > 0) {
                    if (hours > 0) {
                        int left = (duration - hours * 3600) / 60;
                        if (left > 0) {
                            // The format pads the hundredths of an hour to two digits: 1 minute
                            // left over is 1.67, printed as "02", so 3660 seconds reads "1.02".
                            correctStr = String.format(Locale.US, "%d.%02.0f %s", hours, (left * 100.0 / 60.0), BaseApplication.sContext.getString(R.string.liulanliang));
                        } else {
                            correctStr = String.format(Locale.US, "%d %s", hours, BaseApplication.sContext.getString(R.string.liulanliang));
                        }
                    } else {
                        correctStr = String.format(Locale.US, "%d %s", mins, BaseApplication.sContext.getString(R.string.activity_live_admission_minutes));
                    }
                } else {
                    correctStr = "";
                }
                viewHolder.scoreView.setText(correctStr);
                // Accuracy is printed with one decimal after the R.string.zhengquelv label, with
                // Locale.US so the decimal point does not depend on the device language.
                String scoreStr = String.format(Locale.US, "%s: %.1f%%", BaseApplication.sContext.getString(R.string.zhengquelv), (100.0 * score));
                // For the user's own entry, the duration text set above is replaced by the rank
                // string. The rank column is left blank, and the mark view is shown instead.
                if (item.isSelf) {
                    viewHolder.scoreView.setText(String.format(Locale.US, BaseApplication.sContext.getString(R.string.paiming_), item.rank));
                    viewHolder.detailView.setText(scoreStr);
                    viewHolder.detailView.setVisibility(View.VISIBLE);
                } else {
                    // Both branches set the detail view visible and write the same text; setting
                    // it on every bind covers rows recycled from any state.
                    viewHolder.detailView.setVisibility(View.VISIBLE);
                    viewHolder.detailView.setText(scoreStr);
                }

                // The URL stays empty when the entry has no thumbnail, and displayImage is still
                // called for every bind, so the avatar view always gets a request for the row now
                // being shown.
                String thumbnailUrl = "";
                loadImage = item.hasThumbnail;
                if (loadImage) {
                    thumbnailUrl = ViewUtilsBase.getContactManager().getThumbnailURL(item.thumbnailId);
                }
                // AvatarLoadCallback receives the placeholder and avatar views together with the
                // number 2, the same pattern as the other avatar rows that pass 4 and 8.
                ImageLoader.getInstance().displayImage(thumbnailUrl, viewHolder.avatarView, new AvatarLoadCallback(viewHolder.placeholderView, viewHolder.avatarView, 2));
                break;
            }
            // Notice row for an ExamNotice, rendered with the cell_exam_notice layout.
            case 2: {
                FourTextHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new FourTextHolder();
                    convertView = inflater.inflate(R.layout.cell_exam_notice, parent, false);
                    viewHolder.dateView = ((TextView) convertView.findViewById(R.id.cmd));
                    viewHolder.authorView = convertView.findViewById(R.id.img);
                    viewHolder.countView = convertView.findViewById(R.id.texttext1);
                    viewHolder.titleView = convertView.findViewById(R.id.text1);
                    LinearLayout contentLayout = convertView.findViewById(R.id.content_view);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FourTextHolder) convertView.getTag();
                }
                ExamNotice notice = (ExamNotice) items.get(position);
                // The notice content goes into the view held as dateView, author plus the
                // formatted creation date into authorView, the priority label into countView and
                // url into titleView.
                viewHolder.dateView.setText(notice.content);

                // The priority is formatted into the R.string.optionmodify pattern, then cleared
                // below when the priority is 0, so only a nonzero priority shows a label.
                String urgent = String.format(Locale.US, BaseApplication.sContext.getString(R.string.optionmodify), notice.priority);

                viewHolder.authorView.setText(notice.author + " " + com.bumptech.glide.DateTimeLabels.formatNoticeDate(notice.created));
                if (notice.priority == 0) {
                    urgent = "";
                }
                viewHolder.countView.setText(urgent);
                viewHolder.titleView.setText(notice.url);


                break;
            }
            // Homework row for a GroupHomework with title, end time, a status text and an
            // indicator image.
            case 3: {
                ImageTextTripleHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ImageTextTripleHolder();
                    convertView = inflater.inflate(R.layout.cell_exam_item, parent, false);
                    viewHolder.titleView = convertView.findViewById(R.id.tab_text);
                    viewHolder.countView = convertView.findViewById(R.id.qualification_certificate_indate_label);
                    viewHolder.dateView = convertView.findViewById(R.id.txtfl);
                    LinearLayout contentLayout = convertView.findViewById(R.id.content_view);
                    viewHolder.thumbnail = convertView.findViewById(R.id.qualification_certificate_has_read_imageview);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ImageTextTripleHolder) convertView.getTag();
                }
                GroupHomework task = (GroupHomework) items.get(position);
                viewHolder.titleView.setText(task.title);
                // End time is written first; the not-started branch below overwrites the same view
                // with the start time instead.
                viewHolder.countView.setText(com.bumptech.glide.DateTimeLabels.formatEndTime(task.ended));
                String statusStr = null;
                boolean highlight = false;
                // Checks run in a fixed order and the first match wins: unread, not started, ended
                // without hand-in, handed in and awaiting marking (markStatus 1), handed in or
                // ended, and finally in progress. Reordering them changes which label a homework
                // gets when several flags hold at once, for example an unread homework that has
                // also ended.
                if (!task.isRead) {
                    statusStr = BaseApplication.sContext.getString(R.string.unread);
                    highlight = true;
                } else if (!task.isStarted) {
                    statusStr = BaseApplication.sContext.getString(R.string.grouphomework_not_stared);
                    viewHolder.countView.setText(com.bumptech.glide.DateTimeLabels.formatStartTime(task.started));
                    highlight = true;
                } else {
                    boolean isHandedIn = task.isHandedIn;
                    boolean isOvertime = task.isEnded;

                    // An ended homework that was never handed in shows the same R.string.unread
                    // text as an unread one, highlighted.
                    if (isOvertime && !isHandedIn) {
                        statusStr = BaseApplication.sContext.getString(R.string.unread);
                        highlight = true;


                    } else if (isHandedIn && task.markStatus == 1) {
                        statusStr = BaseApplication.sContext.getString(R.string.pending_grading);

                        highlight = true;


                    } else if (isOvertime || isHandedIn) {
                        // A handed-in homework shows its score with two decimals, a space and the
                        // point unit: a score of 87.5 reads "87.50" followed by the unit; this
                        // text is not highlighted.
                        String score = (isHandedIn) ? String.format(Locale.US, "%.2f %s", task.score, BaseApplication.sContext.getString(R.string.unit_point)) : "";
                        statusStr = score;
                    } else {
                        // While the homework is still open and not handed in on the server, the
                        // local hand-in flag picks the continue label over the progress labels.
                        if (task.localIsHandedIn) {
                            statusStr = BaseApplication.sContext.getString(R.string.grouphomework_continue);
                            highlight = true;
                        } else {
                            int answered = task.answeredQuestionsCount;
                            // With no answers yet the start label is shown and highlighted;
                            // otherwise the progress reads the label then answered over total, for
                            // example "3/10", in grey.
                            if (answered == 0) {
                                statusStr = BaseApplication.sContext.getString(R.string.starttest);
                                highlight = true;
                            } else {
                                statusStr = BaseApplication.sContext.getString(R.string.integralincomeincreases) + " " + answered + "/" + task.totalQuestionsCount;
                            }
                        }
                    }
                }
                // Every status path sets either red or grey, so a recycled row never keeps the
                // colour of the row it showed before.
                if (highlight) {
                    // Rows that are not highlighted use grey #999999.
                    viewHolder.dateView.setTextColor(Color.RED);
                } else {
                    viewHolder.dateView.setTextColor(Color.parseColor("#999999"));
                }
                viewHolder.dateView.setText(statusStr);
                // The indicator image is visible exactly while the homework has not been read.
                if (((GroupHomework) items.get(position)).isRead) {
                    viewHolder.thumbnail.setVisibility(View.GONE);
                } else {
                    viewHolder.thumbnail.setVisibility(View.VISIBLE);
                }

                break;
            }
            // Homework summary row for a GroupHomework showing title, a start or end line, and the
            // hand-in count.
            case 4: {
                ThreeTextHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ThreeTextHolder();
                    convertView = inflater.inflate(R.layout.cell_homework, parent, false);
                    viewHolder.titleView = convertView.findViewById(R.id.tab_text);
                    viewHolder.countView = convertView.findViewById(R.id.qualification_certificate_indate_label);
                    viewHolder.dateView = convertView.findViewById(R.id.txtfl);
                    LinearLayout contentLayout = convertView.findViewById(R.id.content_view);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ThreeTextHolder) convertView.getTag();
                }
                viewHolder.titleView.setText(((GroupHomework) items.get(position)).title);

                // Before the start, the status view shows the not-started text and the note view
                // the start time formatted into R.string.grouphomework_started.
                if (!((GroupHomework) items.get(position)).isStarted) {
                    viewHolder.dateView.setText(BaseApplication.sContext.getString(R.string.grouphomework_not_stared));
                    String t = String.format(BaseApplication.sContext.getString(R.string.grouphomework_started), com.bumptech.glide.DateTimeLabels.formatDateTime(((GroupHomework) items.get(position)).started));

                    t = t.concat("");
                    viewHolder.countView.setText(t);
                } else {
                    String end = String.format(BaseApplication.sContext.getString(R.string.grouphomework_ended), com.bumptech.glide.DateTimeLabels.formatDateTime(((GroupHomework) items.get(position)).ended));
                    // Hand-in progress is totalHandedIn over total: 12 of 30 reads "12/30".
                    String handedIn = ((GroupHomework) items.get(position)).totalHandedIn + "/" + ((GroupHomework) items.get(position)).total;

                    // markStatus 1 appends the pending-grading label in parentheses, for example
                    // the end text followed by " (" label ")", and colours the note with the red
                    // fallback; otherwise the grey fallback is used. LayoutUtil.join is used here
                    // as a builder whose append results end in toString.
                    if (((GroupHomework) items.get(position)).isStarted && ((GroupHomework) items.get(position)).markStatus == 1) {
                        end = LayoutUtil.join(end, " (").append(BaseApplication.sContext.getString(R.string.pending_grading)).append(")").toString();
                        LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.red, BaseApplication.getInstance(), R.attr.normalColor, viewHolder.countView);
                    } else {
                        LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.typo_grey, BaseApplication.getInstance(), R.attr.headColor, viewHolder.countView);
                    }
                    end = "" + end;
                    viewHolder.countView.setText(end);
                    viewHolder.dateView.setText(handedIn);
                }


                break;
            }
            // Section list row: type 1 rows are group headers showing the ItemList name, type 0
            // rows are SectionRow children with title and optional subtitle.
            case 5: {
                //section
                final int type = getItemViewType(position);
                TwoTextViewHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new TwoTextViewHolder();
                    switch (type) {
                        case 0:
                            // Both layouts are inflated without a parent, as in mode 0; the type 1
                            // holder fills only titleView, which is why only type 0 code touches
                            // subtitleView.
                            convertView = inflater.inflate(R.layout.cell_login_info, null);
                            viewHolder.titleView = convertView.findViewById(R.id.application_info_item_name);
                            viewHolder.subtitleView = convertView.findViewById(R.id.bt_save_later);
                            viewHolder.rootView = convertView.findViewById(R.id.content_view);
                            break;
                        case 1:
                            convertView = inflater.inflate(R.layout.cell_section, null);
                            viewHolder.titleView = convertView.findViewById(R.id.lzw_item_control_freq_num);
                    }
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (TwoTextViewHolder) convertView.getTag();
                }


                switch (type) {
                    case 0:
                        if (viewHolder.titleView != null) {
                            // getItem returns the child SectionRow for a type 0 position, so this
                            // cast matches the walk in getItemViewType.
                            SectionRow rowItem = (SectionRow) getItem(position);
                            viewHolder.titleView.setText(rowItem.title);
                            viewHolder.subtitleView.setText(rowItem.subtitle);
                            // TextUtils.isEmpty treats null and the empty string alike, so a row
                            // without a subtitle hides that view and a recycled row gets it back
                            // when its subtitle has text.
                            if (TextUtils.isEmpty(rowItem.subtitle)) {
                                viewHolder.subtitleView.setVisibility(View.GONE);
                            } else {
                                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 1:
                        if (viewHolder.titleView != null) {
                            // For a header position getItem returns the group itself, so the cast
                            // to ItemList holds.
                            ItemList itemList = (ItemList) getItem(position);
                            viewHolder.titleView.setText(itemList.name);
                        }
                        break;
                }
                return convertView;
            }
            // Homework row built from an MTOGroupHomework through its accessor methods rather than
            // fields.
            case 6: {
                TripleTextHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new TripleTextHolder();
                    convertView = inflater.inflate(R.layout.cell_homework_tv_title, parent, false);
                    viewHolder.labelView = convertView.findViewById(R.id.tab_text);
                    viewHolder.noteView = convertView.findViewById(R.id.qualification_certificate_indate_label);
                    viewHolder.valueView = convertView.findViewById(R.id.txtfl);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (TripleTextHolder) convertView.getTag();
                }
                viewHolder.labelView.setText(((MTOGroupHomework) items.get(position)).title());

                // A homework not yet started gets the not-started text and an empty note; the
                // final checks below change neither, so that text stays.
                if (!((MTOGroupHomework) items.get(position)).isStarted()) {
                    viewHolder.valueView.setText(BaseApplication.sContext.getString(R.string.grouphomework_not_stared));
                    viewHolder.noteView.setText("");
                } else {
                    // A started homework shows its end time formatted into
                    // R.string.grouphomework_ended in the note view.
                    String end = String.format(BaseApplication.sContext.getString(R.string.grouphomework_ended), com.bumptech.glide.DateTimeLabels.formatDateTime(((MTOGroupHomework) items.get(position)).ended()));

                    viewHolder.noteView.setText(end);
                }


                // A handed-in score is shown with two decimals and the unit appended without a
                // space. A started homework not handed in shows the unread string.
                if (((MTOGroupHomework) items.get(position)).isStarted() && ((MTOGroupHomework) items.get(position)).isHandedIn()) {
                    String score = String.format(Locale.US, "%.2f%s", ((MTOGroupHomework) items.get(position)).score(), BaseApplication.sContext.getString(R.string.unit_point));
                    viewHolder.valueView.setText(score);
                } else if (((MTOGroupHomework) items.get(position)).isStarted()) {
                    viewHolder.valueView.setText(BaseApplication.sContext.getString(R.string.unread));
                }
                break;
            }
            // Contact-style ranking row for an ExamSettings entry, using the list_contact_row
            // layout.
            case 7: {
                ContactRowHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ContactRowHolder();
                    convertView = inflater.inflate(R.layout.list_contact_row, parent, false);
                    viewHolder.thumbnailContainer = convertView.findViewById(R.id.contact_thumbnail_container);
                    viewHolder.avatarView = convertView.findViewById(R.id.createtaskactivity_cat_avatar_logo_circle_imageview);
                    viewHolder.nameView = convertView.findViewById(R.id.cell_record_thumb_score_textView);
                    viewHolder.phoneView = convertView.findViewById(R.id.phone_name);
                    viewHolder.sectionHeader = convertView.findViewById(R.id.cell_chat_l_time_textview);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ContactRowHolder) convertView.getTag();
                }
                // The first column shows the 1-based position, so the first row reads "1" whatever
                // the entry holds.
                viewHolder.nameView.setText("" + (position + 1));
                viewHolder.phoneView.setText(((ExamSettings) items.get(position)).author);
                // R.string.avr_score is filled with the ratio and height fields under Locale.US.
                String scoreStat = String.format(Locale.US, BaseApplication.sContext.getString(R.string.avr_score), ((ExamSettings) items.get(position)).ratio, ((ExamSettings) items.get(position)).height);
                viewHolder.sectionHeader.setText(scoreStat);
                String thumbnailUrl = "";
                // A thumbnail URL is looked up only when enabled is true, with title passed as the
                // thumbnail key; otherwise an empty URL is requested.
                if (((ExamSettings) items.get(position)).enabled) {
                    thumbnailUrl = ViewUtilsBase.getContactManager().getThumbnailURL(((ExamSettings) items.get(position)).title);
                }

                ImageLoader.getInstance().displayImage(thumbnailUrl, viewHolder.avatarView, new AvatarLoadCallback(viewHolder.thumbnailContainer, viewHolder.avatarView, 4));
                break;
            }
            // Payment row for a PaymentRecord with summary, method, time and amount.
            case 8: {
                TextFieldsHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new TextFieldsHolder();
                    convertView = inflater.inflate(R.layout.cell_payment_record, parent, false);
                    viewHolder.firstText = convertView.findViewById(R.id.tv_goods_title);
                    viewHolder.secondText = convertView.findViewById(R.id.cell_cart_nickname_textview);
                    viewHolder.thirdText = convertView.findViewById(R.id.cell_chat_r_message_textview);
                    viewHolder.fourthText = convertView.findViewById(R.id.cell_cart_price_textview);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (TextFieldsHolder) convertView.getTag();
                }
                viewHolder.firstText.setText(((PaymentRecord) items.get(position)).summary);
                viewHolder.thirdText.setText(com.bumptech.glide.DateTimeLabels.formatDateTime(((PaymentRecord) items.get(position)).created));
                int payMethod = ((PaymentRecord) items.get(position)).payMethod;
                String option;
                // Method codes 1 to 4 each select one payment-method string; any other code leaves
                // the method view empty.
                if (payMethod == 1) {
                    option = BaseApplication.sContext.getString(R.string.wxpay);
                } else if (payMethod == 2) {
                    option = BaseApplication.sContext.getString(R.string.iap);
                } else if (payMethod == 3) {
                    option = BaseApplication.sContext.getString(R.string.alipay);
                } else if (payMethod == 4) {
                    option = BaseApplication.sContext.getString(R.string.card_pay);
                } else {
                    option = "";
                }
                viewHolder.secondText.setText(option);
                String localizedAmount;
                // When the ViewUtilsBase check is true the amount is an integer in hundredths,
                // printed with two decimals: 1999 reads "19.99"; otherwise the record's
                // localizedAmount string is shown unchanged.
                if (ViewUtilsBase.isMtestmCn()) {
                    localizedAmount = String.format(Locale.US, "%.2f", (((double) (((PaymentRecord) items.get(position)).amount)) / 100.0));
                } else {
                    localizedAmount = ((PaymentRecord) items.get(position)).localizedAmount;
                }
                viewHolder.fourthText.setText(localizedAmount);
                break;
            }
            // Public exam row with title, author, and favourited and download counts.
            case 9: {
                StatsViewHolder viewHolder = null;
                if (convertView != null) {
                    viewHolder = (StatsViewHolder) convertView.getTag();
                } else {
                    viewHolder = new StatsViewHolder();
                    convertView = inflater.inflate(R.layout.cell_examination_statistics, parent, false);
                    viewHolder.secondView = convertView.findViewById(R.id.liulanliang_edittext);
                    viewHolder.firstView = convertView.findViewById(R.id.eaxmactivity_name);
                    viewHolder.thirdView = convertView.findViewById(R.id.tv_favorited);
                    viewHolder.fourthView = convertView.findViewById(R.id.rengongfuwu_txt);
                    convertView.setTag(viewHolder);
                }
                PublicExam exam = (PublicExam) items.get(position);
                viewHolder.secondView.setText(((PublicExam) items.get(position)).title);
                viewHolder.firstView.setText(((PublicExam) items.get(position)).authorName);
                // Counts go through MTODataConverter.localizedCount rather than being printed as
                // plain numbers.
                String favorane = MTODataConverter.localizedCount(((PublicExam) items.get(position)).favorited);
                viewHolder.thirdView.setText(favorane);
                String downloade = MTODataConverter.localizedCount(((PublicExam) items.get(position)).downloaded);
                viewHolder.fourthView.setText(downloade);
                break;
            }
            // Favourited exam row from an MTOFavoritedExam.
            case 10: {
                FavoritedExamHolder viewHolder = null;
                if (convertView != null) {
                    viewHolder = (FavoritedExamHolder) convertView.getTag();
                } else {
                    viewHolder = new FavoritedExamHolder();
                    convertView = inflater.inflate(R.layout.cell_favorited_exam, parent, false);
                    viewHolder.titleView = convertView.findViewById(R.id.liulanliang_edittext);
                    viewHolder.authorView = convertView.findViewById(R.id.eaxmactivity_name);
                    viewHolder.favoritedView = convertView.findViewById(R.id.tv_favorited);
                    viewHolder.downloadedView = convertView.findViewById(R.id.rengongfuwu_txt);
                    convertView.setTag(viewHolder);
                }
                // setJoinedText puts the title, " v" and the version into the title view.
                com.google.android.material.datepicker.MiscHelpers.setJoinedText(((MTOFavoritedExam) items.get(position)).title(), " v", ((MTOFavoritedExam) items.get(position)).version(), viewHolder.titleView);

                viewHolder.authorView.setText(((MTOFavoritedExam) items.get(position)).author());

                // Unlike the public exam row, the counts here are plain String.valueOf numbers
                // with no localisation.
                String value = String.valueOf(((MTOFavoritedExam) items.get(position)).favorited());
                viewHolder.favoritedView.setText(value);

                value = String.valueOf(((MTOFavoritedExam) items.get(position)).downloaded());
                viewHolder.downloadedView.setText(value);
                break;
            }
            // Message row for a MessageThread with date, title, author, counts and an optional
            // remark.
            case 11: {
                DailyRecordHolder mViewHolder = null;
                if (convertView != null) {
                    mViewHolder = (DailyRecordHolder) convertView.getTag();
                } else {
                    mViewHolder = new DailyRecordHolder();
                    convertView = inflater.inflate(R.layout.cell_exam_upatetimerecording, parent, false);
                    mViewHolder.dateView = convertView.findViewById(R.id.listhuoquloze);
                    mViewHolder.titleView = convertView.findViewById(R.id.liulanliang_edittext);
                    mViewHolder.authorView = convertView.findViewById(R.id.eaxmactivity_name);
                    mViewHolder.favoritedView = convertView.findViewById(R.id.tv_favorited);
                    mViewHolder.downloadedView = convertView.findViewById(R.id.rengongfuwu_txt);
                    mViewHolder.remarkView = convertView.findViewById(R.id.quezhen_txt);
                    convertView.setTag(mViewHolder);
                }
                // getDateInstance uses the default style and the device's default locale, so the
                // date text follows the device settings.
                DateFormat df = DateFormat.getDateInstance();
                mViewHolder.dateView.setText(df.format(((MessageThread) items.get(position)).created));
                mViewHolder.titleView.setText(((MessageThread) items.get(position)).title);
                mViewHolder.authorView.setText(((MessageThread) items.get(position)).authorName);
                String favoraneStr = MTODataConverter.localizedCount(((MessageThread) items.get(position)).favorited);
                mViewHolder.favoritedView.setText(favoraneStr);
                String downloadeStr = MTODataConverter.localizedCount(((MessageThread) items.get(position)).downloaded);
                mViewHolder.downloadedView.setText(downloadeStr);
                // message is compared with equals, so it has to be non-null; a non-empty message
                // is shown and an empty one hides the remark view, with visibility set both ways
                // for recycled rows.
                if (!((MessageThread) items.get(position)).message.equals("")) {
                    mViewHolder.remarkView.setText(((MessageThread) items.get(position)).message);
                    mViewHolder.remarkView.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.remarkView.setVisibility(View.GONE);
                }

                break;
            }
            // Search result row for a TextEntry with a thumbnail and one text.
            case 12: {
                ThumbnailHolder holder = null;
                if (convertView != null) {
                    holder = (ThumbnailHolder) convertView.getTag();
                } else {
                    holder = new ThumbnailHolder();
                    convertView = inflater.inflate(R.layout.custom_search_cell, parent, false);
                    holder.placeholderView = convertView.findViewById(R.id.contact_thumbnail_container);
                    holder.thumbnailView = convertView.findViewById(R.id.createtaskactivity_cat_avatar_logo_circle_imageview);
                    holder.titleView = convertView.findViewById(R.id.phone_name);
                    convertView.setTag(holder);
                }
                String url = "";
                boolean b = ((TextEntry) items.get(position)).enabled;
                // The thumbnail URL is looked up by name only when enabled is true;
                // ImageLoadCallback gets the placeholder and image views and the number 2.
                if (b) {
                    url = ViewUtilsBase.getContactManager().getThumbnailURL(((TextEntry) items.get(position)).name);
                }
                ImageLoader.getInstance().displayImage(url, holder.thumbnailView, new ImageLoadCallback(holder.placeholderView, holder.thumbnailView, 2));
                holder.titleView.setText(((TextEntry) items.get(position)).value);
                break;
            }
            // Statistics row for a UserScore: a title chosen by rank, then time, question count
            // and percentage, each with its number part enlarged and coloured.
            case 13: {
                ExamStatHolder viewHolder13 = null;
                if (convertView != null) {
                    viewHolder13 = (ExamStatHolder) convertView.getTag();
                } else {
                    viewHolder13 = new ExamStatHolder();
                    convertView = inflater.inflate(R.layout.cell_statistical, parent, false);
                    viewHolder13.titleView = convertView.findViewById(R.id.ssss);
                    viewHolder13.durationView = convertView.findViewById(R.id.middle);
                    viewHolder13.countView = convertView.findViewById(R.id.qita_txt);
                    viewHolder13.percentView = convertView.findViewById(R.id.setting_listview);
                    convertView.setTag(viewHolder13);
                }
                UserScore score = (UserScore) items.get(position);
                String str = "";
                int rank = score.rank;
                // rank selects the title: 1 gives R.string.total, 0 gives email plus " v" plus
                // avatar, 2 and 3 give the two result labels; any other value leaves the title
                // empty.
                if (rank == 1) {
                    str = BaseApplication.sContext.getString(R.string.total);
                } else if (rank == 0) {
                    str = score.email + " v" + score.avatar;
                } else if (rank == 2) {
                    str = BaseApplication.sContext.getString(R.string.past_result);
                } else if (rank == 3) {
                    str = BaseApplication.sContext.getString(R.string.recent_7result);
                }
                viewHolder13.titleView.setText(str);
                // correct is divided by 60 and shown with one decimal: 150 reads "2.5" followed by
                // the R.string.liulanliang label.
                str = String.format(Locale.US, "%.1f %s", score.correct / 60.0, BaseApplication.sContext.getString(R.string.liulanliang));
                viewHolder13.durationView.setText(str);
                // pos is where the label starts; the styling runs only when pos is above 0, so it
                // is skipped when the label is missing (-1) or at the very start (0).
                int pos = viewHolder13.durationView.getText().toString().indexOf(BaseApplication.sContext.getString(R.string.liulanliang));
                if (pos > 0) {
                    SpannableString spanStr = new SpannableString(viewHolder13.durationView.getText());
                    // The span covers characters 0 to pos, which is the number and not the space
                    // or label: in "2.5 x" pos is 4, so the size span covers "2.5 " up to but not
                    // including the label.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19.0));
                    spanStr.setSpan(sizeSpan, 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // getAttrColor receives the theme attribute and a colour read from resources
                    // with Context.getColor, which needs API level 23 or later.
                    spanStr.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getAttrColor(R.attr.accentTextColor, BaseApplication.sContext.getColor(R.color.accent_text))), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder13.durationView.setText(spanStr);
                }
                // The question total is followed by a space and the R.string.timu label: 25 reads
                // "25" and the label, and the same enlarge-and-colour step runs on the number.
                str = score.total + " " + BaseApplication.sContext.getString(R.string.timu);
                viewHolder13.countView.setText(str);
                pos = viewHolder13.countView.getText().toString().indexOf(BaseApplication.sContext.getString(R.string.timu));
                if (pos > 0) {
                    SpannableString spanStr = new SpannableString(viewHolder13.countView.getText());
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19.0));
                    spanStr.setSpan(sizeSpan, 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getAttrColor(R.attr.accentTextColor, BaseApplication.sContext.getColor(R.color.accent_text))), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder13.countView.setText(spanStr);
                }

                // Percent is rounded to no decimals with the default locale: 87.6 reads "88%", pos
                // is 2, and the two digits get the span.
                str = String.format("%.0f%%", score.percent);
                viewHolder13.percentView.setText(str);
                pos = viewHolder13.percentView.getText().toString().indexOf("%");
                if (pos > 0) {
                    SpannableString spanStr = new SpannableString(viewHolder13.percentView.getText());
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19.0));
                    spanStr.setSpan(sizeSpan, 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getAttrColor(R.attr.accentTextColor, BaseApplication.sContext.getColor(R.color.accent_text))), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder13.percentView.setText(spanStr);
                }
                break;
            }
            // Record row for an ExamRecord with version, creation date, description and a duration
            // over size pair such as "12/40".
            case 14: {
                TextHolder textHolder = null;
                if (convertView == null) {
                    textHolder = new TextHolder();
                    convertView = inflater.inflate(R.layout.cell_record, parent, false);
                    textHolder.firstText = convertView.findViewById(R.id.liulanliang_edittext);
                    textHolder.secondText = convertView.findViewById(R.id.duoxuan);
                    textHolder.thirdText = convertView.findViewById(R.id.eaxmactivity_name);
                    textHolder.fourthText = convertView.findViewById(R.id.textView1);
                    convertView.setTag(textHolder);
                } else {
                    textHolder = (TextHolder) convertView.getTag();
                }
                ExamRecord record = (ExamRecord) items.get(position);
                textHolder.firstText.setText(record.version);
                String created = MTODataConverter.localizedDateFrom(record.created);
                textHolder.secondText.setText(created);
                textHolder.thirdText.setText(record.description);
                textHolder.fourthText.setText(record.duration + "/" + record.size);
                break;
            }
            // Modes 15 to 20 return the helper's view directly, skipping the shared return at the
            // end.
            case 15:
                return noticeView(position, convertView, parent);
            case 16:
                return proceedsView(position, convertView, parent);
            case 17:
                return customTestView(position, convertView, parent);
            case 18:
                return indexedItemView(position, convertView, parent);
            case 19:
                return questionView(position, convertView, parent);
            case 20:
                return recordView(position, convertView, parent);
            // Fallback row for any unlisted mode, reading items as ExamAttempt objects.
            default: {
                DefaultIndexedHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new DefaultIndexedHolder();
                    convertView = inflater.inflate(R.layout.cell_index_title, parent, false);
                    viewHolder.indexView = convertView.findViewById(R.id.tv_menu_name);
                    viewHolder.textView = convertView.findViewById(R.id.txt_order);
                    viewHolder.answerView = convertView.findViewById(R.id.txt_order_desc2);
                    viewHolder.explanationView = convertView.findViewById(R.id.monitoring_task_time_textview);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (DefaultIndexedHolder) convertView.getTag();
                }
                ExamAttempt attempt = (ExamAttempt) items.get(position);
                // index is stored from 0, so the shown number adds 1: index 0 reads "1".
                LayoutUtil.setIntText(viewHolder.indexView, attempt.index + 1);
                viewHolder.textView.setText(attempt.text);
                viewHolder.answerView.setText(attempt.answer);
                viewHolder.explanationView.setText(attempt.explanation);
                break;
            }
        }
        return convertView;
    }


    /**
     * Notice row for an MTOUserNotice: an unread marker, the title, the formatted creation date
     * and a type label.
     */
    private final View noticeView(int position, View convertView, ViewGroup parent) {
        ImageThreeTextHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ImageThreeTextHolder();
            convertView = inflater.inflate(R.layout.cell_notice, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.title);
            viewHolder.authorView = convertView.findViewById(R.id.cell_chat_r_message_textview);
            viewHolder.countView = convertView.findViewById(R.id.ssss);
            viewHolder.thumbnail = convertView.findViewById(R.id.cell_article_imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageThreeTextHolder) convertView.getTag();
        }
        final MTOUserNotice mto = (MTOUserNotice) items.get(position);
        // The image view is visible while the notice is unread and hidden once read, set both ways
        // so a recycled row is correct.
        if (mto.isRead()) {
            viewHolder.thumbnail.setVisibility(View.GONE);
        } else {
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
        }
        viewHolder.countView.setText(mto.title());
        String time = com.bumptech.glide.DateTimeLabels.formatNoticeDate(mto.created());
        viewHolder.authorView.setText(time);
        // noticeType 1 and 2 get their own labels and every other value, 0 included, gets the
        // R.string.final_notice label.
        int type = mto.noticeType();
        String tmp = null;
        if (type == 1) {
            tmp = BaseApplication.sContext.getString(R.string.system_notice);
        } else if (type == 2) {
            tmp = BaseApplication.sContext.getString(R.string.tech_notice);
        } else {
            tmp = BaseApplication.sContext.getString(R.string.final_notice);
        }
        viewHolder.titleView.setText(tmp);
        return convertView;
    }

    /**
     * Proceeds row for mode 16. Type 1 positions are day headers from MTOUserDailyProceeds and
     * type 0 positions are single MTOUserProceeds entries, matching what getItem returns for each
     * kind of position.
     */
    private final View proceedsView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        SevenViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SevenViewHolder();
            switch (type) {
                case 0:
                    // Type 0 uses cell_proceeds and fills five views; type 1 uses
                    // cell_sub_proceeds and fills only detailView and noteView, so each binding
                    // branch checks one of its own views before writing.
                    convertView = inflater.inflate(R.layout.cell_proceeds, null);

                    viewHolder.titleView = convertView.findViewById(R.id.application_info_item_name);
                    viewHolder.authorView = convertView.findViewById(R.id.bt_save_later);
                    viewHolder.countView = convertView.findViewById(R.id.fuwufei);
                    viewHolder.dateView = convertView.findViewById(R.id.qualification_certificate_icon_imageview);
                    viewHolder.rootView = convertView.findViewById(R.id.content_view);

                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.cell_sub_proceeds, null);
                    viewHolder.detailView = convertView.findViewById(R.id.liulanliang_txt);
                    viewHolder.noteView = convertView.findViewById(R.id.liulanliang_number);
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SevenViewHolder) convertView.getTag();
        }


        switch (type) {
            case 0:
                if (viewHolder.titleView != null) {
                    MTOUserProceeds item = (MTOUserProceeds) getItem(position);
                    // The R.string.custom_proceeds pattern receives the item name; the date uses
                    // MTODataConverter's short date-time form.
                    String title = BaseApplication.sContext.getString(R.string.custom_proceeds);
                    title = String.format(title, item.itemName());

                    viewHolder.titleView.setText(title);
                    String dateString = MTODataConverter.localizedDateTimeShortFrom(item.created());
                    viewHolder.authorView.setText(dateString);
                    String proceedsStatus = null;
                    int payMethod = item.payMethod();
                    // Method codes 1 to 3 map to payment-method strings; any other code gives an
                    // empty label.
                    if (payMethod == 1) {
                        proceedsStatus = BaseApplication.sContext.getString(R.string.wxpay);
                    } else if (payMethod == 2) {
                        proceedsStatus = BaseApplication.sContext.getString(R.string.iap);
                    } else if (payMethod == 3) {
                        proceedsStatus = BaseApplication.sContext.getString(R.string.alipay);
                    } else {
                        proceedsStatus = "";
                    }

                    viewHolder.countView.setText(proceedsStatus);

                    // Proceeds are printed with two decimals under Locale.US: 12.5 reads "12.50".
                    String price = String.format(Locale.US, "%.2f", item.proceeds());

                    viewHolder.dateView.setText(price);
                }
                break;
            case 1:
                if (viewHolder.detailView != null) {
                    MTOUserDailyProceeds item = (MTOUserDailyProceeds) getItem(position);

                    // The day header joins year, month and day with hyphens through %s, which
                    // prints each value as given without adding any padding.
                    String dateString = String.format(Locale.US, "%s-%s-%s", item.year(), item.month(), item.day());

                    viewHolder.detailView.setText(dateString);

                    // R.string.proceeds_count is filled with the day's proceeds and transaction
                    // count, in that order.
                    String counter = String.format(BaseApplication.sContext.getString(R.string.proceeds_count), item.proceeds(), item.transCount());

                    viewHolder.noteView.setText(counter);
                }
                break;
        }

        return convertView;
    }

    /**
     * Custom test row for an MTOCustomTest: exam title, a question-count and date line, and the
     * answer score or an unanswered label.
     */
    private final View customTestView(int position, View convertView, ViewGroup parent) {
        CustomTestHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CustomTestHolder();
            convertView = inflater.inflate(R.layout.cell_custom_test, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.ssss);
            viewHolder.infoView = convertView.findViewById(R.id.resource_jane_nickname_textview);
            viewHolder.scoreView = convertView.findViewById(R.id.cell_chat_l_time_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomTestHolder) convertView.getTag();
        }

        final MTOCustomTest test = (MTOCustomTest) items.get(position);
        viewHolder.titleView.setText(test.exam().title());

        // The info line is the R.string.qcount_ text with the question count, then " | ", then the
        // formatted creation date.
        String info = String.format(BaseApplication.sContext.getString(R.string.qcount_), test.exam().questionsCount());

        info += " | " + com.bumptech.glide.DateTimeLabels.formatDate(test.exam().created());
        viewHolder.infoView.setText(info);

        String strScore;
        // answerStatus 0 means no score is shown: the R.string.unread text appears in red.
        if (test.answerStatus() == 0) {
            strScore = BaseApplication.sContext.getString(R.string.unread);
            LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.red, BaseApplication.getInstance(), R.attr.normalColor, viewHolder.scoreView);
        } else {
            strScore = String.format(Locale.US, "%.2f", test.answerScore());
            // A score equal to or above the pass score is green: with a pass score of 60, 60.0
            // reads "60.00" in green and 59.5 reads "59.50" in red.
            if (test.answerScore() >= test.passScore()) {
                LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.green, BaseApplication.getInstance(), R.attr.passColor, viewHolder.scoreView);
            } else
                LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.red, BaseApplication.getInstance(), R.attr.normalColor, viewHolder.scoreView);
        }

        viewHolder.scoreView.setText(strScore);


        return convertView;
    }

    /**
     * Indexed row for mode 18; it binds like the default branch but uses cell_checked_title and
     * shows no explanation.
     */
    private final View indexedItemView(int position, View convertView, ViewGroup parent) {
        IndexedItemHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new IndexedItemHolder();
            convertView = inflater.inflate(R.layout.cell_checked_title, parent, false);
            viewHolder.indexView = convertView.findViewById(R.id.tv_menu_name);
            viewHolder.textView = convertView.findViewById(R.id.txt_order);
            viewHolder.answerView = convertView.findViewById(R.id.txt_order_desc2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IndexedItemHolder) convertView.getTag();
        }
        ExamAttempt attempt = (ExamAttempt) items.get(position);
        LayoutUtil.setIntText(viewHolder.indexView, attempt.index + 1);
        viewHolder.textView.setText(attempt.text);
        viewHolder.answerView.setText(attempt.answer);

        return convertView;
    }

    /**
     * Question list row for an ExamSetting: a text line and a count line ending in a fixed suffix.
     */
    private final View questionView(int position, View convertView, ViewGroup parent) {
        QuestionHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new QuestionHolder();
            convertView = inflater.inflate(R.layout.cell_question, parent, false);
            viewHolder.textView = convertView.findViewById(R.id.ssss);
            viewHolder.numberView = convertView.findViewById(R.id.resource_jane_nickname_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionHolder) convertView.getTag();
        }
        ExamSetting setting = (ExamSetting) items.get(position);

        String txt;
        String number;

        // Enabled settings indent the color text with four spaces; the count is order followed by
        // the suffix in both branches.
        if (setting.enabled) {
            txt = StringUtils.concat("    ", setting.color);
            number = setting.order + "\u9898";
        } else {
            // Disabled settings are numbered from width + 1: with width 0 and color "Intro" the
            // text is "1. Intro"; with an empty color a fixed pattern is filled with width + 1
            // twice.
            if (TextUtils.isEmpty(setting.color)) {
                txt = String.format("%d. \u7b2c%d\u5173", setting.width + 1, setting.width + 1);
            } else {
                txt = String.format("%d. %s", setting.width + 1, setting.color);
            }

            number = setting.order + "\u9898";
        }

        viewHolder.textView.setText(txt);
        viewHolder.numberView.setText(number);

        return convertView;
    }

    /**
     * Ranking row for mode 20, using the same layout and holder as mode 1 but showing score, time
     * used and creation time in the detail line.
     */
    private final View recordView(int position, View convertView, ViewGroup parent) {
        RecordRowHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new RecordRowHolder();
            convertView = inflater.inflate(R.layout.cell_ranking, parent, false);
            viewHolder.placeholderView = convertView.findViewById(R.id.contact_thumbnail_container);
            viewHolder.avatarView = convertView.findViewById(R.id.createtaskactivity_cat_avatar_logo_circle_imageview);
            viewHolder.titleView = convertView.findViewById(R.id.cell_record_thumb_score_textView);
            viewHolder.nameView = convertView.findViewById(R.id.phone_name);
            viewHolder.detailView = convertView.findViewById(R.id.cell_record_thumb_datetime_textView);
            viewHolder.scoreView = convertView.findViewById(R.id.cell_record_thumb_nickname_textView);
            viewHolder.markView = convertView.findViewById(R.id.avatar_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordRowHolder) convertView.getTag();
        }


        final ExamRankItem item = (ExamRankItem) items.get(position);

        if (item.isSelf) {
            viewHolder.titleView.setText("");
            viewHolder.markView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setText("" + item.rank);
            viewHolder.markView.setVisibility(View.GONE);
        }


        viewHolder.nameView.setText(item.name);
        // The people count uses index + 1: index 4 reads "5" followed by the R.string.people
        // label.
        String numStr = String.format(Locale.US, "%d %s", item.index + 1, BaseApplication.sContext.getString(R.string.people));

        String correctStr;

        correctStr = BaseApplication.sContext.getString(R.string.used_time);
        // Time used is the R.string.used_time label, a space and
        // MTODataConverter.localizedDuration of the duration.
        correctStr = StringUtils.concat(correctStr, " ", MTODataConverter.localizedDuration(item.duration));

        // The detail text becomes the R.string.chengji label with the score to two decimals, then
        // the time-used text, then a line break and the created label with the localized creation
        // date-time, giving two lines.
        correctStr = String.format(Locale.US, "%s %.2f", BaseApplication.sContext.getString(R.string.chengji), item.score) + " " + correctStr;
        correctStr += "\n" + StringUtils.concat(BaseApplication.sContext.getString(R.string.created), " ", MTODataConverter.localizedDateTimeFrom(item.created));


        String avatarUrl = "";
        if (item.hasThumbnail) {
            avatarUrl = ViewUtilsBase.getContactManager().getThumbnailURL(item.thumbnailId);
        }
        // As in mode 1, an empty URL is requested when the entry has no thumbnail, here with the
        // number 8 passed to AvatarLoadCallback.
        ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.avatarView, new AvatarLoadCallback(viewHolder.placeholderView, viewHolder.avatarView, 8));

        // The user's own entry shows the rank string in the score column instead of the people
        // count. The detail line is visible either way.
        if (item.isSelf) {
            viewHolder.scoreView.setText(String.format(Locale.US, BaseApplication.sContext.getString(R.string.paiming_), item.rank));
            viewHolder.detailView.setText(correctStr);
            viewHolder.detailView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.scoreView.setText(numStr);
            viewHolder.detailView.setVisibility(View.VISIBLE);
            viewHolder.detailView.setText(correctStr);
        }

        return convertView;
    }
}
