/*
 * Static helpers, each making one call on a TextView, ImageDecoder, AnimatedImageDrawable or
 * PrecomputedText.Params.Builder. They keep no state and need no call order.
 */
package app.compat;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Thin wrappers around platform calls introduced in API 28.
 */
public abstract class ApiCompat
{
    // ── TextView.setLineHeight(int px) ───────────────────────────────────────
    public static void applyFixedLineHeight(TextView tv)
    {
        // The line height is a fixed 10 pixels whatever the text size.
        tv.setLineHeight(10);
    }

    // ── ImageDecoder ─────────────────────────────────────────────────────────
    public static void castToImageSource(Object source)
    {
        // Only the cast runs, so the method throws ClassCastException when source is not an
        // ImageDecoder.Source.
        ImageDecoder.Source typed = (ImageDecoder.Source) source;
    }

    public static void useSoftwareAllocator(ImageDecoder decoder)
    {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void useHardwareAllocator(ImageDecoder decoder)
    {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void useLowRamMemoryPolicy(ImageDecoder decoder)
    {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    // ── AnimatedImageDrawable ──────────────────────────────────────────────

    public static void playOnce(AnimatedImageDrawable drawable)
    {
        drawable.setRepeatCount(0);   // 0 = play once
    }

    // ── PrecomputedText.Params.Builder(TextPaint) ──────────────────────────
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint)
    {
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * build() is called, but the resulting Params is not returned to the caller.
     */
    public static void buildParams(PrecomputedText.Params.Builder builder)
    {
        builder.build();
    }
}
