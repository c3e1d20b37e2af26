/*
 * Supplies the cells of one list or grid, chosen by a mode that is fixed at construction together
 * with the host activity that mode expects. Modes 0, 1 and 5 give fixed toolbar rows of icon and
 * label, with 4, 4 and 7 rows. Modes 2, 3 and 4, and every other value, give numbered question
 * buttons whose fill, stroke, text and colors come from the host's view model or from the exam
 * manager. Both getCount and getView cast host according to mode, so a host of the wrong class
 * throws ClassCastException. Each cell caches its views in a holder set as its tag.
 */
package app.exam.ui;

import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ButtonProgressHolder;
import com.quasavo.mtestm.activity.HWMarkAnswerButtonHolder;
import com.quasavo.mtestm.activity.HWReportButtonHolder;
import com.quasavo.mtestm.activity.CreatedHWAnswerReportActivity;
import com.quasavo.mtestm.activity.CreatedHWMarkAnswerActivity;
import com.quasavo.mtestm.activity.CreatedHWReportActivity;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.ModifyExamScoreActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOHomeworkAnswerMark;
import com.quasavo.mtestm.view.ButtonProgressView;
import com.quasavo.mtestm.viewmodel.CreatedHWAnswerReportVM;
import com.quasavo.mtestm.viewmodel.CreatedHWMarkAnswerVM;
import com.quasavo.mtestm.viewmodel.CreatedHWReportViewModel;
import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;

import java.util.Locale;

public final class QuestionGridAdapter extends BaseAdapter {
    /**
     * Mode-to-host pairing: 0 is LELocalExamDetailActivity, 1 UDBHomeActivity, 2
     * CreatedHWAnswerReportActivity, 3 CreatedHWMarkAnswerActivity, 4 CreatedHWReportActivity, 5
     * LocalExamDetailActivity, and any other value ModifyExamScoreActivity.
     */
    public final int mode;
    public final BaseActivity host;

