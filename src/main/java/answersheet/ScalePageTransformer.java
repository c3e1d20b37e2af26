/*
 * Animates ViewPager pages. Type 0 resets each page to no translation, full opacity and scale 1;
 * any other type shrinks and fades pages as they move off center.
 */
package answersheet;

import android.view.View;

public final class ScalePageTransformer implements androidx.viewpager.widget.ViewPager.PageTransformer {
    public final int type;

    public ScalePageTransformer(int type) {
        this.type = type;
    }

    @Override
    public final void transformPage(View page, float position) {
        switch (type)
        {
            case 0:
                // resets the page to its plain state
                page.setTranslationX(0);
                page.setAlpha(1);
                page.setScaleX(1);
                page.setScaleY(1);
                return;

            default:
                int width = page.getWidth();
                int height = page.getHeight();
                // Pages more than one page width off either side are hidden.
                if (position < -1) {
                    page.setAlpha(0.0f);
                } else if (position <= 1) {
                    // Example: position -0.5 on a 1000x1600 page gives scale max(0.85, 0.5) =
                    // 0.85, margins 75 and 120, translation 75 - 60 = 15, and alpha 0.5 * 0.3 +
                    // 0.7 = 0.85. Scale stops shrinking at 0.85 once a page is 0.15 or more off
                    // center.
                    float scale = Math.max(0.85f, 1.0f - Math.abs(position));
                    float scaleDelta = 1.0f - scale;
                    float vertMargin = (height * scaleDelta) / 2.0f;
                    float horzMargin = (width * scaleDelta) / 2.0f;
                    if (position < 0) {
                        page.setTranslationX(horzMargin - vertMargin / 2.0f);
                    } else {
                        page.setTranslationX(-horzMargin + vertMargin / 2.0f);
                    }
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha((1.0f - Math.abs(position)) * 0.3f + 0.7f);
                } else {
                    page.setAlpha(0.0f);
                }

        }
    }
}
