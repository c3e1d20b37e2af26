/*
 * Builds a homework statistics panel for one answer-sheet question from the per-question stats
 * that the exam manager returns for groupId and the question number. bindContent clears the view
 * and fills three containers in one pass over the stats, adding one row per stat to each. The
 * first container shows a correct-versus-other bar and a correct rate, the second shows score rows
 * and the third shows answer rows. It then adds the containers to this view with a heading before
 * each. createScoreRow and createDetailRow each build one 44dp text row, or a "no data" row when
 * given null. hasStatisticView records whether any stats were found, and groupId must be set
 * before bindContent runs.
 */
package app.answersheet.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;

import answersheet.ActionClickListener;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOHomeworkQuestionStat;
import com.quasavo.mtestm.common.MTOHomeworkQuestionStatDetail;
import com.quasavo.mtestm.common.MTOHomeworkQuestionStatScoreDetail;

import java.util.Locale;

public final class HomeworkStatisticsView extends QuestionView
{
    /**
     * Returns the flag set by the last bindContent that reached the stats lookup; it stays false
     * until then, and early returns for a null item or a non-zero type leave it unchanged.
     */
    public boolean getHasStatisticView()
    {
        return hasStatisticView;
    }

    /**
     * True when the last lookup returned at least one stat and the panel was built, false when it
     * returned none and the view was left empty.
     */
    public boolean hasStatisticView;

    /**
     * Group key passed to getMTGroupHomeworkQuestionStatistics together with the question number;
     * assign it before calling bindContent.
     */
    public String groupId;

    public HomeworkStatisticsView(Context context, MTOAnswerSheetManager baseAnswerSheetManager, MTOBaseASItemIndexPath mtoBaseASItemIndexPath, AnswerSheetHost host)
    {
        super(context, baseAnswerSheetManager, mtoBaseASItemIndexPath, host);
    }

    /**
     * The three section containers are replaced with new instances on every bind that finds stats,
     * so references taken from an earlier bind point to views that are no longer shown.
     */
    public LinearLayout barLayout;
    public LinearLayout scoreLayout;
    public LinearLayout detailLayout;

    @Override
    public final void bindContent()
    {
        // Clearing first stops rebinding from stacking a second copy of the panel; because it runs
        // before every early return, an item with no stats leaves this view empty.
        this.removeAllViews();

        MTOBaseASItem item = this.getItem();
        if (item == null)
            return;

        // Only items of type 0 get a statistics panel; any other type leaves the view empty.
        if (item.type() != 0)
            return;

        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setPadding(ViewUtilsBase.dpToPx(10.0), 0, ViewUtilsBase.dpToPx(10.0), 0);

        MTOExamManager manager = ViewUtilsBase.getExamManager();

        // The result is read through stats.length right away, so the lookup has to return an
        // array, possibly empty, rather than null.
        MTOHomeworkQuestionStat []stats = manager.getMTGroupHomeworkQuestionStatistics(groupId, this.getQuestion().no());
        if (stats.length > 0) {
            hasStatisticView = true;
        }
        else {
            hasStatisticView = false;
            return;
        }
        this.barLayout = new LinearLayout(this.context);
        this.barLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.barLayout.setLayoutParams(barLayoutParams);

        this.scoreLayout = new LinearLayout(this.context);
        this.scoreLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams scoreLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.scoreLayout.setLayoutParams(scoreLayoutParams);


        this.detailLayout = new LinearLayout(this.context);
        this.detailLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.detailLayout.setLayoutParams(detailLayoutParams);


        // Each stat adds one row to every section, and each row starts with the same 1-based
        // number, so stat i lines up across the bar, score and detail sections.
        for (int i = 0; i < stats.length; i++)
        {
            MTOHomeworkQuestionStat stat = stats[i];

            LinearLayout barSuperLayout = new LinearLayout(this.context);
            barSuperLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The fixed 44dp row height matches the rows built by createScoreRow and
            // createDetailRow.
            barSuperLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewUtilsBase.dpToPx(44.0)));

