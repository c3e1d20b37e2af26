/*
 * Builds and refreshes one settings row for a QuestionItem, and the row's number field holds the
 * item's random count. createView inflates the row and stores its views in a TintHelper used as a
 * view holder. It fills them through bind and only then attaches the text watcher and the checkbox
 * click dispatcher. bind can be called again with another item to refresh the same views.
 * clearFocusIfNeeded reads the holder without a null check, so it needs createView to have run
 * first.
 */
package adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.property.QuestionItem;
import app.dispatch.LayoutUtil;
import app.swipe.ClickDispatcher;


public final class NumberSettingRow extends LinearLayout
{
    public final Context context;
    public final RowEventListener listener;
    public TintHelper holder;
    public QuestionItem item;
    public final int position;

    public NumberSettingRow(Context ctx, int position, QuestionItem item, RowEventListener listener)
    {
        super(ctx);
        this.context = ctx;
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    public final void clearFocusIfNeeded()
    {
        EditText editText = (EditText) this.holder.valueInput;
        if(editText.isFocused())
        {
            ((EditText) this.holder.valueInput).clearFocus();
        }
    }

    public final View createView()
    {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The view is inflated without a parent and returned; it is not added to this
        // LinearLayout.
        View converted_view = inflater.inflate(2131493206, null);
        TintHelper tint = new TintHelper();

        tint.rootView = converted_view.findViewById(2131297118);
        tint.checkBox = (CheckBox) converted_view.findViewById(2131296491);
        tint.titleView = (TextView) converted_view.findViewById(2131297971);
        tint.subtitleView = (TextView) converted_view.findViewById(2131298138);
        tint.subtitleView = (TextView) converted_view.findViewById(2131298138);
        tint.hintView = (TextView) converted_view.findViewById(2131298140);
        tint.valueInput = (EditText) converted_view.findViewById(2131296633);

        ((EditText) tint.valueInput).setInputType(InputType.TYPE_CLASS_NUMBER);
        converted_view.setTag(tint);

        // The holder is set before bind, because bind returns early without touching any view
        // while the holder is null.
        this.holder = tint;
        this.bind(this.item, true);

        ((EditText) tint.valueInput).addTextChangedListener(new FieldTextWatcher(this, 0, tint));
        ((CheckBox) tint.checkBox).setOnClickListener(new ClickDispatcher(1, this));
        return converted_view;
    }

    public final void bind(QuestionItem item, boolean updateValue)
    {
        if(item == null)
        {
            return;
        }
        this.item = item;
        TintHelper tintHelper = this.holder;
        if(tintHelper == null)
        {
            return;
        }
        // The row is shown only for a non-negative index and type 0; otherwise it is hidden, but
        // its subtitle and hint are still set below.
        if((item.index >= 0) && (item.type == 0))
        {
            ((View) tintHelper.rootView).setVisibility(View.VISIBLE);
            ((TextView) tintHelper.titleView).setText(this.item.title);

            QuestionItem qi2 = this.item;
            // Checked only when every item is selected and there is at least one: 5 of 5 checks
            // it, while 3 of 5 and 0 of 0 leave it unchecked.
            if((qi2.selectedCount == qi2.totalCount) && (qi2.selectedCount > 0))
            {
                ((CheckBox) tintHelper.checkBox).setChecked(true);
            }else {
                ((CheckBox) tintHelper.checkBox).setChecked(false);
            }
        }else {
            ((View) tintHelper.rootView).setVisibility(View.GONE);
        }
        if(updateValue)
        {
            String valText = String.valueOf(this.item.randomCount);
            ((EditText) tintHelper.valueInput).setText(valText);

            // setText resets the cursor, so a focused field gets it moved to the end of the new
            // text; for "12" it goes to position 2.
            if(((EditText) tintHelper.valueInput).isFocused())
            {
                ((EditText) tintHelper.valueInput).setSelection(valText.length());
            }
        }
        ((TextView) tintHelper.subtitleView).setText(this.item.description);
        TextView hintTextView = (TextView) tintHelper.hintView;

        LayoutUtil.setFormattedText(this.item.filteredQuestionsCount, this.context.getString(2131821639), hintTextView);
    }
}
