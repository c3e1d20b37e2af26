/*
 * Static helpers with no state of their own. Many methods are other names for one base method
 * (newIntent, the text-colour setters, the layout-param, linear-layout, counter and number
 * setters), so changing a base method changes every alias. Nothing here checks its arguments; null
 * views, lists or Integer values fail with whatever exception the underlying call raises.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Small helpers shared by many screens: intents, layout set-up, counters and themed text colours.
 */
public final class LayoutUtil {
    /**
     * The private constructor keeps the class from being instantiated; everything is static.
     */
    private LayoutUtil() {
    }

    public static Intent createIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    public static Intent newIntent(Context context, Class<?> cls) {
        return createIntent(context, cls);
    }

    /**
     * Hands the report's answer sheet manager to the question screen and tells it whether the
     * answer sheet is hidden.
     */
    public static void putAnswerSheetExtras(MTOAnswerReport2Activity activity, Intent intent, String managerKey,
            String hiddenKey, boolean hidden) {
        // The extra holds whatever getReportData returns; the question screen reads it back under
        // the same managerKey.
        intent.putExtra(managerKey, activity.getReportData());
        intent.putExtra(hiddenKey, hidden);
    }

    /**
     * True when the question screen was opened from an answer report to look at chosen questions
     * (started with ARG_IS_ANSWER_SHEET_HIDDEN).
     */
    public static boolean isPreviewMode(Activity activity) {
        // Falls back to false when the extra is absent, so a screen started without it counts as
        // not in preview.
        return activity.getIntent().getBooleanExtra("ARG_IS_ANSWER_SHEET_HIDDEN", false);
    }

    /**
     * The question timer is not run while questions are only looked at from a report.
     */
    public static boolean isTimerHidden(Activity activity) {
        // The timer is hidden exactly when the screen is in preview mode.
        return isPreviewMode(activity);
    }

    /**
     * Adds the finished map to the list and returns a new map holding key = value.
     */
    public static HashMap addAndCreate(ArrayList list, HashMap done, String key, String value) {
        // done goes into the list before the new map is made. Callers pass the returned map back
        // as done on the next call, and the last map is not in the list until they add it
        // themselves.
        list.add(done);
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap addAndNewMap(ArrayList list, HashMap done, String key, String value) {
        return addAndCreate(list, done, key, value);
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // Each part goes through StringBuilder.append(Object), with no separator and null written
        // as "null": concat("a", 1, null) gives "a1null".
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static StringBuilder join(String... parts) {
        // The cast spreads the array as the parts rather than one element; join("a", "b") returns
        // a new builder holding "ab" that callers can keep appending to.
        return new StringBuilder(concat((Object[]) parts));
    }

    /**
     * Sets the text colour from the current theme's attribute, or from colorRes when the theme
     * has none.
     */
    public static void setAttrTextColor(Context context, int colorRes, BaseApplication app, int attr, TextView view) {
        // The fallback colour is resolved before the attribute is looked up, so colorRes must name
        // a valid colour resource even when the theme defines attr.
        view.setTextColor(app.getAttrColor(attr, context.getResources().getColor(colorRes)));
    }

    /**
     * This and the next three methods are the same call under other names.
     */
    public static void setThemedTextColor(Context context, int colorRes, BaseApplication app, int attr, TextView view) {
        setAttrTextColor(context, colorRes, app, attr, view);
    }

    public static void applyTextColor(Context context, int colorRes, BaseApplication app, int attr, TextView view) {
        setAttrTextColor(context, colorRes, app, attr, view);
    }

    public static void applyTextStyle(Context context, int colorRes, BaseApplication app, int attr, TextView view) {
        setAttrTextColor(context, colorRes, app, attr, view);
    }

    public static void applyTextAppearance(Context context, int colorRes, BaseApplication app, int attr, TextView view) {
        setAttrTextColor(context, colorRes, app, attr, view);
    }

    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int verb, int subject) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Adds one rule: with verb RelativeLayout.BELOW and subject a view id, the view is placed
        // below that view.
        params.addRule(verb, subject);
        return params;
    }

