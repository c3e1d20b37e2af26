/*
 * Covers the view with an overlay color and cuts rounded-rect holes at the listed rectangles, so
 * the content beneath shows only through those holes. The overlay and holes are drawn into an
 * offscreen layer, where CLEAR mode erases the hole shapes before the layer is composited back.
 * setRadius and setRectList store their values and post a redraw.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.util3.ViewUtilsBase;

public class HollowGuideView extends View {
    public final Paint paint;
    public final PorterDuffXfermode clearMode;
    public final int overlayColor;
    public float radius;
    /**
     * Holds RectF entries in this view's coordinates; the raw type is cast back to RectF in draw.
     */
    public final ArrayList rectList = new ArrayList();

    public HollowGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getResources();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayColor = Color.parseColor("#B0000000");
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // The default hole corner radius is 8dp.
        radius = ViewUtilsBase.dpToPx(8.0);
    }

    public void setRadius(float value) {
        radius = value;
        postInvalidate();
    }

    /**
     * A null or empty list is ignored, so the earlier holes stay. The entries are stored by
     * reference, so later changes to a RectF appear on the next draw.
     */
    public void setRectList(List<RectF> list) {
        if (list != null && !list.isEmpty()) {
            rectList.clear();

            for (RectF rect : list) {
                rectList.add(rect);
            }

            postInvalidate();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        // saveLayer redirects drawing into an offscreen buffer, so CLEAR erases only the overlay
        // pixels in that buffer. The returned save count is what restoreToCount needs.
        int saveFlags = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(overlayColor);

        if (rectList != null) {
            for (Object rectObj : rectList) {
                RectF rect = (RectF) rectObj;

                // CLEAR sets each covered pixel of the layer to transparent, whatever the paint
                // color.
                paint.setXfermode(clearMode);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }

        // Resetting the mode keeps the shared paint from carrying CLEAR into later drawing.
        paint.setXfermode(null);
        // Restoring composites the layer, holes included, onto the canvas.
        canvas.restoreToCount(saveFlags);
    }
}
