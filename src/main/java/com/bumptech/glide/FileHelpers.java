package com.bumptech.glide;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App file, Uri and view helpers that the shrinker moved into this package. PairMaps extends it.
 */
public class FileHelpers {
    protected FileHelpers() {
    }

    /** Copies what uri points at into the file at dstPath; false when it can't be read or written. */
    public static boolean copyUriToFile(Context context, Uri uri, String dstPath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && copy(in, dstPath);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies the file at srcPath to dstPath; false when it can't be read or written. */
    public static boolean copyFile(String srcPath, String dstPath) {
        try (InputStream in = new FileInputStream(srcPath)) {
            return copy(in, dstPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap into file as a JPEG, at quality 90. */
    public static void saveJpeg(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** True when path names a media file that is there to play or show. */
    public static boolean isExistingFile(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    /** The display name of a content Uri, or its last path segment when the provider has none. */
    public static String displayName(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return name != null ? name : uri.getLastPathSegment();
    }

    /** Size in bytes of what uri points at, or 0 when it is unknown. */
    public static long contentSize(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).length();
        }
        return 0L;
    }

    /** Deletes file, and a directory with all that it holds. */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Total size in bytes of the files under dir. */
    public static long totalSize(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return dir.isFile() ? dir.length() : 0L;
        }
        long size = 0L;
        for (File child : children) {
            size += totalSize(child);
        }
        return size;
    }

    /** Tints the image with color; 0 takes the tint off. */
    public static void setTint(ImageView imageView, int color) {
        if (color == 0) {
            imageView.clearColorFilter();
        } else {
            imageView.setColorFilter(color);
        }
    }

    private static boolean copy(InputStream in, String dstPath) throws IOException {
        try (OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