    public static RelativeLayout.LayoutParams newRelativeLayoutParams(int width, int height, int verb, int subject) {
        return createRelativeParams(width, height, verb, subject);
    }

    public static RelativeLayout.LayoutParams newRelativeParams(int width, int height, int verb, int subject) {
        return createRelativeParams(width, height, verb, subject);
    }

    public static void initLinearLayout(LinearLayout layout, int orientation, int width, int height) {
        layout.setOrientation(orientation);
        // Replaces any earlier layout params, so margins or weight set before are lost.
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public static void setupLinearLayout(LinearLayout layout, int orientation, int width, int height) {
        initLinearLayout(layout, orientation, width, height);
    }

    public static void setupLayout(LinearLayout layout, int orientation, int width, int height) {
        initLinearLayout(layout, orientation, width, height);
    }

    public static void applyLinearLayout(LinearLayout layout, int orientation, int width, int height) {
        initLinearLayout(layout, orientation, width, height);
    }

    public static void setupLinear(LinearLayout layout, int orientation, int width, int height) {
        initLinearLayout(layout, orientation, width, height);
    }

    public static Integer increment(int step, Integer value) {
        // Unboxes value, so a null Integer throws NullPointerException; the result is a new boxed
        // value and the argument is left as it was, e.g. increment(1, 5) gives 6.
        return value + step;
    }

    public static Integer decrement(int step, Integer value) {
        // step comes first and is subtracted: decrement(2, 5) gives 3.
        return value - step;
    }

    public static Integer plus(int step, Integer value) {
        return increment(step, value);
    }

    public static Integer minus(int step, Integer value) {
        return decrement(step, value);
    }

    public static Integer increase(int step, Integer value) {
        return increment(step, value);
    }

    public static Integer decrease(int step, Integer value) {
        return decrement(step, value);
    }

    /**
     * beginUpdate and endUpdate are increment and decrement under other names, so matching pairs
     * with the same step bring a counter back to where it started.
     */
    public static Integer beginUpdate(int step, Integer token) {
        return increment(step, token);
    }

    public static Integer endUpdate(int step, Integer token) {
        return decrement(step, token);
    }

    /**
     * Shows a typed-length counter such as "12/80".
     */
    public static void setCountText(int count, String limit, TextView view) {
        // int plus String concatenates with no separator: setCountText(12, "/80") shows "12/80",
        // so limit must carry its own slash.
        view.setText(count + limit);
    }

    public static void setCounterText(int count, String limit, TextView view) {
        setCountText(count, limit, view);
    }

    public static void showCounter(int count, String limit, TextView view) {
        setCountText(count, limit, view);
    }

    /**
     * Shows a count followed by its unit, such as "12 items".
     */
    public static void setCountLabel(int count, String unit, TextView view) {
        // The space goes in unit: setCountLabel(12, " items") shows "12 items".
        view.setText(count + unit);
    }

    public static void setLabeledText(Object value, String label, TextView view) {
        // The label comes first here, the reverse of setCountLabel: setLabeledText(3, "Count: ")
        // shows "Count: 3".
        view.setText(label + value);
    }

    /**
     * Shows the count through a format string such as "Selected: %d".
     */
    public static void setFormattedText(int count, String format, TextView view) {
        // Uses the device's default locale for the digits; format needs a conversion that takes an
        // int such as %d, since %f throws IllegalFormatConversionException.
        view.setText(String.format(Locale.getDefault(), format, count));
    }

    public static void setIntText(TextView view, int value) {
        // String.valueOf is needed because passing the int straight to setText would be read as a
        // string resource id.
        view.setText(String.valueOf(value));
    }

    /**
     * Unlike the three-argument setCountText, this overload shows only the number, with no limit
     * text.
     */
    public static void setCountText(TextView view, int value) {
        setIntText(view, value);
    }

    public static void setNumber(TextView view, int value) {
        setIntText(view, value);
    }

    public static void setNumberText(TextView view, int value) {
        setIntText(view, value);
    }
}
