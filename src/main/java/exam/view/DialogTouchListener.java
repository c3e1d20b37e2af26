/*
 * Touch listener with two modes chosen by the constructor. In mode 0, built from an ExamDescView,
 * a press asks the host for the record-audio permission. In mode 1, built from a Dialog, a touch
 * outside the dialog's padded content area is rewritten as an outside touch and handed to the
 * dialog. Inside touches are left to the view. The mode also fixes what the target field holds, so
 * each branch casts it to the type its constructor stored.
 */
package exam.view;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import app.actions.ActionCallback;
import app.util3.ViewUtilsBase;

public final class DialogTouchListener implements View.OnTouchListener
{
    public final int mode;

    public final KeyEvent.Callback target;

    /**
     * Padding offsets added to the content view's position when building the inside-area
     * rectangle.
     */
    public final int left;
    public final int top;
    /**
     * Touch slop in pixels; in dialog mode it comes from ViewConfiguration.
     */
    public final int slop;

    public DialogTouchListener(Dialog dialog, Rect padding)
    {
        this.mode = 1;
        this.target = dialog;
        this.left = padding.left;
        this.top = padding.top;
        this.slop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    public DialogTouchListener(ExamDescView view, int left, int top, int slop)
    {
        this.mode = 0;
        this.target = view;
        this.left = left;
        this.top = top;
        this.slop = slop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (mode)
        {
            case 0:
                // The request is made on ACTION_DOWN only, but every event in this mode is
                // consumed by returning true.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    var text = "";
                    // The rationale text stays empty unless one of these two checks holds.
                    if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn())
                    {
                        text = "录制音频，以便为题目添加音频素材";
                    }

                    ((ExamDescView)target).host.requestPermission
                            (text, Manifest.permission.RECORD_AUDIO, new ActionCallback(7, this));
                }

                return true;

            default:
                View viewById = view.findViewById(Window.ID_ANDROID_CONTENT);
                // For example, padding left 16 with content at x 0 and width 300 gives an inside
                // range from 16 to 316.
                float left = this.left + viewById.getLeft();
                float contentWidth = viewById.getWidth() + left;
                float top = this.top + viewById.getTop();
                float contentHeight = viewById.getHeight() + top;

                var rect = new RectF(left, top, contentWidth, contentHeight);

                // Returning false lets the touched view handle inside touches normally.
                if (rect.contains(motionEvent.getX(), motionEvent.getY())) {
                    // Touch inside dialog
                    return false;
                }

                // A copy is changed, so the original event reaching other listeners is left as it
                // was.
                var motionEvent2 = MotionEvent.obtain(motionEvent);
                // Only the release is marked as an outside touch; other actions keep their own
                // action code.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    motionEvent2.setAction(MotionEvent.ACTION_OUTSIDE);
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                {
                    // Below P: send a down event placed just beyond the touch slop
                    motionEvent2.setAction(MotionEvent.ACTION_DOWN);
                    // The point (-slop-1, -slop-1) lies past the window edge by more than the
                    // slop, so the dialog treats the press as outside its bounds.
                    motionEvent2.setLocation(-slop - 1, -slop - 1);
                }

                view.performClick();

                // The result of the dialog's own handling of the rewritten event decides whether
                // the touch is consumed.
                return ((Dialog)target).onTouchEvent(motionEvent2);
        }
    }
}
