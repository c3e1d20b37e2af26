package com.quasavo.mtestm.util;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * File helpers used when picking media and attachment files.
 */
public class FileUtil {

    public static boolean existFilePath(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * A byte count for display: "512 B", "1.5 KB", "2.3 MB" or "1.1 GB".
     */
    public static String getFileSizeString(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static String getStorageRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
