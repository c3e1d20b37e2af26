/*
 * Draws a TextView as a speech bubble: a rounded rectangle filled with the color of its XML
 * background, plus a triangular arrow on one side. The constructor captures that color, clears the
 * real background, and reads the direction and offset attributes. Under wrap_content, onMeasure
 * adds the arrow length on the axis the arrow points along. onDraw shrinks the rectangle by that
 * length on the arrow side, draws the triangle there, and then draws the text on top. A positive
 * offset counts from the left or top edge, a negative one from the right or bottom edge, and zero
 * centers the arrow.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quasavo.mtestm.AdStyleableIds;

import app.media.ArrowDirection;

import app.util3.ViewUtilsBase;

public class RectArrowTextView extends TextView {
    /**
     * Also used as half the width of the arrow's base, so the base spans 2 * arrowLength.
     */
    public final float arrowLength = ViewUtilsBase.dpToPx(10.0);
    public final float cornerRadius = ViewUtilsBase.dpToPx(6.0);
    public ArrowDirection arrowDirection = ArrowDirection.ArrowDirectionBottom;
    public boolean autoCenter = true;
    public int arrowOffset = 0;

    public final int backgroundColor;

    public RectArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The view needs a ColorDrawable background set in XML: no background throws
        // NullPointerException, and any other drawable type throws ClassCastException.
        backgroundColor = ((ColorDrawable) getBackground()).getColor();
        // A transparent real background stops TextView from painting a plain rectangle under the
        // bubble.
        setBackground(new ColorDrawable(Color.TRANSPARENT));

        if (attrs != null) {
            TypedArray typedArray;
            typedArray = getContext().getTheme().obtainStyledAttributes(attrs, AdStyleableIds.fourthAttrIds, 0, 0);
            // getIndexCount covers only the attributes actually set, and getIndex gives each one's
            // position in fourthAttrIds: 0 is direction and 1 is offset.
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);

                if (attr == 0) {
                    String direction = typedArray.getString(i);

                    // The match ignores case; any other value leaves the default direction,
                    // bottom.
                    if (direction.equalsIgnoreCase("top")) {
                        arrowDirection = ArrowDirection.ArrowDirectionTop;
                    } else if (direction.equalsIgnoreCase("bottom")) {
                        arrowDirection = ArrowDirection.ArrowDirectionBottom;
                    } else if (direction.equalsIgnoreCase("left")) {
                        arrowDirection = ArrowDirection.ArrowDirectionLeft;
                    } else if (direction.equalsIgnoreCase("right")) {
                        arrowDirection = ArrowDirection.ArrowDirectionRight;
                    }
                } else if (attr == 1) {
                    int offset =  typedArray.getInteger(i, 0);

                    // The offset is given in dp. At density 3, -20 becomes -60px, which puts the
                    // arrow tip 60px from the right or bottom edge. Zero turns centering back on.
                    arrowOffset = ViewUtilsBase.dpToPx(offset);
                    autoCenter = (arrowOffset == 0);
                }
            }

            typedArray.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get the spec modes
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // Initialize desired width and height
        int desiredWidth = getMeasuredWidth();
        int desiredHeight = getMeasuredHeight();

        // Adjust for wrap_content
        if (widthMode == View.MeasureSpec.AT_MOST) {
            // Leave room for a horizontal arrow
            if (arrowDirection == ArrowDirection.ArrowDirectionLeft || arrowDirection == ArrowDirection.ArrowDirectionRight) {
                // The extra length is added only under AT_MOST, so an exact size keeps its value
                // and the arrow takes space from the rectangle.
                desiredWidth += (int) arrowLength;
            }
        }

        if (heightMode == View.MeasureSpec.AT_MOST) {
            // Leave room for a vertical arrow
            if (arrowDirection == ArrowDirection.ArrowDirectionTop || arrowDirection == ArrowDirection.ArrowDirectionBottom) {
                desiredHeight += (int) arrowLength;
            }
        }

        // Measure the view with the adjusted dimensions
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // FILL_AND_STROKE with a 1px stroke grows the rectangle and the triangle slightly, so the
        // two shapes overlap where they meet.
        final Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(backgroundColor);

        // 获取控件的宽高
        int height = getHeight();
        int width = getWidth();

        RectF rr = new RectF();
        float radius = cornerRadius, mm = arrowLength;
        Point[] aps = { new Point(), new Point(), new Point() };

        // 定义矩形框
        rr.left   = 0;
        rr.top    = 0;
        rr.right  = width;
        rr.bottom = height;

        // 根据方向和中心或偏移量计算箭头位置
        if (autoCenter) {
            // aps[0] is the arrow tip; only the coordinate along the side it sits on is set here,
            // and the direction block below sets the other.
            if (arrowDirection == ArrowDirection.ArrowDirectionTop || arrowDirection == ArrowDirection.ArrowDirectionBottom) {
                aps[0].x = width / 2;
            } else {
                aps[0].y = height / 2;
            }
        } else {
            if (arrowDirection == ArrowDirection.ArrowDirectionTop || arrowDirection == ArrowDirection.ArrowDirectionBottom) {
                // Example: at width 300, an offset of 50 puts the tip at x 50, and -60 puts it at
                // 300 - 60 = 240.
                aps[0].x = (arrowOffset > 0) ? arrowOffset : (width + arrowOffset);
            } else {
                aps[0].y = (arrowOffset > 0) ? arrowOffset : (height + arrowOffset);
            }
        }

        // 设置箭头位置和矩形框的调整
        if (arrowDirection == ArrowDirection.ArrowDirectionTop) {
            // Top arrow: the rectangle starts mm down, the tip is at y 0, and the base lies on the
            // rectangle's top edge. With tip x 150 and mm 30, the base runs from 120 to 180 at y
            // 30.
            rr.top = mm;
            aps[0].y = 0;
            aps[1].x = (int) (aps[0].x - mm);
            aps[1].y = (int) mm;
            aps[2].x = (int) (aps[0].x + mm);
            aps[2].y = (int) mm;
        } else if (arrowDirection == ArrowDirection.ArrowDirectionBottom) {
            // Bottom arrow: the rectangle ends mm above the bottom, the tip touches the bottom
            // edge, and the base lies on the rectangle's lower edge.
            rr.bottom = height - mm;
            aps[0].y = height;
            aps[1].x = (int) (aps[0].x - mm);
            aps[1].y = (int) (height - mm);
            aps[2].x = (int) (aps[0].x + mm);
            aps[2].y = (int) (height - mm);
        } else if (arrowDirection == ArrowDirection.ArrowDirectionLeft) {
            // Left arrow: the rectangle starts mm from the left, the tip is at x 0, and the base
            // is vertical at x mm.
            rr.left = mm;
            aps[0].x = 0;
            aps[1].x = (int) mm;
            aps[1].y = (int) (aps[0].y - mm);
            aps[2].x = (int) mm;
            aps[2].y = (int) (aps[0].y + mm);
        } else if (arrowDirection == ArrowDirection.ArrowDirectionRight) {
            // Right arrow: the rectangle ends mm before the right edge, the tip is at x width, and
            // the base is vertical at x width - mm.
            rr.right = width - mm;
            aps[0].x = width;
            aps[1].x = (int) (width - mm);
            aps[1].y = (int) (aps[0].y - mm);
            aps[2].x = (int) (width - mm);
            aps[2].y = (int) (aps[0].y + mm);
        }

        // 绘制圆角矩形
        canvas.drawRoundRect(rr, radius, radius, mPaint);

        // 绘制箭头
        Path path = new Path();
        // The triangle runs from the tip to the two base points, which lie on the rectangle's
        // edge, so the arrow joins the bubble.
        path.moveTo(aps[0].x, aps[0].y);
        path.lineTo(aps[1].x, aps[1].y);
        path.lineTo(aps[2].x, aps[2].y);
        path.close();
        canvas.drawPath(path, mPaint);

        // Calling super last draws the text over the bubble.
        super.onDraw(canvas);
    }

    // 设置箭头方向的方法
    public void setArrowDirection(ArrowDirection direction) {
        // This only redraws and does not request a layout, so wrap_content space reserved for the
        // arrow stays on the old axis until the view is measured again.
        this.arrowDirection = direction;
        invalidate(); // 重新绘制视图
    }
}
