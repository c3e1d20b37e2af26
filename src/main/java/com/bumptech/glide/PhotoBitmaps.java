package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * App bitmap helpers that the shrinker moved into this package: EXIF rotation, rotating and
 * downscaling a picked photo before it is saved for upload.
 */
public final class PhotoBitmaps {
    /** Longest side, in pixels, of a photo saved for upload. */
    static final int MAX_SIDE = 1280;

    private PhotoBitmaps() {
    }

    /** Clockwise rotation in degrees that the image's EXIF orientation asks for: 0, 90, 180 or 270. */
    public static int exifRotation(InputStream in) {
        if (in == null) {
            return 0;
        }
        try {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The bitmap turned clockwise by degrees. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap shrunk to fit MAX_SIDE on its longest side, keeping its shape; smaller ones stay. */
    public static Bitmap scaleDown(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
