/*
 * Holds the shared drawing objects for rendering shadows: one Path, four Paints and the gradient
 * stop and color arrays. The constructor makes clearPaint fully transparent, colors ambientPaint
 * from ambientColor, and builds backupPaint as a copy of the dithered fill paint.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {

  public final Path path;

  public final Paint clearPaint;
  public final Paint ambientPaint;
  public final Paint fillPaint;
  public final Paint backupPaint;

  public static final float[] ambientGradientPositions = {0f, .5f, 1f};
  /**
   * Starts as three zero colors; the array is static, so every instance shares it and sees any
   * write to it.
   */
  public static final int[] ambientGradientColors = new int[3];
  /**
   * Paired index by index with spotGradientColors; the repeated 0 places two colors at the same
   * starting stop.
   */
  public static final float[] spotGradientPositions = {0f, 0f, .5f, 1f};
  public static final int[] spotGradientColors = new int[4];

  /**
   * Black with alpha 68 of 255; the constructor reads it once for ambientPaint, so changing this
   * field later does not recolor that paint.
   */
  public int ambientColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
  public int penumbraColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
  public int umbraColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);

  public ShadowRenderer() {
    path = new Path();

    clearPaint = new Paint();
    clearPaint.setColor(0x0);

    ambientPaint = new Paint();
    ambientPaint.setColor(ambientColor);

    fillPaint = new Paint(Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    // Copied after fillPaint's dither flag and FILL style are set, so it starts with both.
    backupPaint = new Paint(fillPaint);
  }


}
