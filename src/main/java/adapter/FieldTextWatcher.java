/*
 * Validates and stores numbers or text typed into list rows; afterTextChanged picks one of four
 * behaviours by mode and casts owner and target to the types that mode expects. Mode 0 bounds a
 * NumberSettingRow's count and notifies its listener. Mode 1 bounds an ExamResult's wrong count
 * and mirrors the first one into the PDF view model. Mode 2 clamps a MediaMeta height and
 * reapplies section rules, and any other mode copies the text into a PropertyItem and into every
 * view-model property with the same name. Modes 1 and 2 and the default find their data element
 * through an Integer tag on the row's input view; the other TextWatcher callbacks do nothing.
 */
package adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.data.property.ExamResult;
import app.data.property.MediaMeta;
import app.data.property.PropertyItem;
import app.data.property.QuestionItem;

import adapter.RangeViewHolder;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.EditPropertiesActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditPropertiesViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBBuildPDFViewModel;

import java.util.ArrayList;

public final class FieldTextWatcher implements TextWatcher {
    public final Object target;
    public final Object owner;
    public final int mode;

    /**
     * The arguments arrive in a different order from the fields: a becomes owner, r the mode and
     * base the target.
     */
    public FieldTextWatcher(Object a, int r, Object base) {
        mode = r;
        owner = a;
        target = base;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    private void onLevelChanged(int r, int i0, int i1, CharSequence cs) {
    }

    private void onLimitChanged(int r, int i0, int i1, CharSequence cs) {
    }

    private void onCountChanged(int r, int i0, int i1, CharSequence cs) {
    }

    private void beforeCountChanged(int r, int i0, int i1, CharSequence cs) {
    }

    private void beforeLevelChanged(int r, int i0, int i1, CharSequence cs) {
    }

    private void beforePropertyChanged(int r, int i0, int i1, CharSequence cs) {
    }

    private void beforeLimitChanged(int r, int i0, int i1, CharSequence cs) {
    }

    private void onPropertyChanged(int r, int i0, int i1, CharSequence cs) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable a) {
        switch (mode) {
            // Clamps the number to 0..width of the MediaMeta at the tag index and stores it as
            // height, with no error shown; for example, width 10 and input 15 give height 10.
            // Empty or non-numeric text sets height to 0 and skips applySectionRules.
            case 2:
                int n;
                MultiTypeAdapter2 host = (MultiTypeAdapter2) (owner);
                EditRowViewHolder holder = (EditRowViewHolder) target;
                int i = (int) (holder.inputView.getTag());
                // A null list or an index past its end leaves everything unchanged.
                if (host.data != null && i < ((ArrayList) host.data).size()) {
                    int v = 0;
                    try {
                        v = ((MediaMeta) ((ArrayList) host.data).get(i)).width;
                        n = Integer.parseInt(a.toString().trim());
                        if (n > v) {
                            n = v;
                        } else if (n < 0) {
                            n = 0;
                        }

                        // Section rules rerun only when height actually changes, so typing the
                        // same number again does no extra work.
                        if (((MediaMeta) ((ArrayList) host.data).get(i)).height != n) {
                            ((MediaMeta) ((ArrayList) host.data).get(i)).height = n;
                            ((LEUpdateOneLevelActivity) (host.host)).applySectionRules((ArrayList) host.data);
                        }
                    } catch (NumberFormatException e) {
                        ((MediaMeta) ((ArrayList) host.data).get(i)).height = 0;
                    }
                }
                break;
            case 0:
                int r = 0;
                int value = 0;
                NumberSettingRow row = (NumberSettingRow) (owner);

                QuestionItem item = row.item;

                // The upper bound is the item's filteredQuestionsCount; empty or non-numeric text
                // counts as 0, which passes whenever that count is non-negative.
                int val = item.filteredQuestionsCount;
                try {
                    if (a.toString().trim().compareTo("") != 0) {
                        value = Integer.parseInt(a.toString().trim());
                    }
                } catch (NumberFormatException e) {
                    // non-numeric input counts as 0
                }
                // Out-of-range input only shows an error; item.value and the listener stay
                // untouched. Example: with filteredQuestionsCount 5, input 7 keeps the previous value, while 5
                // is accepted.
                if (value > val) {
                    value = val;
                    r = 1;
                } else if (value < 0) {
                    value = 0;
                    r = 1;
                }

                // The target here is a TintHelper whose valueInput is cast to EditText so the
                // error can be shown or cleared.
                TintHelper act = (TintHelper) (target);
                if (r == 1) {
                    ((EditText) (act.valueInput)).setError(row.context.getString(R.string.udbkit_alert_exceed_max));
                } else {
                    ((EditText) (act.valueInput)).setError(null);
                    item.value = value;
                    // The listener gets the row's own position field, not a view tag.
                    row.listener.onRowChanged(row.position, value);
                }
                break;
            // Bounds the input by the correct count of the ExamResult at the tag index and, when
            // it lies within 0..correct, stores it as that result's wrong. For example, correct 20
            // and input 25 show the error and keep the old wrong value. The error text is read
            // through ch.extra, which must be a Context.
            case 1:
                // set question limit
                int index = (int) (((RangeViewHolder) (target)).inputView.getTag());
                MultiTypeAdapter2 ch = (MultiTypeAdapter2) (owner);
                int count = 0;
                int _value;
                if ((ch.data == null) || (index >= ((ArrayList) ch.data).size())) {
                    break;
                }

                count = ((ExamResult) ((ArrayList) ch.data).get(index)).correct;

                boolean _error = false;

                try {
                    _value = 0;
                    if (a.toString().trim().compareTo("") != 0) {
                        _value = Integer.parseInt(a.toString().trim());
                    }
                } catch (NumberFormatException e) {
                    _value = 0;
                }
                if (_value > count) {
                    _value = count;
                    _error = true;
                } else if (_value < 0) {
                    _value = 0;
                    _error = true;
                }

                if (_error) {
                    Context context = (Context) (ch.extra);
                    ((RangeViewHolder) target).inputView.setError(context.getString(R.string.udbkit_alert_exceed_max));
                } else {
                    ((RangeViewHolder) target).inputView.setError(null);
                    ((ExamResult) ((ArrayList) ch.data).get(index)).wrong = _value;

                    // ch.host must be a UDBBuildPDFActivity whose view model is a
                    // UDBBuildPDFViewModel.
                    UDBBuildPDFActivity activity = (UDBBuildPDFActivity) (ch.host);
                    ArrayList results = (ArrayList) ch.data;
                    // questionLimit always mirrors the first result's wrong, whichever row was
                    // edited.
                    if (results.size() >= 1) {
                        ExamResult first = (ExamResult) results.get(0);
                        ((UDBBuildPDFViewModel) activity.getViewModel()).questionLimit = first.wrong;
                    }
                }

                break;
            // Stores the trimmed text, unvalidated, into the PropertyItem at the tag index. It
            // then updates every property in the EditPropertiesViewModel whose name equals that
            // item's name, not just the first match.
            default:
                // index is the variable declared under case 1; all cases of a switch share one
                // scope.
                index = (int) (((RangeViewHolder) target).inputView.getTag());
                MultiTypeAdapter2 h = (MultiTypeAdapter2) owner;
                if ((h.data == null) || (index >= ((ArrayList) h.data).size())) {
                    break;
                }

                String trianValue = a.toString().trim();
                ((PropertyItem) (((ArrayList) h.data).get(index))).value = a.toString().trim();
                EditPropertiesActivity act1 = (EditPropertiesActivity) (h.host);
                String name = ((PropertyItem) (((ArrayList) h.data).get(index))).name;

                EditPropertiesViewModel editAct = (EditPropertiesViewModel) act1.getViewModel();
                for (int i0 = 0; i0 < editAct.properties.size(); i0++) {
                    PropertyItem item1 = (PropertyItem) editAct.properties.get(i0);
                    if (item1.name.compareTo(name) == 0) {
                        item1.value = trianValue;
                    }
                }

                break;
        }
    }
}
