/*
 * Backs a list in one of two layouts chosen by mode. Mode 0 shows group exam rows from an
 * ArrayList of GroupItem, with header labels, a code or start status, a score and a count badge.
 * Any other mode shows one progress button per question of an MTOEditExam, plus a trailing "+"
 * cell. The caller must set the public fields data, context, inflater and sectionIndex before the
 * list asks for rows, and their expected types depend on mode. Rows reuse convertView through
 * holders kept in the view tag, so every bind resets text, style and visibility.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.DispatchClickListener;
import app.data.property.GroupItem;
import com.quasavo.mtestm.view.BadgeView;
import app.util3.ViewUtilsBase;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.view.ButtonProgressView;

import holder.ProgressHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public final class ExamItemAdapter extends BaseAdapter {

    /**
     * Mode 0 uses it to build each row's badge; other modes cast it to BaseActivity for theme
     * colours, so there it must be one.
     */
    public Context context;

    /**
     * An ArrayList<GroupItem> in mode 0 and an MTOEditExam otherwise; the wrong type throws
     * ClassCastException on the first getCount.
     */
    public Serializable data;

    /**
     * Cast to LayoutInflater in mode 0 only; other modes inflate from context instead.
     */
    public Object inflater;

    /**
     * In mode 0, the row that gets the section header and from which rows show code and score. In
     * other modes, the section whose questions are listed when the exam has sections.
     */
    public int sectionIndex;

    public final int mode;

    public ExamItemAdapter(int modeVal) {

        mode = modeVal;
    }

    @Override
    public final int getCount() {

        switch (mode) {

            case 0: {

                return ((ArrayList<GroupItem>) data).size();
            }

            default: {

                // The extra 1 is the trailing "+" cell: a section with 5 questions yields 6 cells,
                // with position 5 being "+".
                MTOEditExam exam = (MTOEditExam) data;
                int cnt = exam.hasSection() ? exam.questionsCountInSection(sectionIndex) : exam.questionsCount();
                return cnt + 1;
            }
        }
    }

    @Override
    public final Object getItem(int position) {

        switch (mode) {
            case 0: {
                return ((ArrayList<GroupItem>) data).get(position);
            }

            default: {
                // Other modes expose no item objects; getView reads the exam by position instead.
                return null;
            }
        }
    }

    @Override
    public final long getItemId(int position) {

        switch (mode) {

            case 0: {

                return position;
            }
            default: {

                return position;
            }
        }
    }

    /**
     * Mode 1 declares a single view type 0, so every recycled view handed back is a ProgressHolder
     * row.
     */
    @Override
    public int getViewTypeCount() {

        switch (mode) {

            case 1: {

                return 1;
            }
            default: return super.getViewTypeCount();
        }
    }

    @Override
    public int getItemViewType(int position) {

        switch (mode) {

            case 1: {
                return 0;
            }
            default: return super.getItemViewType(position);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        switch (mode) {

            case 0: {

                View v;

                ExamItemHolder holder;

                // Views are looked up once per inflated row and kept in the holder, along with a
                // BadgeView attached to the avatar, so a recycled row reuses its badge.
                if (convertView == null) {

                    holder = new ExamItemHolder();

                    v = ((LayoutInflater) inflater).inflate(R.layout.group_user_exam_item, parent, false);
                    holder.nameText = v.findViewById(R.id.examNameText);
                    holder.codeText = v.findViewById(R.id.codeText);
                    holder.scoreText = v.findViewById(R.id.scoreText);
                    holder.statusText = v.findViewById(R.id.signText);
                    holder.avatarView = v.findViewById(R.id.avatarImage);
                    holder.badge = new BadgeView(context, holder.avatarView);
                    holder.hintText = v.findViewById(R.id.hintText);

                    v.setTag(holder);

                } else {

                    v = convertView;
                    holder = (ExamItemHolder) v.getTag();
                }

                // The section header is checked first, so when sectionIndex is 0 the first row
                // gets the section title, not the common one.
                if (position == sectionIndex) {

                    holder.statusText.setText(BaseApplication.sContext.getString(R.string.group_user_exam_secrion_title));
                    holder.statusText.setVisibility(View.VISIBLE);
                } else if (position == 0) {

                    holder.statusText.setText(BaseApplication.sContext.getString(R.string.group_user_exam_common_title));
                    holder.statusText.setVisibility(View.VISIBLE);
                } else {

                    holder.statusText.setVisibility(View.GONE);
                }

                // Rows from sectionIndex on show code and score. Earlier rows put a started or
                // not-started label in codeText and hide the score. Every branch sets all three
                // visibilities because the row may be recycled.
                if (position >= sectionIndex) {

                    holder.codeText.setVisibility(View.VISIBLE);
                    holder.scoreText.setVisibility(View.VISIBLE);
                    holder.hintText.setVisibility(View.GONE);

                    holder.codeText.setText(((ArrayList<GroupItem>) data).get(position).code);
                } else {

                    holder.codeText.setVisibility(View.VISIBLE);
                    holder.scoreText.setVisibility(View.GONE);
                    holder.hintText.setVisibility(View.GONE);

                    if (((ArrayList<GroupItem>) data).get(position).started) {

                        holder.codeText.setText(BaseApplication.sContext.getString(R.string.dlg_begin_exam_common_mode_doing));
                    } else {

                        holder.codeText.setText(BaseApplication.sContext.getString(R.string.dlg_begin_exam_common_mode_notstart));
                    }
                }

                holder.nameText.setText(((ArrayList<GroupItem>) data).get(position).name);
                holder.scoreText.setText(((ArrayList<GroupItem>) data).get(position).score);

                int badgeCount = ((ArrayList<GroupItem>) data).get(position).newCount + ((ArrayList<GroupItem>) data).get(position).unreadCount;

                BadgeView badge = holder.badge;

                // The count is newCount plus unreadCount. A count of 0 hides the badge, and above
                // 99 shows "99+". Below 10 the number is padded with spaces, so 7 becomes " 7 ",
                // and 10 to 99 is shown as is, so 42 becomes "42".
                if (badgeCount == 0) {

                    badge.hide();
                } else {

                    if (badgeCount > 99) {

                        badge.setText("99+");
                    } else {

                        if (badgeCount < 10) {

                            badge.setText(" " + badgeCount + " ");
                        } else {

                            badge.setText(badgeCount + "");
                        }
                    }

                    badge.setTextColor(Color.WHITE);
                    badge.setTextSize(12);
                    badge.setBadgePosition(5);
                    badge.show();
                }

                return v;
            }

            default: {

                BaseActivity baseActivity = (BaseActivity) context;
                // Both theme colours are read on every bind and are used below for valid cells and
                // the "+" cell.
                int color = baseActivity.getAttrColor(R.attr.colorPrimary, BaseApplication.sContext.getColor(R.color.colorPrimary));
                int textColor = baseActivity.getAttrColor(R.attr.colorOnPrimary, BaseApplication.sContext.getColor(R.color.colorOnPrimary));
                View v;

                ProgressHolder holder;

                if (convertView == null) {

                    holder = new ProgressHolder();

                    LayoutInflater factory = LayoutInflater.from(context);
                    // Inflated with a null root, so layout_ attributes on the item's root element
                    // are not applied.
                    v = factory.inflate(R.layout.text_progress_button_item, null);
                    holder.button = v.findViewById(R.id.progressButton);
                    // These are creation defaults; the bind code below restyles each cell, since a
                    // recycled button may carry another cell's style.
                    holder.button.setSupport(true);
                    holder.button.setStrokeWidth(ViewUtilsBase.dpToPx(1));
                    holder.button.setStrokeColor(Color.parseColor("#A1A1A1"));
                    holder.button.setWrongColor(Color.parseColor("#EF6B6C"));
                    holder.button.setCorrectColor(color);

                    v.setTag(holder);
                } else {

                    v = convertView;
                    holder = (ProgressHolder) v.getTag();
                }

                MTOEditExam exam = (MTOEditExam) data;
                if (exam.hasSection()) {

                    // Positions below the section's question count are questions; the one position
                    // past them is the "+" cell.
                    if (position < exam.questionsCountInSection(sectionIndex)) {

                        int index = exam.getSectionQuestionPosition(sectionIndex, position);

                        MTOEditExamItem item = exam.getItem(index);

                        // Valid items draw as filled buttons with a stroke and on-primary text.
                        // Invalid ones drop the stroke and fill, use the wrong colour and take
                        // primary-coloured text.
                        if (item.isValid(exam.hasScore())) {

                            holder.button.setStrokeWidth(ViewUtilsBase.dpToPx(1));
                            holder.button.setCorrectPercent(1);
                            holder.button.setCorrectColor(color);
                            holder.button.setTextColor(textColor);
                        } else {

                            holder.button.setStrokeWidth(0);
                            holder.button.setCorrectPercent(0);
                            holder.button.setWrongColor(Color.parseColor("#EF6B6C"));
                            holder.button.setTextColor(color);
                        }

                        // questionno is zero-based; labels show questionno + 1.
                        int questionno = exam.getQuestionNo(index);

                        if (exam.hasScore()) {

                            // Locale.US keeps the decimal point a '.' whatever the device locale;
                            // questionno 2 with score 1.5 gives "3 1.50".
                            String tmp = String.format(Locale.US, "%d %.2f", questionno + 1, item.score());
                            String shortString = MiscHelpers.numberText(questionno + 1);
                            holder.button.setText(tmp);
                            // The spans assume numberText's result is as long as the number
                            // written by %d. Then [0, len) enlarges the number to 19dp, [len + 1,
                            // end) shrinks the score to 12dp, and the space at len stays unstyled.
                            // For "3 1.50" with len 1, "3" is 19dp and "1.50" is 12dp. If len is
                            // 0, the plain text set above remains.
                            int len = shortString.length();
                            if (len > 0) {

                                SpannableString spannableString = new SpannableString(tmp);

                                spannableString.setSpan(new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                spannableString.setSpan(new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(12)), len + 1, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.button.setText(spannableString);
                            }
                        } else {

                            String shortString = MiscHelpers.numberText(questionno + 1);
                            holder.button.setText(shortString);
                        }
                    } else {

                        // The "+" cell gets the filled valid style, so it never keeps the invalid
                        // look of a recycled button.
                        holder.button.setStrokeWidth(ViewUtilsBase.dpToPx(1));
                        holder.button.setCorrectPercent(1);
                        holder.button.setCorrectColor(color);
                        holder.button.setTextColor(textColor);
                        holder.button.setText("+");
                    }
                } else {

                    // For an unsectioned exam the same rules apply across the whole exam through
                    // questionsCount and getQuestionPosition; position questionsCount is the "+"
                    // cell.
                    if (position < exam.questionsCount()) {

                        int index = exam.getQuestionPosition(position);

                        MTOEditExamItem item = exam.getItem(index);

                        if (item.isValid(exam.hasScore())) {

                            holder.button.setStrokeWidth(ViewUtilsBase.dpToPx(1));
                            holder.button.setCorrectPercent(1);
                            holder.button.setCorrectColor(color);
                            holder.button.setTextColor(textColor);
                        } else {

                            holder.button.setStrokeWidth(0);
                            holder.button.setCorrectPercent(0);
                            holder.button.setWrongColor(Color.parseColor("#EF6B6C"));
                            holder.button.setTextColor(color);
                        }

                        int questionno = exam.getQuestionNo(index);

                        if (exam.hasScore()) {

                            String tmp = String.format(Locale.US, "%d %.2f", questionno + 1, item.score());
                            String shortString = MiscHelpers.numberText(questionno + 1);
                            holder.button.setText(tmp);
                            int len = shortString.length();
                            if (len > 0) {

                                SpannableString spannableString = new SpannableString(tmp);

                                spannableString.setSpan(new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                spannableString.setSpan(new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(12)), len + 1, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.button.setText(spannableString);
                            }
                        } else {

                            String shortString = MiscHelpers.numberText(questionno + 1);
                            holder.button.setText(shortString);
                        }
                    } else {

                        holder.button.setStrokeWidth(ViewUtilsBase.dpToPx(1));
                        holder.button.setCorrectPercent(1);
                        holder.button.setCorrectColor(color);
                        holder.button.setTextColor(textColor);
                        holder.button.setText("+");
                    }
                }

                // A new listener is set on each bind so it carries this cell's current position,
                // not the position the recycled button last showed.
                holder.button.setOnClickListener(new DispatchClickListener(position, 22, this));

                return v;
            }
        }
    }
}
