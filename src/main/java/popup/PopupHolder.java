package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quasavo.mtestm.view.HollowGuideView;

import guide.GuideDismissListener;

import java.util.Collections;

/**
 * A first-use guide over the whole window: the screen is dimmed except for one rectangle (the row
 * the guide points at). A tap anywhere closes it and tells the guide listener (set as listener or
 * callback) that it was seen; onDismissListener hears every close.
 */
public class PopupHolder {
    public final Activity activity;
    public final Rect rect;
    public Object popupWindow;
    public Object popup;
    public Object listener;
    public Object callback;
    public PopupWindow.OnDismissListener onDismissListener;

    public PopupHolder(Activity activity, Rect rect) {
        this.activity = activity;
        this.rect = rect;
    }

    public void show(View anchor) {
        HollowGuideView guide = new HollowGuideView(activity, null);
        guide.setRectList(Collections.singletonList(new RectF(rect)));
        final PopupWindow window = new PopupWindow(guide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Object target = listener instanceof GuideDismissListener ? listener : callback;
                if (target instanceof GuideDismissListener) {
                    ((GuideDismissListener) target).onGuideDismissed(true);
                }
            }
        });
        if (onDismissListener != null) {
            window.setOnDismissListener(onDismissListener);
        }
        popupWindow = window;
        popup = window;
        window.showAtLocation(anchor, 0, 0, 0);
    }

    public void showAt(View anchor) {
        show(anchor);
    }
}
