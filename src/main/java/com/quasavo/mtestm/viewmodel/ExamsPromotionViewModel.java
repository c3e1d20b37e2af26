/*
 * Supplies a promotion screen with its theme colors, its title and a list of promoted public
 * exams, all passed in through launch extras and kept across Bundle saves. attachView turns each
 * PublicExam into a string-keyed map row in the activity's promoItems and refreshes its adapter.
 * The three color getters turn the promotion's hex fields into color ints and fall back to app
 * color resources.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import app.data.property.PublicExam;
import app.data.property.ThemeColorItem;
import app.view.ExamsPromotionView;

import com.bumptech.glide.DateTimeLabels;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.ExamsPromotionActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamsPromotionViewModel extends AbstractViewModel {


    public ThemeColorItem promotion;
    public ArrayList exams;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ExamsPromotionView) view);

        if (this.view != null) {
            ArrayList exams = this.exams;
            ExamsPromotionActivity examsPromotionActivity = (ExamsPromotionActivity) this.view;

            // Clearing first keeps a reattach from appending a second copy of the rows; with a
            // null exams list the loop adds nothing and the list ends empty.
            examsPromotionActivity.promoItems.clear();
            for (int i = 0; exams != null && i < exams.size(); i++) {
                // Each row maps id, title, author, desc and count to the matching PublicExam
                // fields.
                HashMap hm = new HashMap();
                hm.put("id", ((PublicExam)exams.get(i)).serverId);
                hm.put("title", ((PublicExam)exams.get(i)).title);
                hm.put("author", ((PublicExam)exams.get(i)).authorName);
                hm.put("desc", ((PublicExam)exams.get(i)).description);
                hm.put("count", ((PublicExam)exams.get(i)).questionsCount);
                examsPromotionActivity.promoItems.add(hm);
            }
            examsPromotionActivity.promoAdapter.notifyDataSetChanged();
            ThemeColorItem promotion = ((ExamsPromotionViewModel) examsPromotionActivity.getViewModel()).promotion;
            // A missing promotion shows an empty name rather than failing.
            examsPromotionActivity.nameView.setText((promotion == null)? "":promotion.title);
        }

    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        if (extras != null) {
            // called normally
            promotion = (ThemeColorItem)extras.getSerializable("ARG_PROMOTION");
            //noinspection unchecked
            exams = (ArrayList<PublicExam>)extras.getSerializable("ARG_PROMOTION_EXAMS");
        }
        // Saved state is read after the extras, so on recreation the saved promotion and exams
        // replace whatever the extras carried.
        if (state != null) { // restore values
            promotion = (ThemeColorItem)state.getSerializable("mPromotion");
            //noinspection unchecked
            exams = (ArrayList<PublicExam>)state.getSerializable("mExams");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putSerializable("mPromotion", promotion);
        state.putSerializable("mExams", exams);
    }

    /**
     * A '#' is prefixed to the stored hex digits, so a backgroundColor of "3366CC" parses as
     * #3366CC; Color.parseColor throws IllegalArgumentException for text it cannot parse.
     */
    public final int getBackgroundColor() {
        int backgroundColor;
        if (promotion != null && !android.text.TextUtils.isEmpty(promotion.backgroundColor)) {
            backgroundColor = Color.parseColor("#" + promotion.backgroundColor);
        } else {
            // Used when there is no promotion or TextUtils.isEmpty returns true for the field.
            backgroundColor = BaseApplication.sContext.getColor(2131099869);
        }
        return backgroundColor;
    }

    public final int getTextColor() {
        int textColor;
        if (promotion != null && !android.text.TextUtils.isEmpty(promotion.textColor)) {
            textColor = Color.parseColor("#" + promotion.textColor);
        } else {
            // Same rule as getBackgroundColor: a missing promotion or an empty textColor selects
            // an app color resource.
            textColor = BaseApplication.sContext.getColor(2131099902);
        }
        return textColor;
    }

    public final int getAccentColor() {
        int accentColor;
        if (promotion != null && !android.text.TextUtils.isEmpty(promotion.accentColor)) {
            accentColor = Color.parseColor("#" + promotion.accentColor);
        } else {
            // An empty or absent accentColor falls back to an app color resource; an eight-digit
            // value such as "FF8800AA" parses as #AARRGGBB.
            accentColor = BaseApplication.sContext.getColor(2131099908);
        }
        return accentColor;
    }
}
