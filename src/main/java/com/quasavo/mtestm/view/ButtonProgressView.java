/*
 * Renders a Button that, when support is on, paints its own rounded background before drawing the
 * normal button content. The background has an optional outline, then a fill split across the
 * width into a correct color and a wrong color at correctPercent. The constructor swaps the
 * default background for a transparent one, so only this drawing shows. The setters only store
 * values and do not redraw, so the caller must invalidate afterwards.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonProgressView extends Button {
    /**
     * When this is false, onDraw draws only the standard Button content over the transparent
     * background.
     */
    public boolean supportEnabled = false;
    public int correctColor = Color.parseColor("#4FAB58");
    public int wrongColor = Color.parseColor("#EF6B6C");
    public int strokeColor = Color.parseColor("#A1A1A1");
    public float radius = 25.0f;
    public float strokeWidth = 0.0f;
    /**
     * Read as a fraction from 0 to 1 of the fill width.
     */
    public float correctPercent = 0.0f;

    public ButtonProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setRadius(float value) {
        radius = value;
    }

    /**
     * The int value is stored as a float width in pixels.
     */
    public void setStrokeWidth(int value) {
        strokeWidth = value;
    }

    public void setStrokeColor(int value) {
        strokeColor = value;
    }

    public void setCorrectPercent(float value) {
        correctPercent = value;
    }

    public void setSupport(boolean on) {
        supportEnabled = on;
    }

    public void setCorrectColor(int color) {
        correctColor = color;
    }

    public void setWrongColor(int color) {
        wrongColor = color;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (supportEnabled) {
            // 绘制自定义背景
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // A stroke is centered on its path, so insetting by half its width keeps the outline
            // inside the view: width 4 on a 200x80 view gives the rect (2, 2, 198, 78).
            if (strokeWidth > 0) {
                // 绘制描边
                RectF strokeRect = new RectF(
                        strokeWidth / 2 + 0, // left
                        strokeWidth / 2 + 0, // top
                        getWidth() - strokeWidth / 2, // right
                        getHeight() - strokeWidth / 2  // bottom
                );

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(strokeColor);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawRoundRect(strokeRect, radius, radius, paint);
            }

            // 绘制按钮的矩形区域
            RectF rect = new RectF(
                strokeWidth + 0, // left
                strokeWidth + 0, // top
                getWidth() - strokeWidth, // right
                getHeight() - strokeWidth  // bottom
            );

            float left = rect.left;
            float top = rect.top;
            float right = rect.right;

            // 创建渐变颜色数组
            int[] colors = {
                correctColor,  // 正确部分
                correctColor,  // 正确部分
                wrongColor,  // 错误部分
                wrongColor  // 错误部分
            };

            // 设置渐变的变化位置
            float[] positions = {0.0f, correctPercent, correctPercent, 1.0f};

            // The gradient runs horizontally from the fill's left edge to its right edge at one y.
            Shader shader = new LinearGradient(
                    left, top, right, top, // 线性渐变起点到终点
                    colors, // 颜色数组
                    positions, // 颜色位置数组
                    Shader.TileMode.MIRROR // 渐变重复模式
            );

            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);

            // Reducing the corner radius by the stroke width makes the fill's corners follow the
            // inner edge of the outline.
            canvas.drawRoundRect(rect, radius - strokeWidth, radius - strokeWidth, paint);
        }

        // 调用父类的 onDraw 方法，确保默认功能
        super.onDraw(canvas);
    }
}
