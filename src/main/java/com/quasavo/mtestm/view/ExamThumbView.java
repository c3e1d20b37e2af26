/*
 * Draws an exam summary card. It has four label and value rows laid out as in the bundle card,
 * then a band of four icon tabs, each a quarter of the width. Each tab decodes its icon from
 * resources, scales it to 60dp, and centers a gray caption below it. toBitmap renders the whole
 * view, through draw, into a new bitmap the size of the view.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ExamThumbView extends View {
    public final Context context;
    public String firstValue = "", secondValue = "", thirdValue = "";
    public int count = 0;
    // Kept with the values for the screens that set them; the drawing shows only the rows and tabs.
    public String title = "", description = "";
    public int style = 0;

    public ExamThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Rounds to the nearest pixel for positive values: 19dp at density 3 gives 57.5, which becomes
     * 57.
     */
    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (valueInDp * metrics.density + 0.5f);
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap throws
     * IllegalArgumentException when the width or height is zero.
     */
    public final Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // draw runs the background, onDraw and any foreground onto the bitmap's canvas.
        this.draw(canvas);

        return bitmap;
    }

    /**
     * Puts the icon at the top of r, centered horizontally, then centers the caption in a 30dp
     * band that starts 10dp below the 60dp icon area.
     */
    public final void drawTab(Canvas canvas, String text, Rect r, Bitmap bitmap) {
        int iconWidth = bitmap.getWidth(), iconHeight = bitmap.getHeight();
        int textSize = dpToPx(context, 19);
        int mWidth = dpToPx(context, 60), mHeight = mWidth;
        // 计算缩放比例
        float scaleWidth = ((float) mWidth) / iconWidth;
        float scaleHeight = ((float) mHeight) / iconWidth;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Scaling happens inside createBitmap with filtering on, so the source bitmap is left
        // unchanged.
        matrix.postScale(scaleWidth, scaleHeight);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centering offset: with a tab 270px wide and a 180px icon, the icon's left edge is r.left
        // + 45.
        canvas.drawBitmap(bitmap, r.left + (r.width() - mWidth) / 2, r.top, paint);

        // 设置画笔宽度
        paint.setStrokeWidth(dpToPx(context,1));
        // 文字大小
        paint.setTextSize(textSize);

        // 文字颜色
        paint.setColor(Color.GRAY);

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int br = dpToPx(context, 10), r2 = dpToPx(context, 30);
        Rect mRect = new Rect(r.left, r.top + mHeight + br, r.right, r.top + mHeight + br + r2);
        // This baseline centers the font's top-to-bottom extent in mRect: for top 300, bottom 390,
        // fm.top -50 and fm.bottom 13, it gives (690 - 13 + 50) / 2 = 363. The text then spans 313
        // to 376, around the rect center of 345.
        int baseline = (mRect.bottom + mRect.top - fontMetrics.bottom - fontMetrics.top) / 2;

        // With center alignment, the x passed to drawText is the midpoint of the text.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, mRect.centerX(), baseline, paint);
    }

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
        // As in the bundle card, only the first value is blue.
        drawRow(canvas, lx, y, rs, context.getString(2131820655), firstValue, 0xff0000ff); y += space;
        drawRow(canvas, lx, y, rs, context.getString(2131821943), secondValue, color); y += space;
        drawRow(canvas, lx, y, rs, context.getString(2131821168), thirdValue, color); y += space;
        drawRow(canvas, lx, y, rs, context.getString(2131821502), String.format("%d", count), color); y += space;

        // y has already moved one row past the last baseline, so the tabs begin 15dp below that
        // point.
        int tabTop = dpToPx(context, 15) + y;
        {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Integer division truncates, and the last tab ends at width, so it takes the
            // remainder: width 1081 gives 270, 540 and 810, which makes the last tab 271px wide.
            int quarter = width / 4, half = width / 2, threeQuarters = width * 3 / 4;
            // The tab height equals the quarter width, so each tab cell is square.
            int tabBottom = tabTop + quarter;
            drawTab(canvas, context.getString(2131821757), new Rect(0, tabTop, quarter, tabBottom), BitmapFactory.decodeResource(getResources(), 2131623978));
            drawTab(canvas, context.getString(2131821642), new Rect(quarter, tabTop, half, tabBottom), BitmapFactory.decodeResource(getResources(), 2131623979));
            drawTab(canvas, context.getString(2131821394), new Rect(half, tabTop, threeQuarters, tabBottom), BitmapFactory.decodeResource(getResources(), 2131623982));
            drawTab(canvas, context.getString(2131821397), new Rect(threeQuarters, tabTop, width, tabBottom), BitmapFactory.decodeResource(getResources(), 2131623983));
        }
    }
}