            Button no = new Button(this.context);
            no.setBackgroundResource(android.R.color.transparent);
            no.setPadding(0, 0, 0, 0);
            no.setBackgroundResource(R.drawable.stat);
            no.setTextColor(BaseAnswerSheetItemView.getTitleColor());
            no.setGravity(Gravity.CENTER);
            no.setText(""+(i + 1));
            LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(30.0), ViewUtilsBase.dpToPx(30.0));
            noParams.gravity = Gravity.CENTER_VERTICAL;
            barSuperLayout.addView(no, noParams);

            // The bar has a fixed width of 100dp, which the two colored segments below share by
            // weight.
            LinearLayout.LayoutParams barLayoutParams1 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(100.0), ViewGroup.LayoutParams.MATCH_PARENT);
            barLayoutParams1.leftMargin = ViewUtilsBase.dpToPx(8.0);

            LinearLayout bar = new LinearLayout(this.context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setPadding(0, ViewUtilsBase.dpToPx(5.0), 0, ViewUtilsBase.dpToPx(5.0));
            bar.setLayoutParams(barLayoutParams1);

            TextView corrects = new TextView(this.context);
            // fontScale scales a 19sp base size, since setTextSize(float) takes sp. For example
            // 1.0 gives 19sp.
            corrects.setTextSize((float) (fontScale * 19.0));
            LayoutUtil.applyTextAppearance(BaseApplication.sContext, R.color.white, BaseApplication.getInstance(), R.attr.customTypeface, corrects);
            corrects.setBackgroundColor(getResources().getColor(R.color.stat_correct));
            corrects.setGravity(Gravity.CENTER);
            corrects.setText(""+stat.corrects());

            TextView wrongs = new TextView(this.context);
            wrongs.setTextSize((float) (fontScale * 19.0));
            LayoutUtil.applyTextAppearance(BaseApplication.sContext, R.color.white, BaseApplication.getInstance(), R.attr.customTypeface, wrongs);
            wrongs.setBackgroundColor(getResources().getColor(R.color.stat_wrong));
            wrongs.setGravity(Gravity.CENTER);
            // Wrong and unanswered responses are counted together in the second segment, so its
            // number is the total that was not correct.
            wrongs.setText(""+(stat.wrongs() + stat.unanswers()));

            // The bar is split between correct and other answers by their share
            float correctsWeight = 1.0f * stat.corrects() / (stat.corrects() + stat.wrongs() + stat.unanswers());
            // Zero width plus a weight lets the LinearLayout split the 100dp by share; for example
            // 3 correct, 1 wrong and 1 unanswered give weights 0.6 and 0.4, which is about 60dp
            // and 40dp.
            LinearLayout.LayoutParams correctParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), ViewGroup.LayoutParams.MATCH_PARENT);
            correctParams.weight = correctsWeight;
            corrects.setLayoutParams(correctParams);

            LinearLayout.LayoutParams wrongParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), ViewGroup.LayoutParams.MATCH_PARENT);
            wrongParams.weight = 1.0f - correctsWeight;
            wrongs.setLayoutParams(wrongParams);

            bar.addView(corrects);
            bar.addView(wrongs);

            barSuperLayout.addView(bar);

            TextView rate = new TextView(this.context);
            rate.setTextSize((float) (fontScale * 19.0));
            rate.setTextColor(BaseAnswerSheetItemView.getSubtitleColor());
            // rate() is printed as it is, rounded to a whole number with a percent sign added, so
            // 66.7 shows as 67%; Locale.US keeps the digits ASCII.
            rate.setText(String.format(Locale.US, "%s: %.0f%%", BaseApplication.sContext.getString(R.string.correct_rate), stat.rate()));
            rate.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams rateLayoutParams1 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), ViewGroup.LayoutParams.MATCH_PARENT);
            rateLayoutParams1.leftMargin = ViewUtilsBase.dpToPx(8.0);
            // Weight 1 with zero width gives the rate text whatever width is left after the 30dp
            // number, the 8dp margin and the 100dp bar.
            rateLayoutParams1.weight = 1.0f;
            rate.setLayoutParams(rateLayoutParams1);

            barSuperLayout.addView(rate);

            barLayout.addView(barSuperLayout);

            LinearLayout scoreSuperLayout = new LinearLayout(this.context);
            scoreSuperLayout.setOrientation(LinearLayout.HORIZONTAL);
            scoreSuperLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));

            Button no2 = new Button(this.context);
            no2.setBackgroundResource(android.R.color.transparent);
            no2.setPadding(0, 0, 0, 0);
            no2.setBackgroundResource(R.drawable.stat);
            no2.setTextColor(BaseAnswerSheetItemView.getTitleColor());
            no2.setGravity(Gravity.CENTER);
            no2.setText(""+(i + 1));
            LinearLayout.LayoutParams no2Params = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(30.0), ViewUtilsBase.dpToPx(30.0));
            // A 7dp top margin centers the 30dp number against the first 44dp row, since (44 - 30)
            // / 2 = 7; later rows of the same stat sit below it.
            no2Params.topMargin = ViewUtilsBase.dpToPx(7.0);
            scoreSuperLayout.addView(no2, no2Params);

            LinearLayout scoreLayout1 = new LinearLayout(this.context);
            scoreLayout1.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 makes the score column fill the width left beside the
            // number.
            LinearLayout.LayoutParams scoreLayoutParams1 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreLayoutParams1.weight = 1.0f;
            scoreLayoutParams1.leftMargin = ViewUtilsBase.dpToPx(8.0);
            scoreLayout1.setLayoutParams(scoreLayoutParams1);

            // A stat with no score details still gets one "no data" row, so every numbered entry
            // has at least one line.
            if (stat.scoreDetails().length == 0)
            {
                LinearLayout row = createScoreRow(null);
                scoreLayout1.addView(row);
            }
            else {
                for (int j = 0; j < stat.scoreDetails().length; j++) {
                    LinearLayout row = createScoreRow(stat.scoreDetails()[j]);
                    scoreLayout1.addView(row);
                }
            }
            scoreSuperLayout.addView(scoreLayout1);

            scoreLayout.addView(scoreSuperLayout);

            LinearLayout detailSuperLayout = new LinearLayout(this.context);
            detailSuperLayout.setOrientation(LinearLayout.HORIZONTAL);
            detailSuperLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));

            Button no3 = new Button(this.context);
            no3.setBackgroundResource(android.R.color.transparent);
            no3.setPadding(0, 0, 0, 0);
            no3.setBackgroundResource(R.drawable.stat);
            no3.setTextColor(BaseAnswerSheetItemView.getTitleColor());
            no3.setGravity(Gravity.CENTER);
            no3.setText(""+(i + 1));
            LinearLayout.LayoutParams no3Params = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(30.0), ViewUtilsBase.dpToPx(30.0));
            no3Params.topMargin = ViewUtilsBase.dpToPx(7.0);
            detailSuperLayout.addView(no3, no3Params);

            LinearLayout detailLayout1 = new LinearLayout(this.context);
            detailLayout1.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams detailLayoutParams1 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), ViewGroup.LayoutParams.WRAP_CONTENT);
            detailLayoutParams1.weight = 1.0f;
            detailLayoutParams1.leftMargin = ViewUtilsBase.dpToPx(8.0);
            detailLayout1.setLayoutParams(detailLayoutParams1);

            // As with scores, an empty details array yields a single "no data" row rather than
            // leaving the number alone.
            if (stat.details().length == 0)
            {
                LinearLayout row = createDetailRow(null);
                detailLayout1.addView(row);
            }
            else {
                for (int j = 0; j < stat.details().length; j++) {
                    LinearLayout row = createDetailRow(stat.details()[j]);
                    detailLayout1.addView(row);
                }
            }
            detailSuperLayout.addView(detailLayout1);

            detailLayout.addView(detailSuperLayout);
        }

        // The final order of children is the notice heading, the bars, a header row with the score
        // heading and an action label, the score rows, the answer heading and the answer rows.
        TextView label0 = new TextView(this.context);
        label0.setTextSize((float) (fontScale * 19.0));
        label0.setTextColor(getHintColor());
        label0.setGravity(Gravity.CENTER_VERTICAL);
        label0.setText(BaseApplication.sContext.getString(R.string.homework_result_notice));

        LinearLayout.LayoutParams label0Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(30.0));
        label0.setLayoutParams(label0Params);
        this.addView(label0);

        this.addView(this.barLayout);

        LinearLayout labelLayout1 = new LinearLayout(this.context);
        labelLayout1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams labelLayout1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayout1.setLayoutParams(labelLayout1Params);

        this.addView(labelLayout1);

        TextView label1 = new TextView(this.context);
        label1.setTextSize((float) (fontScale * 19.0));
        label1.setTextColor(getHintColor());
        label1.setGravity(Gravity.CENTER_VERTICAL);
        label1.setText(BaseApplication.sContext.getString(R.string.average_score_and_total_score));
        // The heading takes a fixed 200dp; the action label that follows uses MATCH_PARENT to take
        // the rest of the row, and its text is aligned to the end.
        LinearLayout.LayoutParams label1Params = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(200.0), ViewUtilsBase.dpToPx(30.0));
        label1.setLayoutParams(label1Params);

        labelLayout1.addView(label1);

        TextView labelAction = new TextView(this.context);
        labelAction.setTextSize((float) (fontScale * 19.0));
        labelAction.setTextColor(getTitleColor());
        labelAction.setGravity(Gravity.CENTER_VERTICAL);
        labelAction.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        labelAction.setText(BaseApplication.sContext.getString(R.string.average_score_wrong_answer_ss_action));

        LinearLayout.LayoutParams labelActionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(30.0));
        labelAction.setLayoutParams(labelActionParams);
        labelLayout1.addView(labelAction);

        // A tap on the action label is handled by an ActionClickListener created with the value 4
        // and this view; what happens then is decided by that listener.
        labelAction.setOnClickListener(new ActionClickListener(4, this));

        this.addView(this.scoreLayout);

        TextView label2 = new TextView(this.context);
        label2.setTextSize((float) (fontScale * 19.0));
        label2.setTextColor(getHintColor());
        label2.setGravity(Gravity.CENTER_VERTICAL);
        label2.setText(BaseApplication.sContext.getString(R.string.wrong_answer_situation_each));
        LinearLayout.LayoutParams label2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(30.0));
        label2.setLayoutParams(label2Params);

        this.addView(label2);

        this.addView(this.detailLayout);
    }

    /**
     * Builds one answer-distribution row: null gives "no data", otherwise the answer text is
     * converted according to question.type() and followed by the rounded rate.
     */
    public final LinearLayout createDetailRow(MTOHomeworkQuestionStatDetail detail)
    {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(44.0)));

        TextView tv = new TextView(this.context);
        tv.setTextSize((float) (this.fontScale * 19.0));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(BaseAnswerSheetItemView.getSubtitleColor());
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(tvParams);

        layout.addView(tv);

        // A new MTOExamUtil is created for every row and is only used when an answer needs
        // converting.
        MTOExamUtil examUtil = new MTOExamUtil();
        if (detail == null)
            tv.setText(BaseApplication.sContext.getString(R.string.no_data));
        else
        {
            String answer = detail.answer();
            // An empty or missing answer shows the "not selected" text and skips the conversion by
            // question type, but still gets the rate appended.
            if (answer == null || answer.length() == 0)
                 answer = BaseApplication.sContext.getString(R.string.not_selected);
            else {
                // Types 1, 8, 9, 2, 12, 13 and 15 all go through stringOfChoiceAnswer; any type
                // not listed in this chain shows the raw answer string.
                if (question.type() == 1 || question.type() == 8) {
                    answer = examUtil.stringOfChoiceAnswer(detail.answer());
                } else if (question.type() == 9 || question.type() == 2 || question.type() == 12 || question.type() == 13 || question.type() == 15) {
                    answer = examUtil.stringOfChoiceAnswer(detail.answer());
                } else if (question.type() == 4) {
                    // Only "T" or "t" counts as true; any other value, such as "F" or "x", shows
                    // as false.
                    if (detail.answer().compareToIgnoreCase("T") == 0)
                        answer = this.context.getString(R.string.judge_true);
                    else
                        answer = this.context.getString(R.string.judge_false);
                } else if (question.type() == 5) {
                    // For type 5 the answer is read as an integer option number; if it does not
                    // parse, the catch keeps the raw answer text.
                    try {
                        answer = examUtil.stringOfOptionNo(Integer.parseInt(detail.answer()));
                    } catch (NumberFormatException e) {
                    }
                }
            }
            // The rate is rounded to a whole percent and appended after a space, so a rate of 42.4
            // adds " 42%" to the answer text.
            answer = String.format("%s %.0f%%", answer, detail.rate());
            tv.setText(answer);
        }
        return layout;
    }

    /**
     * Builds one score row: null gives "no data", otherwise the score to two decimals, the fen
     * string and the rounded rate, so score 7.5 with rate 33.3 reads as 7.50, then fen, then "
     * 33%".
     */
    public final LinearLayout createScoreRow(MTOHomeworkQuestionStatScoreDetail scoreDetail)
    {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(44.0)));

        TextView tv = new TextView(this.context);
        tv.setTextSize((float) (fontScale * 19.0));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(BaseAnswerSheetItemView.getSubtitleColor());
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(tvParams);

        layout.addView(tv);

        if (scoreDetail == null)
            tv.setText(BaseApplication.sContext.getString(R.string.no_data));
        else
        {
            tv.setText(String.format(Locale.US, "%.2f%s %.0f%%", scoreDetail.score(), BaseApplication.sContext.getString(R.string.fen), scoreDetail.rate()));
        }
        return layout;
    }
}
