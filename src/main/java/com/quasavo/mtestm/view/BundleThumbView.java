/*
 * Draws a summary card of four label and value rows followed by a wrapped description. Callers set
 * the public fields and then trigger a redraw. onDraw places each row's baseline 30dp below the
 * previous one, starting at 15dp. Labels sit at a 10dp margin in gray, and values sit 120dp to
 * their right. The description reuses that value column and wraps it with a StaticLayout to the
 * width that is left over.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class BundleThumbView extends View {
    public final Context context;
    public String firstValue = "", secondValue = "", thirdValue = "";
    public int count = 0;
    public String description = "";

    public BundleThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 17dp at
     * density 2.625 gives 44.625 + 0.5, which becomes 45.
     */
    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (valueInDp * metrics.density + 0.5f);
    }

    /**
     * y is the text baseline, and the value starts space pixels right of x, so values line up in
     * one column whatever the label length.
     */
    public final void drawRow(Canvas canvas, int x, int y, int space, String mLeft, String mRight, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textSize = dpToPx(context, 17);
        // 设置画笔宽度
        paint.setStrokeWidth(dpToPx(context, 1));
        // 文字大小
        paint.setTextSize(textSize);

        // 左侧标签
        paint.setColor(Color.GRAY);
        canvas.drawText(mLeft, x, y, paint);

        // 右
        paint.setColor(color);
        canvas.drawText(mRight, x + space, y, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        Context context = this.context;
        int y = dpToPx(context, 15), space = dpToPx(context, 30);
        int lx = dpToPx(context, 10), rs = dpToPx(context, 120);
        int color = 0xff000000;
        // Only the first row's value is drawn in blue; the other rows use black.
        drawRow(canvas, lx, y, rs, context.getString(2131820655), firstValue, 0xff0000ff); y += space;
        drawRow(canvas, lx, y, rs, context.getString(2131820761), secondValue, color); y += space;
        drawRow(canvas, lx, y, rs, context.getString(2131821168), thirdValue, color); y += space;
        // count is formatted with %d in the default locale.
        drawRow(canvas, lx, y, rs, context.getString(2131821492), String.format("%d", count), color); y += space;

        {
            String da = context.getString(2131820785), mr = description;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int textSize = dpToPx(context, 17);
            // 设置画笔宽度
            paint.setStrokeWidth(dpToPx(context, 1));
            // 文字大小
            paint.setTextSize(textSize);

            // 左侧标签
            paint.setColor(Color.GRAY);
            // The label is drawn with y as its baseline, while the layout below is drawn with y as
            // the top of its first line, so the description sits lower than its label by about one
            // ascent.
            canvas.drawText(da, lx, (float)y, paint);

            // 右
            paint.setColor(color);

            // The wrap width is what remains right of the value column: at width 1080 and density
            // 3, that is 1080 - 30 - 360 = 690.
            int px = lx + rs, w = width - lx - rs;
            TextPaint text = new TextPaint();
            text.setColor(Color.GRAY);
            text.setTextSize((float)textSize);
            text.setAntiAlias(true);
            // Line spacing is multiplier 1.0 with no extra space, and font padding is included.
            StaticLayout layout = new StaticLayout(mr, text, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

            // Translating inside save/restore lets the layout draw at its own origin without
            // moving anything drawn after it.
            canvas.save();
            canvas.translate(px, (float) y);
            layout.draw(canvas);
            canvas.restore();
        }
        dpToPx(context, 80);
    }
}
