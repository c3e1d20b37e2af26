package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lays out an {@link AppDialog}: icon and title (or a custom title view), message, item list,
 * custom view and the button row. A button tap reports to its listener and closes the dialog.
 */
public class DialogController {
    public final Context context;
    public final AppDialog dialog;
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public int iconId;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public int listLayout = androidx.appcompat.R.layout.abc_select_dialog_material;
    public int listItemLayout = androidx.appcompat.R.layout.select_dialog_item_material;
    public int singleChoiceItemLayout = androidx.appcompat.R.layout.select_dialog_singlechoice_material;
    public ListAdapter adapter;
    public int checkedItem = -1;
    public ListView listView;
    public View view;
    public int viewLayoutResId;
    public boolean viewSpacingSpecified;
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
    /**
     * Slot 0 is positive, 1 is negative and 2 is neutral, shared by the three arrays below.
     */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private final Button[] buttons = new Button[3];

    public DialogController(Context context, AppDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /** which is DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3). */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // Example: -1 maps to 0, -2 to 1 and -3 to 2. Any other value, such as 0, maps outside
        // 0..2 and throws.
        int index = -which - 1;
        if (index < 0 || index > 2) {
            throw new IllegalArgumentException("Button does not exist");
        }
        buttonTexts[index] = text;
        buttonListeners[index] = listener;
    }

    public Button getButton(int which) {
        int index = -which - 1;
        // Null for an unknown which, before buildContent runs, or when that slot had no text.
        return index < 0 || index > 2 ? null : buttons[index];
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setView(View view) {
        this.view = view;
        // Clears any layout resource and spacing set earlier, so only this view with no extra
        // padding is used.
        this.viewLayoutResId = 0;
        this.viewSpacingSpecified = false;
    }

    /** Builds the dialog's content view from what was set. */
    public View buildContent() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        // A custom title view replaces the built title row, icon included.
        if (customTitleView != null) {
            root.addView(customTitleView);
        } else if (title != null || icon != null) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            titleRow.setPadding(padding, padding, padding, dp(8));
            // A drawable takes precedence over iconId; the icon is drawn at 32 by 32 dp.
            if (icon != null || iconId != 0) {
                iconView = new ImageView(context);
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else {
                    iconView.setImageResource(iconId);
                }
                titleRow.addView(iconView, new LinearLayout.LayoutParams(dp(32), dp(32)));
            }
            // Created even when title is null (icon only), so setTitle can fill it later.
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleRow.addView(titleView);
            root.addView(titleRow);
        }
        if (message != null) {
            // Wrapping in a ScrollView lets a long message scroll instead of pushing the buttons
            // off screen.
            ScrollView scroll = new ScrollView(context);
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            messageView.setPadding(padding, dp(8), padding, dp(8));
            scroll.addView(messageView);
            root.addView(scroll);
        }
        // The list is never created here; a caller must supply listView for any list to show.
        if (listView != null) {
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            // Applied after the adapter is attached so the position refers to its rows.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            // Android's addView throws if the child still has a parent, for example when the
            // content is built a second time.
            detach(listView);
            // Zero height with weight 1 gives the list whatever height the other parts leave.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // A layout resource is inflated only when no view object was given.
        if (view == null && viewLayoutResId != 0) {
            view = View.inflate(context, viewLayoutResId, null);
        }
        if (view != null) {
            detach(view);
            LinearLayout frame = new LinearLayout(context);
            if (viewSpacingSpecified) {
                frame.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            frame.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(frame);
        }
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.END);
        buttonRow.setPadding(dp(8), 0, dp(8), dp(8));
        // Neutral, negative, positive from left to right.
        int[] order = { 2, 1, 0 };
        // Together with END gravity, this places the buttons as neutral, negative, positive from
        // left to right.
        for (int index : order) {
            if (buttonTexts[index] == null) {
                continue;
            }
            // Turns the slot back into the DialogInterface constant: slot 0 gives -1
            // (BUTTON_POSITIVE).
            final int which = -index - 1;
            final DialogInterface.OnClickListener listener = buttonListeners[index];
            Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
            button.setText(buttonTexts[index]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // The dialog closes after every click, whether or not a listener was set.
                    dialog.dismiss();
                }
            });
            // Stored so getButton can return it after the build.
            buttons[index] = button;
            buttonRow.addView(button);
        }
        // With no button texts, no empty row is added.
        if (buttonRow.getChildCount() > 0) {
            root.addView(buttonRow);
        }
        return root;
    }

    private static void detach(View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    /**
     * Example: 20 dp at density 2.0 gives 40 px; the cast truncates any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
