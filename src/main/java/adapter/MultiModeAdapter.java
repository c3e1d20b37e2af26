/*
 * Serves four kinds of adapter rows from one class, chosen by the final mode, and reuses the
 * untyped fields options, parent, data and source for different objects in each mode. Mode 1 lists
 * MediaMeta sections, each with a nested grid backed by a mode 0 instance whose parent is the
 * section adapter. Mode 0 reads its inflater from that parent's data and the score host from the
 * parent's parent. Mode 2 lists MTOUser rows with follow state, and any other mode lists numbered
 * rows with a spinner of choices. For instances built with the int constructor, the caller must
 * assign the fields before the list draws.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import app.click.DispatchClickListener;

import edit.SpinnerRowHolder;
import edit.SpinnerSelectListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.data.property.MediaMeta;

import app.dispatch.LayoutUtil;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ModifyExamScoreActivity;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;

import java.util.ArrayList;
import java.util.Locale;

public final class MultiModeAdapter extends BaseAdapter {
    /**
     * 0 is the score grid, 1 the section list, 2 the user list, and any other value gives spinner
     * rows.
     */
    public final int mode;
    /**
     * String[] of current choices in spinner modes, float[] of scores in mode 0, and the Context
     * used for strings in modes 1 and 2.
     */
    public Object options;
    /**
     * String[] of all choices in spinner modes, the owning section adapter in mode 0, the
     * ScoreEditHost in mode 1 that grid cells reach through it, and the PositionCallback in mode
     * 2.
     */
    public Object parent;
    /**
     * Context in spinner modes, int[] of question numbers in mode 0, the LayoutInflater in mode 1,
     * and the MTOUser list in mode 2.
     */
    public Object data;
    /**
     * String[] of row labels in spinner modes, boolean[] of flags in mode 0, the MediaMeta list in
     * mode 1, and the LayoutInflater in mode 2.
     */
    public Object source;

    @Override
    public int getViewTypeCount() {
        // Mode 3 fixes one view type and type 0; other modes fall back to BaseAdapter, whose
        // defaults are the same.
        switch (mode) {
            case 3:
                return 1;
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int r) {
        switch (mode) {
            case 3:
                return 0;
        }
        return super.getItemViewType(r);
    }

    public MultiModeAdapter(int r) {
        mode = r;
    }

    /**
     * Mode 2 setup: starts with an empty user list and gets its inflater from the given Context.
     */
    public MultiModeAdapter(Context a, PositionCallback b) {
        mode = 2;
        data = new ArrayList<MTOUser>();
        options = a;
        parent = b;
        source = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Mode 0 setup for one section's grid: getCount uses b's length while getView indexes c and d
     * at the same position, so c and d must be at least as long as b.
     */
    public MultiModeAdapter(MultiModeAdapter a, int b[], boolean c[], float d[]) {
        mode = 0;
        parent = a;
        data = b;
        source = c;
        options = d;
        int s = b.length;
    }

    @Override
    public int getCount() {
        int count = 0;
        switch (mode) {
            default:
                // Any mode other than 0, 1 or 2 counts the label array.
                count = ((String[]) source).length;
                break;
            case 0:
                count = ((int[]) data).length;
                break;
            case 1:
                count = ((ArrayList) source).size();
                break;
            case 2:
                count = ((ArrayList) data).size();
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int r) {
        // Spinner modes return null for every position.
        Object result = null;
        switch (mode) {
            case 0:
                result = Integer.valueOf(((int[]) data)[r]);
                break;
            case 1:
                result = ((ArrayList) source).get(r);
                break;
            case 2:
                result = ((ArrayList) data).get(r);
                break;
        }
        return result;
    }

    @Override
    public long getItemId(int r) {
        return r;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int status = 0;

        Context context;
        switch (mode) {
            default:
                SpinnerRowHolder holder = null;
                context = (Context) data;
                if (convertView == null) {
                    holder = new SpinnerRowHolder();
                    // Spinner rows inflate with the Context kept in data and no parent view.
                    convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
                    holder.button = convertView.findViewById(R.id.choice_spinner_btn);
                    holder.label = convertView.findViewById(R.id.choice_spinerr_txt);
                    holder.spinner = convertView.findViewById(R.id.choice_spinner_sel);
                    convertView.setTag(holder);
                } else {
                    holder = (SpinnerRowHolder) convertView.getTag();
                }
                holder.button.setBackgroundResource(R.drawable.btn_multiedit_bg);
                // The button shows the row number counted from 1.
                holder.button.setText(String.format(Locale.US, "%d", position + 1));
                holder.label.setText(((String[]) source)[position]);
                ArrayList<String> choiceList = new ArrayList<String>();
                String[] choice = (String[]) options;
                // The current choice goes first. For example, with all choices {A, B, C} and
                // current choices {A, C}, row 0 gets [A, B, ""] and row 1 gets [C, B, ""].
                choiceList.add(choice[position]);
                // offer every choice that is not among the current ones
                String[] allchoice = (String[]) this.parent;
                for (String sNext : allchoice) {
                    int cmp = 0;
                    while (cmp < choice.length && !sNext.equals(choice[cmp])) {
                        cmp++;
                    }
                    if (cmp >= choice.length) {
                        choiceList.add(sNext);
                    }
                }
                // The empty entry is added only when the current choice is non-blank, so a blank
                // row does not get a second empty entry from this step.
                if (choice[position].trim().length() > 0) {
                    choiceList.add("");
                }

                // status first holds the size used to allocate the array, then serves as the copy
                // index.
                status = choiceList.size();
                String[] data1 = new String[status];
                for (status = 0; status < choiceList.size(); status++) {
                    data1[status] = choiceList.get(status);
                }

                ArrayAdapter adapter1 = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, data1);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.spinner.setAdapter(adapter1);
                // Index 0 is always the row's current choice, because it was added first.
                holder.spinner.setSelection(0);
                holder.spinner.setOnItemSelectedListener(new SpinnerSelectListener(this, position));
                return convertView;
            // Grid cells inflate through the parent section adapter's LayoutInflater, since this
            // instance holds no inflater of its own.
            case 0:
                Object holder1 = null;
                MultiModeAdapter pa = (MultiModeAdapter) this.parent;
                if (convertView == null) {
                    holder1 = new ProgressButtonHolder();
                    view = ((LayoutInflater) pa.data).inflate(R.layout.gridviewcell_multiple_button, null);
                    ((ProgressButtonHolder) holder1).progressButton = view.findViewById(R.id.qa_marker_button);
                    view.setTag(holder1);
                } else {
                    holder1 = (ProgressButtonHolder) convertView.getTag();
                    view = convertView;
                }
                int[] numbers = (int[]) data;
                String text = com.google.android.material.datepicker.MiscHelpers.numberText(numbers[position]);
                ((ProgressButtonHolder) holder1).progressButton.setText(text);
                ((ProgressButtonHolder) holder1).progressButton.setSupport(true);
                ((ProgressButtonHolder) holder1).progressButton.setStrokeWidth(ViewUtilsBase.dpToPx(1));
                ((ProgressButtonHolder) holder1).progressButton.setStrokeColor(Color.parseColor("#A1A1A1"));
                ((ProgressButtonHolder) holder1).progressButton.setWrongColor(BaseApplication.getInstance().getAttrColor(R.attr.markAnsWrongFontColor, BaseApplication.sContext.getColor(R.color.singleColSel)));

                // Flagged cells are coloured by score and manual marking and show the number with
                // the score; unflagged cells keep the plain number in the no-answer colour.
                if (((boolean[]) source)[position])
                {
                    ((ProgressButtonHolder) holder1).progressButton.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.gridBtnFontColor, BaseApplication.sContext.getColor(R.color.manualBtnRightAnsFontColor)));

                    float score = ((float[]) options)[position];
                    boolean allowAnswer = false;
                    // A score below 0.1 counts as zero and turns the text red. Otherwise the
                    // manual-marking lookup decides: allowAnswer true switches to the right-answer
                    // colour, false keeps the colour set above.
                    if (score < 0.1) {
                        ((ProgressButtonHolder) holder1).progressButton.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.appNoAnsRedColor, BaseApplication.sContext.getColor(R.color.deleteButtonRed)));
                    } else {
                        ScoreEditHost host = ((ScoreEditHost) pa.parent);
                        ModifyExamScoreViewModel viewModel = (ModifyExamScoreViewModel) ((ModifyExamScoreActivity) host).getViewModel();
                        // The question number is 1-based, so the marking lookup takes
                        // numbers[position] - 1.
                        allowAnswer = ViewUtilsBase.getExamManager().localGetQuestionManualMarking(viewModel.examId, numbers[position] - 1).allowAnswer();
                    }
                    if (allowAnswer) {
                        ((ProgressButtonHolder) holder1).progressButton.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.manualBtnRightAnsFontColor, BaseApplication.sContext.getColor(R.color.gridBtnFont)));
                    }
                    // For example, number 7 with score 2.5 gives "7 2.50"; Locale.US keeps the dot
                    // as the decimal separator.
                    String report = String.format(Locale.US, "%d %.2f", numbers[position], score);
                    String markNO = com.google.android.material.datepicker.MiscHelpers.numberText(numbers[position]);
                    ((ProgressButtonHolder) holder1).progressButton.setText(report);
                    status = markNO.length();
                    // The first markNO.length() characters get 19dp and the characters from
                    // markNO.length() + 1 to the end get 12dp. With a one-character markNO, "7
                    // 2.50" shows "7" large and "2.50" small. An empty markNO leaves the unstyled
                    // report.
                    if (status > 0) {
                        SpannableString ss = new SpannableString(report);
                        AbsoluteSizeSpan ss1 = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19));
                        ss.setSpan(ss1, 0, status, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss1 = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(12));
                        ss.setSpan(ss1, status + 1, report.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((ProgressButtonHolder) holder1).progressButton.setText(ss);
                    }

                } else
                {
                    ((ProgressButtonHolder) holder1).progressButton.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.gridBtnFontNoColor, BaseApplication.sContext.getColor(R.color.manualBtnAnsFontColor)));
                }
                return view;
            case 1:
                // Section rows show the name and a subtitle formatted from ratio. Each bind gives
                // the nested grid a new mode 0 adapter with this adapter as parent, so its cells
                // can reach the inflater and host.
                GridSectionHolder holder4 = null;
                if (convertView == null) {
                    holder4 = new GridSectionHolder();
                    convertView = ((LayoutInflater) data).inflate(R.layout.grid_one_section, parent, false);
                    holder4.gridView = convertView.findViewById(R.id.gridview);
                    holder4.title = convertView.findViewById(R.id.lis_one_level_txt_tit);
                    holder4.subtitle = convertView.findViewById(R.id.lis_one_level_txt_sub);
                    convertView.setTag(holder4);
                } else {
                    holder4 = (GridSectionHolder) convertView.getTag();
                }
                holder4.title.setText(((ArrayList<MediaMeta>) source).get(position).name);
                String subtitle = String.format(Locale.US, ((Context) options).getString(R.string.UpdateOneLevel_text_gridsubtitle), ((ArrayList<MediaMeta>) source).get(position).ratio);
                holder4.subtitle.setText(subtitle);
                holder4.gridView.setAdapter(new MultiModeAdapter(this, ((ArrayList<MediaMeta>) source).get(position).sizes, ((ArrayList<MediaMeta>) source).get(position).flags, ((ArrayList<MediaMeta>) source).get(position).weights));
                // Grid item clicks go through ScoreItemClickListener with the section position.
                holder4.gridView.setOnItemClickListener(new ScoreItemClickListener(this, position));
                return convertView;
            case 2:
                FollowUserHolder holder3 = null;
                if (convertView == null) {
                    holder3 = new FollowUserHolder();
                    convertView = ((LayoutInflater) source).inflate(R.layout.listviewcell_mystudent, parent, false);
                    holder3.rootView = convertView.findViewById(R.id.root_layout);
                    holder3.avatar = convertView.findViewById(R.id.listviewcell_mystudent_img);
                    holder3.nameView = convertView.findViewById(R.id.listviewcell_mystudent_txt_name);
                    holder3.descView = convertView.findViewById(R.id.listviewcell_mystudent_txt_desc);
                    holder3.detailView = convertView.findViewById(R.id.listviewcell_mystudent_btn_follow);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (FollowUserHolder) convertView.getTag();
                }

                MTOUser student = ((ArrayList<MTOUser>) data).get(position);
                holder3.nameView.setText(student.name());

                String desc = student.desc();
                if (TextUtils.isEmpty(desc)) {
                    // A missing description is replaced by the MyPublicProfile_text_nodesc string
                    // before the udbpdf_txt_desc prefix is added.
                    desc = ((Context) options).getString(R.string.MyPublicProfile_text_nodesc);//i18n
                }
                desc = ((Context) options).getString(R.string.udbpdf_txt_desc) + ": " + desc;//i18n
                holder3.descView.setText(desc);

                // Follow state sets both the button label and its colour, from the given colour
                // attribute with a fallback colour resource.
                if (student.isMyFollow()) {
                    holder3.detailView.setText(((Context) options).getString(R.string.followProcess_text_heFollowYou));//i18n
                    LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.manualBtnAnsFontColor, BaseApplication.getInstance(), R.attr.gridBtnFontNoColor, holder3.detailView);
                } else {
                    holder3.detailView.setText(((Context) options).getString(R.string.udbkit_txt_withdraw));//i18n
                    LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.deleteButtonRed, BaseApplication.getInstance(), R.attr.appNoAnsRedColor, holder3.detailView);
                }
                // The click is dispatched with the row position and code 18.
                holder3.detailView.setOnClickListener(new DispatchClickListener(position, 18, this));
                // The avatar loads asynchronously; AvatarLoadCallback gets the row root, the
                // avatar view and the value 7.
                ImageLoader.getInstance().displayImage(student.thumbnailUrl(), holder3.avatar, new AvatarLoadCallback(holder3.rootView, holder3.avatar, 7));
                return convertView;
        }
    }
}
