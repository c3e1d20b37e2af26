/*
 * Keeps the PDF build range in LEBuildPDFViewModel in step with two text fields. Type 0 writes
 * startLevel and any other type writes endLevel, each time a field's text changes. Only
 * afterTextChanged does any work; beforeTextChanged and onTextChanged return at once for every
 * type. BuildPdfClickListener checks the stored values before starting a build, and no range check
 * happens here.
 */
package app.exam.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEBuildPDFViewModel;

public final class RangeTextWatcher implements TextWatcher {
    public final int type;
    public final LEBuildPDFActivity activity;

    public RangeTextWatcher(LEBuildPDFActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.type) {
            case 0: {
                LEBuildPDFActivity activity = this.activity;
                try {
                    // Spaces around the text are trimmed first, so " 12 " stores 12. Text such as
                    // "-3" parses and is stored, and the positive check at build time rejects it.
                    // An empty field, text like "1a" or a number too large for an int throws
                    // NumberFormatException.
                    int level = Integer.parseInt(editable.toString().trim());
                    ((LEBuildPDFViewModel) activity.getViewModel()).startLevel = level;
                    ((LEBuildPDFViewModel) activity.getViewModel()).getClass();
                    return;
                } catch (NumberFormatException e) {
                    // Input that is not a number leaves the level unchanged
                    return;
                }
            }
            default: {
                LEBuildPDFActivity activity = this.activity;
                try {
                    // Same parsing rules, applied to endLevel. Clearing the field keeps the
                    // previous value, so the stored end can differ from what the field shows.
                    int level = Integer.parseInt(editable.toString().trim());
                    ((LEBuildPDFViewModel) activity.getViewModel()).endLevel = level;
                    ((LEBuildPDFViewModel) activity.getViewModel()).getClass();
                    return;
                } catch (NumberFormatException e) {
                    // Input that is not a number leaves the level unchanged
                    return;
                }
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
