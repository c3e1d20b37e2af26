/*
 * Wraps a native result for one imported sheet: its counts, names, and the lists of rows or file
 * names that failed checks. localizedErrorMessage turns these into one user-facing message, using
 * string resources from BaseApplication.sContext and the list helpers, which cap each list at 20
 * items. Disposal is guarded by weak, saved-state and zero-handle checks, and a deserialized copy
 * is always weak.
 */
package com.quasavo.mtestm.common;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

public class MTOImportSheetResult implements Serializable {
    private long nativeHandle;
    /**
     * Set by setWeakReference or by readObject; while true, finalize never disposes.
     */
    private boolean weakReference = false;
    /**
     * Set through setIsSavedInstanceState; while true, finalize also skips dispose.
     */
    private boolean isSavedInstanceState = false;

    public native String  desc();
    public native String  examId();
    public native int     duration();
    public native int     levelsCount();
    public native int     rows();
    public native int     questionsCount();
    public native String  title();
    public native String  name();
    public native int     ret();
    public native String  keywords();
    public native int     sectionsCount();
    public native String  sheetName();
    public native void    dispose();
    public native String  fileName();
    public native boolean isLevelExam();
    public native boolean isImportSuccess();
    public native int[]   getInvalidAnswerRows();
    public native int[]   getInvalidLevelRows();
    public native int[]   getNoAnswerRows();
    public native String[] getNoFileNames();
    public native int[]    getNoStemRows();
    public native String   getContainsUtf8mb4CharsRows(int maxCount, int maxColInFile);