    public QuestionGridAdapter(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public int getCount() {
        // Counts for the data modes are read from the view model on every call, so they follow its
        // current contents. The fixed counts for the toolbar modes must match the rows that
        // getView fills.
        int count;
        switch (mode) {
            case 0:
                count = 4;
                break;
            case 1:
                count = 4;
                break;
            case 2:
                // This is the report exam's question count. getView checks the results and scores
                // arrays against each position, so these arrays may be shorter.
                count = ((CreatedHWAnswerReportVM) ((CreatedHWAnswerReportActivity) host).getViewModel()).exam.questionsCount();
                break;
            case 3:
                // A null answerMarks array yields zero cells.
                MTOHomeworkAnswerMark[] amArr = ((CreatedHWMarkAnswerVM) ((CreatedHWMarkAnswerActivity) host).getViewModel()).answerMarks;
                count = amArr == null ? 0 : amArr.length;
                break;
            case 4:
                count = ((CreatedHWReportViewModel) ((CreatedHWReportActivity) host).getViewModel()).exam.questionsCount();
                break;
            case 5:
                count = 7;
                break;
            default:
                ModifyExamScoreViewModel score;
                score = (ModifyExamScoreViewModel)
                        ((ModifyExamScoreActivity) host).getViewModel();
                // The first entry of sectionCounts is unboxed from Integer to give the cell count.
                count = (Integer) score.sectionCounts.get(0);
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // There are no row objects: getView builds every cell from its position and the host
        // alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Every branch follows one holder pattern. When convertView is null it inflates a layout
        // and tags a holder; otherwise it takes the holder from the tag. A recycled view was
        // produced by this adapter, whose mode never changes, so the tag cast matches the branch.
        switch (mode) {
            case 0: {
                final LELocalExamDetailActivity activity3 = (LELocalExamDetailActivity) host;

                ImageTextHolder textHolder3;
                if (convertView == null) {
                    textHolder3 = new ImageTextHolder();
                    // The layout is inflated with a null parent, so its root gets no layout params
                    // from the grid at inflation time.
                    convertView = activity3.inflater.inflate(R.layout.toolbar_row_item, null);
                    textHolder3.icon = convertView.findViewById(R.id.toolbar_row_icon);
                    textHolder3.label = convertView.findViewById(R.id.toolbar_row_label);
                    convertView.setTag(textHolder3);
                } else {
                    textHolder3 = (ImageTextHolder) convertView.getTag();
                }
                view = convertView;

                // Positions above 2 fall to the last row; with a count of 4, that is only position
                // 3.
                if (position == 0) {
                    textHolder3.icon.setImageResource(R.drawable.finish);
                    textHolder3.label.setText(activity3.getString(2131821947));
                } else if (position == 1) {
                    textHolder3.icon.setImageResource(2131624058);
                    textHolder3.label.setText(activity3.getString(2131821397));
                } else if (position == 2) {
                    textHolder3.icon.setImageResource(R.drawable.back);
                    textHolder3.label.setText(activity3.getString(2131821394));
                } else {
                    textHolder3.icon.setImageResource(R.drawable.destroy);
                    textHolder3.label.setText(activity3.getString(2131821403));
                }
                break;
            }

            case 1: {
                final UDBHomeActivity activity = (UDBHomeActivity) host;
                // Modes 1 and 5 use the activity package's ImageTextHolder, whose fields are
                // imageView and textView, not the holder from this package used by mode 0.
                com.quasavo.mtestm.activity.ImageTextHolder textHolder;
                if (convertView == null) {
                    textHolder = new com.quasavo.mtestm.activity.ImageTextHolder();
                    convertView = activity.layoutInflater.inflate(R.layout.toolbar_row_item, null);
                    textHolder.imageView = convertView.findViewById(R.id.toolbar_row_icon);
                    textHolder.textView = convertView.findViewById(R.id.toolbar_row_label);
                    convertView.setTag(textHolder);
                } else {
                    textHolder = (com.quasavo.mtestm.activity.ImageTextHolder) convertView.getTag();
                }

                view = convertView;
                // Only positions 0 to 3 are set, which matches the count of 4. Any higher position
                // would keep whatever a recycled view last showed.
                if (position == 0) {
                    textHolder.imageView.setImageResource(R.drawable.finish);
                    textHolder.textView.setText(activity.getString(2131821947));
                } else if (position == 1) {
                    textHolder.imageView.setImageResource(R.drawable.man);
                    textHolder.textView.setText(activity.getString(2131821745));
                } else if (position == 2) {
                    textHolder.imageView.setImageResource(R.drawable.key);
                    textHolder.textView.setText(activity.getString(2131821747));
                } else if (position == 3) {
                    textHolder.imageView.setImageResource(2131624078);
                    textHolder.textView.setText(activity.getString(2131821749));
                }
                break;
            }
            case 2: {
                final CreatedHWAnswerReportActivity activity6 = (CreatedHWAnswerReportActivity) host;

                ButtonProgressHolder progressHolder6;
                if (convertView == null) {
                    progressHolder6 = new ButtonProgressHolder();
                    convertView = activity6.inflater.inflate(R.layout.exam_question_button, null);
                    // Only the progress view is cached; its text, stroke, colors and percent are
                    // all set further down.
                    progressHolder6.progressView =
                            convertView.findViewById(R.id.progress_view);
                    convertView.setTag(progressHolder6);
                } else {
                    progressHolder6 = (ButtonProgressHolder) convertView.getTag();
                }
                view = convertView;

                // The button starts with just its number. The label is replaced below only when
                // the exam's maximumScore is positive.
                String s = com.google.android.material.datepicker.MiscHelpers.numberText(position + 1);
                progressHolder6.progressView.setText(s);
                // status stays 0 when results is null or has no entry at this position, and 0 then
                // falls to the last branch below.
                int status = 0;
                if (activity6.<CreatedHWAnswerReportVM>getViewModel().results != null) {
                    if (position >= 0 && position < activity6.<CreatedHWAnswerReportVM>getViewModel().results.length) {
                        status = activity6.<CreatedHWAnswerReportVM>getViewModel().results[position];
                    }
                }

                float gotScore = 0;
                // gotScore stays 0 when scores is null or too short, and the label still shows it,
                // for example "3 0.00" at position 2.
                if (activity6.<CreatedHWAnswerReportVM>getViewModel().exam.maximumScore() > 0) {
                    if (activity6.<CreatedHWAnswerReportVM>getViewModel().scores != null) {
                        if (position >= 0 && position < activity6.<CreatedHWAnswerReportVM>getViewModel().scores.length) {
                            gotScore = activity6.<CreatedHWAnswerReportVM>getViewModel().scores[position];
                        }
                    }
                    // Locale.US keeps the decimal separator a dot. For position 4 with score 2.5,
                    // s is "5 2.50". n is taken from MiscHelpers.numberText's result, so the spans line up with s
                    // only when that result is as long as the %d number.
                    s = String.format(Locale.US, "%d %.2f", position + 1, gotScore);
                    SpannableString scoreSS = new SpannableString(s);
                    String ps = com.google.android.material.datepicker.MiscHelpers.numberText(position + 1);
                    progressHolder6.progressView.setText(s);
                    // The first n characters get 19 dp and the text after the space at index n
                    // gets 12 dp. If n is 0, the plain string set just above remains.
                    int n = ps.length();
                    if (n > 0) {
                        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19.0), false);
                        scoreSS.setSpan(sp, 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(12.0), false);
                        scoreSS.setSpan(sp, n + 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        progressHolder6.progressView.setText(scoreSS);
                    }
                }

                // All properties are set again on every call because a recycled button keeps the
                // stroke, colors and percent of the question it last showed. Colors come from
                // getAttrColor, which takes a theme attribute and, as its second argument, the
                // value of the color resource with the same name.
                progressHolder6.progressView.setSupport(true);
                progressHolder6.progressView.setStrokeWidth(ViewUtilsBase.dpToPx(1.0));
                progressHolder6.progressView.setStrokeColor(Color.parseColor("#A1A1A1"));
                progressHolder6.progressView.setWrongColor(Color.parseColor("#EF6B6C"));
                progressHolder6.progressView.setCorrectColor(Color.parseColor("#4FAB58"));
                // Status 1 gives no stroke and a correct percent of 1.0, and -1 gives no stroke
                // and 0.0; both use the progress text color. Status -2 keeps the 1 dp stroke and
                // replaces the wrong color with the highlight color and highlight text. Any other
                // status, 0 included, does the same but with the plain button text color.
                if (status == 1) {
                    progressHolder6.progressView.setStrokeWidth(0);
                    progressHolder6.progressView.setCorrectPercent(1.0f);
                    progressHolder6.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.btnProgressTextColor, BaseApplication.sContext.getColor(R.color.btnProgressTextColor)));
                } else if (status == -1) {
                    progressHolder6.progressView.setStrokeWidth(0);
                    progressHolder6.progressView.setCorrectPercent(0.0f);
                    progressHolder6.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.btnProgressTextColor, BaseApplication.sContext.getColor(R.color.btnProgressTextColor)));
                } else if (status == -2) {
                    progressHolder6.progressView.setCorrectPercent(0.0f);
                    progressHolder6.progressView.setWrongColor(BaseApplication.getInstance().getAttrColor(R.attr.highlightColor, BaseApplication.sContext.getColor(R.color.highlightColor)));
                    progressHolder6.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.highlightTextColor, BaseApplication.sContext.getColor(R.color.highlightTextColor)));
                } else {
                    progressHolder6.progressView.setCorrectPercent(0.0f);
                    progressHolder6.progressView.setWrongColor(BaseApplication.getInstance().getAttrColor(R.attr.highlightColor, BaseApplication.sContext.getColor(R.color.highlightColor)));
                    progressHolder6.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.buttonTextColor, BaseApplication.sContext.getColor(R.color.buttonTextColor)));
                }

                // postInvalidate asks for a redraw once all setters have run, and it can be called
                // from outside the UI thread.
                progressHolder6.progressView.postInvalidate();
                break;
            }
            case 3: {
                final CreatedHWMarkAnswerActivity activity5 = (CreatedHWMarkAnswerActivity) host;

                HWMarkAnswerButtonHolder progressHolder5;
                if (convertView == null) {
                    progressHolder5 = new HWMarkAnswerButtonHolder();
                    convertView = activity5.inflater.inflate(R.layout.exam_question_button, null);
                    progressHolder5.progressView =
                            convertView.findViewById(R.id.progress_view);
                    convertView.setTag(progressHolder5);
                } else {
                    progressHolder5 = (HWMarkAnswerButtonHolder) convertView.getTag();
                }
                view = convertView;

                // The label starts as position + 1 but is replaced below with the mark's own no()
                // + 1. The number shown therefore follows the mark record rather than the cell
                // position.
                String s = com.google.android.material.datepicker.MiscHelpers.numberText(position + 1);
                progressHolder5.progressView.setText(s);
                MTOHomeworkAnswerMark am = null;
                MTOHomeworkAnswerMark[] amArr = activity5.<CreatedHWMarkAnswerVM>getViewModel().answerMarks;
                if (amArr != null) {
                    if (position >= 0 && position < amArr.length) {
                        am = amArr[position];
                    }
                }

                s = String.format(Locale.US, "%d %.2f", am.no() + 1, am.totalScore());
                SpannableString sS = new SpannableString(s);
                String ps = com.google.android.material.datepicker.MiscHelpers.numberText(am.no() + 1);
                progressHolder5.progressView.setText(s);
                // This uses the same two-size label as mode 2 but larger, with 20 dp for the
                // number and 14 dp after the space. Example: no() of 0 and a total of 7.5 give "1
                // 7.50"; if numberText returns one character, n is 1, the large span is [0,1) and
                // the small span is [2,6).
                int n = ps.length();
                if (n > 0) {
                    AbsoluteSizeSpan sp = new AbsoluteSizeSpan(
                            ViewUtilsBase.dpToPx(20.0), false);
                    sS.setSpan(sp, 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp = new AbsoluteSizeSpan(
                            ViewUtilsBase.dpToPx(14.0), false);
                    sS.setSpan(sp, n + 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    progressHolder5.progressView.setText(sS);
                }

                progressHolder5.progressView.setSupport(true);
                progressHolder5.progressView.setStrokeWidth(ViewUtilsBase.dpToPx(1.0));
                progressHolder5.progressView.setStrokeColor(Color.parseColor("#A1A1A1"));
                progressHolder5.progressView.setWrongColor(Color.parseColor("#EF6B6C"));
                progressHolder5.progressView.setCorrectColor(Color.parseColor("#4FAB58"));
                // Marked answers get a full correct fill and no stroke. Unmarked ones keep the 1
                // dp stroke, with the highlight wrong color and button text color.
                if (am.marked()) {
                    progressHolder5.progressView.setStrokeWidth(0);
                    progressHolder5.progressView.setCorrectPercent(1.0f);
                    progressHolder5.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.btnProgressTextColor, BaseApplication.sContext.getColor(R.color.btnProgressTextColor)));
                } else {
                    progressHolder5.progressView.setCorrectPercent(0.0f);
                    progressHolder5.progressView.setWrongColor(BaseApplication.getInstance().getAttrColor(R.attr.highlightColor, BaseApplication.sContext.getColor(R.color.highlightColor)));
                    progressHolder5.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.buttonTextColor, BaseApplication.sContext.getColor(R.color.buttonTextColor)));
                }

                progressHolder5.progressView.postInvalidate();
                break;
            }
            case 4: {
                final CreatedHWReportActivity activity4 = (CreatedHWReportActivity) host;

                HWReportButtonHolder progressHolder4;
                if (convertView == null) {
                    progressHolder4 = new HWReportButtonHolder();
                    convertView = activity4.inflater.inflate(R.layout.exam_question_button, null);
                    progressHolder4.progressView =
                            convertView.findViewById(R.id.progress_view);
                    convertView.setTag(progressHolder4);
                } else {
                    progressHolder4 = (HWReportButtonHolder) convertView.getTag();
                }
                view = convertView;

                // The label is only the question number; the correct rates affect only the fill
                // and stroke.
                String s = com.google.android.material.datepicker.MiscHelpers.numberText(position + 1);
                progressHolder4.progressView.setText(s);
                progressHolder4.progressView.setSupport(true);
                progressHolder4.progressView.setStrokeWidth(ViewUtilsBase.dpToPx(1.0));
                // Until the homework statistics are completed, every button shows zero fill with
                // the highlight wrong color and button text color.
                if (activity4.<CreatedHWReportViewModel>getViewModel().homework.statisticsCompleted()) {
                    // pct is a percentage. A missing entry or negative position gives 0, a rate of
                    // 75 gives a fill of 0.75, and 100 or more is pinned to 1.0. Both cases drop
                    // the stroke and use the progress text color.
                    float pct = 0.0f;
                    if (position >= 0) {
                        float[] rates = activity4.<CreatedHWReportViewModel>getViewModel().correctRates;
                        if (position < rates.length) {
                            pct = rates[position];
                        }
                    }
                    if (pct >= 100.0f) {
                        progressHolder4.progressView.setStrokeWidth(0);
                        progressHolder4.progressView.setCorrectPercent(1.0f);
                        progressHolder4.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.btnProgressTextColor, BaseApplication.sContext.getColor(R.color.btnProgressTextColor)));
                    } else {
                        progressHolder4.progressView.setStrokeWidth(0);
                        progressHolder4.progressView.setCorrectPercent(pct / 100.0f);
                        progressHolder4.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.btnProgressTextColor, BaseApplication.sContext.getColor(R.color.btnProgressTextColor)));
                    }
                } else {
                    progressHolder4.progressView.setCorrectPercent(0.0f);
                    progressHolder4.progressView.setWrongColor(BaseApplication.getInstance().getAttrColor(R.attr.highlightColor, BaseApplication.sContext.getColor(R.color.highlightColor)));
                    progressHolder4.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.buttonTextColor, BaseApplication.sContext.getColor(R.color.buttonTextColor)));
                }
                break;
            }
            case 5: {
                final LocalExamDetailActivity activity2 = (LocalExamDetailActivity) host;

                com.quasavo.mtestm.activity.ImageTextHolder textHolder2;
                if (convertView == null) {
                    textHolder2 = new com.quasavo.mtestm.activity.ImageTextHolder();
                    convertView = activity2.inflater.inflate(R.layout.toolbar_row_item, null);
                    textHolder2.imageView = convertView.findViewById(R.id.toolbar_row_icon);
                    textHolder2.textView = convertView.findViewById(R.id.toolbar_row_label);
                    convertView.setTag(textHolder2);
                } else {
                    textHolder2 = (com.quasavo.mtestm.activity.ImageTextHolder) convertView.getTag();
                }

                view = convertView;

                // Positions 0 to 5 are set explicitly. Anything else, which with a count of 7 is
                // only position 6, gets the last row.
                if (position == 0) {
                    textHolder2.imageView.setImageResource(R.drawable.man);
                    textHolder2.textView.setText(activity2.getString(2131820916));
                } else if (position == 1) {
                    textHolder2.imageView.setImageResource(2131624070);
                    textHolder2.textView.setText(activity2.getString(2131821757));
                } else if (position == 2) {
                    textHolder2.imageView.setImageResource(2131624066);
                    textHolder2.textView.setText(activity2.getString(2131821044));
                } else if (position == 3) {
                    textHolder2.imageView.setImageResource(2131624078);
                    textHolder2.textView.setText(activity2.getString(2131821167));
                } else if (position == 4) {
                    textHolder2.imageView.setImageResource(2131624068);
                    textHolder2.textView.setText(activity2.getString(2131821642));
                } else if (position == 5) {
                    textHolder2.imageView.setImageResource(R.drawable.key);
                    textHolder2.textView.setText(activity2.getString(2131821747));
                } else {
                    textHolder2.imageView.setImageResource(R.drawable.finish);
                    textHolder2.textView.setText(activity2.getString(2131821947));
                }
                break;
            }
            default: {
                final ModifyExamScoreActivity activity = (ModifyExamScoreActivity) host;

                ButtonProgressHolder progressHolder;
                if (convertView == null) {
                    progressHolder = new ButtonProgressHolder();
                    // This mode inflates exam_question_button_2 instead of the layout used by the
                    // other button modes.
                    convertView = activity.inflater.inflate(R.layout.exam_question_button_2, null);
                    progressHolder.progressView =
                            convertView.findViewById(R.id.progress_view);
                    convertView.setTag(progressHolder);
                } else {
                    progressHolder = (ButtonProgressHolder) convertView.getTag();
                }
                view = convertView;

                String s = com.google.android.material.datepicker.MiscHelpers.numberText(position + 1);
                progressHolder.progressView.setText(s);
                progressHolder.progressView.setSupport(true);
                progressHolder.progressView.setStrokeWidth(ViewUtilsBase.dpToPx(1.0));
                progressHolder.progressView.setStrokeColor(Color.parseColor("#A1A1A1"));
                progressHolder.progressView.setWrongColor(BaseApplication.getInstance().getAttrColor(R.attr.highlightColor, BaseApplication.sContext.getColor(R.color.highlightColor)));
                // Each cell queries the exam manager by examId and position. Selected questions
                // show their score; the others show only their number in the highlight text color.
                if (ViewUtilsBase.getExamManager().localGetQuestionScore(activity.<ModifyExamScoreViewModel>getViewModel().examId, position).selected()) {
                    progressHolder.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.buttonTextColor, BaseApplication.sContext.getColor(R.color.buttonTextColor)));
                    // The text color is chosen in order: button text by default, then the error
                    // color when the total is under 0.1, so both 0 and 0.05 qualify. Otherwise it
                    // is the score color when manual marking for the question allows an answer.
                    float pct = ViewUtilsBase.getExamManager().localGetQuestionScore(activity.<ModifyExamScoreViewModel>getViewModel().examId, position).totalScore();
                    if (pct < 0.1) {
                        progressHolder.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.errorTextColor, BaseApplication.sContext.getColor(R.color.errorTextColor)));
                    } else if (ViewUtilsBase.getExamManager().localGetQuestionManualMarking(activity.<ModifyExamScoreViewModel>getViewModel().examId, position).allowAnswer()) {
                        progressHolder.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.scoreValueTextColor, 2131099911));
                    }
                    // This uses the same label layout and 19 dp / 12 dp spans as mode 2. For
                    // example, position 2 with a total of 4.0 gives "3 4.00".
                    s = String.format(Locale.US, "%d %.2f", position + 1, pct);
                    SpannableString scoreSS = new SpannableString(s);
                    String ps = com.google.android.material.datepicker.MiscHelpers.numberText(position + 1);
                    progressHolder.progressView.setText(s);
                    int n = ps.length();
                    if (n > 0) {
                        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(
                                ViewUtilsBase.dpToPx(19.0), false);
                        scoreSS.setSpan(sp, 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp = new AbsoluteSizeSpan(
                                ViewUtilsBase.dpToPx(12.0), false);
                        scoreSS.setSpan(sp, n + 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        progressHolder.progressView.setText(scoreSS);
                    }
                } else {
                    progressHolder.progressView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.highlightTextColor, 2131099908));
                }

                progressHolder.progressView.postInvalidate();
                break;
            }
        }
        // view is the convertView filled by whichever branch ran. Every branch assigns it, so a
        // view is always returned.
        return view;
    }
}
