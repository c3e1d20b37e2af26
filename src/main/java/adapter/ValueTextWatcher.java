package adapter;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.property.QuestionItem;

/**
 * 值输入框文本监听器
 *
 * 当 mode 不同时，行为不同:
 *
 * mode 0: 当前值范围校验
 * mode 1: 最小值范围校验
 * 其他:   最大值范围校验
 *
 * 字段说明:
 *   mode  – 模式标志 (0:当前值, 1:最小值, 其他:最大值)
 *   owner – QuestionItemView，用于访问 item、listener 和 index
 *   holder – SettingsFormHolder，用于访问 minInput/stepInput/maxInput
 */
public final class ValueTextWatcher implements TextWatcher
{
    public final int mode;
    public final QuestionItemView owner;
    public final SettingsFormHolder holder;

    public ValueTextWatcher(QuestionItemView owner, SettingsFormHolder holder, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    private final void beforeValueChanged(int a, int b, int c, CharSequence d) {}

    private final void beforeMinChanged(int a, int b, int c, CharSequence d) {}

    private final void beforeMaxChanged(int a, int b, int c, CharSequence d) {}

    private final void onValueTextChanged(int a, int b, int c, CharSequence d) {}

    private final void onMinTextChanged(int a, int b, int c, CharSequence d) {}

    private final void onMaxTextChanged(int a, int b, int c, CharSequence d) {}

    /**
     * Both hooks are empty, and all checks run in afterTextChanged after the edit is applied.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Each mode marks a different input with errors: mode 0 uses minInput, mode 1 uses
        // stepInput, and other modes use maxInput.
        switch (mode)
        {
            case 0:
            {
                // 当前值范围校验 (0 <= value <= item.filteredQuestionsCount)
                QuestionItemView view = owner;
                QuestionItem item = view.item;
                int maxVal = item.filteredQuestionsCount;
                int trimmed = 0;
                try
                {
                    // Blank or unparsable text counts as 0.
                    if(editable.toString().trim().compareTo("") != 0)
                    {
                        trimmed = Integer.parseInt(editable.toString().trim());
                    }
                }catch (NumberFormatException ignored) {}
                boolean needsError = true;
                // The value is accepted only in 0..filteredQuestionsCount. On error the item keeps its old count
                // and no callback fires. With filteredQuestionsCount 10, "7" stores 7, "12" shows an error, and
                // "" stores 0.
                if(trimmed <= maxVal)
                {
                    needsError = trimmed < 0;
                    if(needsError)
                    {
                        trimmed = 0;
                    }else {
                        // maxVal is reused to carry the accepted value.
                        maxVal = trimmed;
                    }
                }
                SettingsFormHolder holder = this.holder;
                if(needsError)
                {
                    holder.minInput.setError(view.context.getString(2131821046));
                    return;
                }
                holder.minInput.setError(null);
                item.randomCount = maxVal;
                view.listener.onValueChanged(view.index, maxVal);
                break;
            }
            case 1:
            {
                // 最小值范围校验 (0 <= value <= 100 且 value <= item.eachScore)
                QuestionItemView view = owner;
                QuestionItem item = view.item;
                float baseVal = 0.0F;
                try
                {
                    if(editable.toString().trim().compareTo("") != 0)
                    {
                        baseVal = Float.parseFloat(editable.toString().trim());
                    }
                }catch (NumberFormatException ignored) {}
                float maxStep = item.eachScore;
                boolean needsError = true;
                // The accepted range is 0 up to the lower of 100 and eachScore, and blank counts
                // as 0 and is accepted. With eachScore 50, "20" stores 20 and "60" shows an
                // error.
                if(baseVal < 0.0F)
                {
                    baseVal = 1.0F;
                }else if((baseVal > 100.0F) || (baseVal > maxStep)) {
                    baseVal = item.eachScore;
                }else {
                    needsError = false;
                }
                SettingsFormHolder holder = this.holder;
                if(needsError)
                {
                    holder.stepInput.setError(view.context.getString(2131821046));
                    return;
                }
                holder.stepInput.setError(null);
                item.eachPartScore = baseVal;
                view.listener.onMinChanged(view.index, baseVal);
                break;
            }
            default:
            {
                // 最大值范围校验 (0 < value <= 100 且 value >= item.eachPartScore)
                QuestionItemView view = owner;
                QuestionItem item = view.item;
                float baseVal = 0.0F;
                try
                {
                    if(editable.toString().trim().compareTo("") != 0)
                    {
                        baseVal = Float.parseFloat(editable.toString().trim());
                    }
                }catch (NumberFormatException ignored) {}
                float minStep = item.eachPartScore;
                boolean needsError = true;
                // The value is accepted only above 0, at least eachPartScore and at most 100, so
                // blank counts as 0 and is rejected. With eachPartScore 20, "80" stores 80 and "10"
                // shows an error.
                if((baseVal <= 0.0F) || (baseVal < minStep))
                {
                    baseVal = 1.0F;
                }else if(baseVal > 100.0F) {
                    baseVal = 100.0F;
                }else {
                    needsError = false;
                }
                SettingsFormHolder holder = this.holder;
                if(needsError)
                {
                    holder.maxInput.setError(view.context.getString(2131821046));
                    return;
                }
                holder.maxInput.setError(null);
                item.eachScore = baseVal;
                view.listener.onMaxChanged(view.index, baseVal);
                break;
            }
        }
    }
}