    public MTOImportSheetResult(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * Returns early for a weak wrapper, a saved-state wrapper or a zero handle; dispose runs only
     * for an owning wrapper with a non-zero handle.
     */
    public void finalize() {
        if (weakReference)
            return;
        if (isSavedInstanceState)
            return;
        if (nativeHandle == 0)
            return;

        dispose();
    }

    public void setIsSavedInstanceState(boolean state) {
        isSavedInstanceState = state;
    }

    public void setWeakReference(boolean weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * A non-zero ret takes priority and is formatted into the sheet-arguments message. Otherwise
     * the checks run in a fixed order (score, answer, invalid answer characters, file names,
     * invalid levels, stem, then utf8mb4 rows), and only the first non-empty list is reported. For
     * example, a sheet with both missing-score and missing-stem rows shows only the score message.
     * An empty string means no problem was found.
     */
    public String localizedErrorMessage() {
        if (this.ret() != 0) {
            return String.format(BaseApplication.sContext.getString(R.string.err_wrong_sheet_arguments_X), ret());
        } else {
            String str = this.getNoScoreRowsSting();
            if (str != null && str.length() > 0) {
                return String.format(BaseApplication.sContext.getString(R.string.err_rows_x_1_fail_get_score_format), str);
            }

            str = this.getNoAnswerRowsString();
            if (str != null && str.length() > 0) {
                return String.format(BaseApplication.sContext.getString(R.string.err_rows_x_2_fail_get_correct_answer_format), str);
            }

            str = this.getInvalidAnswerRowsString();
            if (str != null && str.length() > 0) {
                return String.format(BaseApplication.sContext.getString(R.string.err_rows_x_3_answers_contain_invalid_chars_format), str);
            }

            str = this.getNoFileNamesString();
            if (str != null && str.length() > 0) {
                return String.format(BaseApplication.sContext.getString(R.string.err_file_x_4_fail_get_paper_file_name_format), str);
            }

            str = this.getInvalidLevelRowsString();
            if (str != null && str.length() > 0) {
                return String.format(BaseApplication.sContext.getString(R.string.err_rows_x_5_levels_contain_invalid_chars_format), str);
            }

            str = this.getNoStemRowsString();
            if (str != null && str.length() > 0) {
                return String.format(BaseApplication.sContext.getString(R.string.err_rows_x_6_fail_get_stem_string_format), str);
            }

            // Unlike the earlier checks, this list text comes directly from native code, called
            // with maxCount 20 and maxColInFile 10.
            str = this.getContainsUtf8mb4CharsRows(20, 10);
            if (str.length() > 0){
                return String.format(BaseApplication.sContext.getString(R.string.err_rows_x_7_contain_emoji_format), str);
            }
        }

        return "";
    }

    /**
     * Returns null for a null or empty array. Otherwise it joins at most the first 20 row numbers
     * with ", " and appends ", ..." when more exist, so {4, 7, 9} gives "4, 7, 9" and 25 rows give
     * 20 numbers followed by ", ...". Locale.US keeps the digits ASCII whatever the device locale.
     * The other row helpers below follow the same rules.
     */
    public String getInvalidAnswerRowsString() {
        int[] rows = getInvalidAnswerRows();
        if (rows == null || rows.length == 0) {
            return null;
        }

        String s = "";
        for (int i = 0; i < rows.length && i < 20; i++) {
            if (s.length() > 0) {
                s += ", ";
            }

            s += String.format(Locale.US, "%d", rows[i]);
        }

        if (rows.length > 20) {
            s += ", ...";
        }

        return s;
    }

    public String getInvalidLevelRowsString() {
        int[] rows = getInvalidLevelRows();
        if (rows == null || rows.length == 0) {
            return null;
        }

        String s = "";
        for (int i = 0; i < rows.length && i < 20; i++) {
            if (s.length() > 0) {
                s += ", ";
            }

            s += String.format(Locale.US, "%d", rows[i]);
        }

        if (rows.length > 20) {
            s += ", ...";
        }

        return s;
    }

    public String getNoAnswerRowsString() {
        int[] rows = getNoAnswerRows();
        if (rows == null || rows.length == 0) {
            return null;
        }

        String s = "";
        for (int i = 0; i < rows.length && i < 20; i++) {
            if (s.length() > 0) {
                s += ", ";
            }

            s += String.format(Locale.US, "%d", rows[i]);
        }

        if (rows.length > 20) {
            s += ", ...";
        }

        return s;
    }

    public String getNoScoreRowsSting() {
        int[] rows = getNoScoreRows();
        if (rows == null || rows.length == 0) {
            return null;
        }

        String s = "";
        for (int i = 0; i < rows.length && i < 20; i++) {
            if (s.length() > 0) {
                s += ", ";
            }

            s += String.format(Locale.US, "%d", rows[i]);
        }

        if (rows.length > 20) {
            s += ", ...";
        }

        return s;
    }

    /**
     * Applies the same 20-item cap and ", ..." suffix as the row helpers, but appends the names as
     * they are, so a null entry would appear as the text null.
     */
    public String getNoFileNamesString() {
        String[] fileNames = getNoFileNames();
        if (fileNames == null || fileNames.length == 0) {
            return null;
        }

        String s = "";
        for (int i = 0; i < fileNames.length && i < 20; i++) {
            if (s.length() > 0) {
                s += ", ";
            }

            String fileName = fileNames[i];
            s += fileName;
        }

        if (fileNames.length > 20) {
            s += ", ...";
        }

        return s;
    }

    public String getNoStemRowsString() {
        int[] rows = getNoStemRows();
        if (rows == null || rows.length == 0) {
            return null;
        }

        String s = "";
        for (int i = 0; i < rows.length && i < 20; i++) {
            if (s.length() > 0) {
                s += ", ";
            }

            s += String.format(Locale.US, "%d", rows[i]);
        }

        if (rows.length > 20) {
            s += ", ...";
        }

        return s;
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // nativeHandle is restored from the extra long written after the default fields. The flags
        // are then forced so the copy is weak and not in saved state, and its finalize returns
        // without disposing.
        in.defaultReadObject();
        this.nativeHandle = in.readLong();
        weakReference = true;
        isSavedInstanceState = false;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The extra long must follow defaultWriteObject to match the read order in readObject.
        out.defaultWriteObject();
        out.writeLong(this.nativeHandle);
    }

    /**
     * Backs getNoScoreRowsSting, whose result localizedErrorMessage checks first.
     */
    public native int[]  getNoScoreRows();
}
