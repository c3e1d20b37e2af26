/*
 * Draws a 270-degree gauge: a full track arc with a progress arc over it whose sweep is 270 times
 * progress. The constructor reads the two colors and the starting progress from styled attributes
 * and builds two 6dp stroke paints with round caps. onMeasure derives the center and radius from
 * the smaller side. onDraw turns those into the arc bounds on its first call and keeps them.
 * Progress is a fraction: 0.5 sweeps 135 degrees, and values above 1 sweep past the end of the
 * track.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quasavo.mtestm.AdStyleableIds;

public class ArcProgressView extends View {
    public static final int defaultProgressColor = Color.parseColor("#00B369");
    public static final int trackColor = Color.parseColor("#F5F6FA");

    public int centerX;
    public int centerY;
    public int radius;

    public final Paint progressPaint;
    public final Paint trackPaint;

    public float progress;

    public RectF arcRect;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both paints share this width, so the progress arc covers the track exactly along its
        // length.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getContext().getResources().getDisplayMetrics());

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AdStyleableIds.firstAttrIds);
        // Indices follow AdStyleableIds.firstAttrIds: 0 is track color, 1 is progress, 2
        // is progress color.
        progress = typedArray.getFloat(1, 0f);
        // Each color falls back to its default constant when the attribute is not set.
        int mProgressColor = typedArray.getColor(2, defaultProgressColor);
        int mTrackColor = typedArray.getColor(0, trackColor);
        typedArray.recycle();

        this.trackPaint = new Paint();
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setColor(mTrackColor);
        this.trackPaint.setStrokeWidth(strokeWidth);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc end by half the stroke width beyond its sweep angle.
        this.trackPaint.setStrokeCap(Paint.Cap.ROUND);

        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setColor(mProgressColor);
        this.progressPaint.setStrokeWidth(strokeWidth);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The sizes read here only set the drawing geometry, because super.onMeasure has already
        // fixed the measured size.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 处理 wrap_content 的情况
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            // 设定一个默认尺寸：200dp
            int defaultSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 200, getContext().getResources().getDisplayMetrics());
            // Under wrap_content on either axis, both sides become 200dp and the sizes the parent
            // passed are ignored.
            widthSize = defaultSize;
            heightSize = defaultSize;
        }

        // 确保宽度和高度一致
        int size = Math.min(widthSize, heightSize);

        // Example: with a smaller side of 400px, the radius is 180 and the center is (200, 200),
        // which gives bounds (20, 20, 380, 380).
        radius = (int) (size * 0.45f); // 设置圆弧半径为视图的45%
        centerX = size / 2;
        centerY = size / 2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounds are built once, from the values of the last measure before the first draw,
        // and are not rebuilt when the view is measured again.
        if (arcRect == null) {
            arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        }

        // Android measures angles clockwise from 3 o'clock, so the arc starts at the lower left
        // (135) and ends at the lower right (45), leaving a 90-degree gap at the bottom.
        canvas.drawArc(arcRect, 135, 270, false, trackPaint);

        // A progress of zero or below draws only the track.
        if (progress > 0f) {
            canvas.drawArc(arcRect, 135, 270 * progress, false, progressPaint);
        }
    }
}
