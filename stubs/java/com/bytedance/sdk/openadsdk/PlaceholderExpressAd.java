// Part of the Pangle ad SDK stand-in: an express (banner, feed or interstitial) ad. render()
// builds the placeholder view and reports it; a tap on it is a click, its close corner is the
// dislike choice (or, shown as an interstitial, the dismissal).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.PlaceholderAdView;

final class PlaceholderExpressAd implements TTNativeExpressAd, TTAdDislike {
    private final Context context;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaceholderAdView view;
    private ExpressAdInteractionListener listener;
    private DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;
    private int slideIntervalMillis;
    private boolean destroyed;

    PlaceholderExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    @Override
    public View getExpressAdView() {
        if (view == null && !destroyed) {
            view = new PlaceholderAdView(context);
            float width = slot.expressViewWidth > 0 ? slot.expressViewWidth : 320;
            float height = slot.expressViewHeight > 0 ? slot.expressViewHeight : 50;
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    slot.expressViewWidth > 0 ? PlaceholderAdView.dp(context, width) : ViewGroup.LayoutParams.MATCH_PARENT,
                    PlaceholderAdView.dp(context, height)));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                }
            });
            view.setControl("\u00d7", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDislikeDialog();
                }
            });
            view.setOnAttached(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && view != null) {
                        listener.onAdShow(view, getInteractionType());
                    }
                }
            });
        }
        return view;
    }

    /** The close corner: the dislike choice for a banner or feed ad, the dismissal for an interstitial. */
    @Override
    public void showDislikeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        // No dislike dialog appears: onShow and then onSelected(0, "close", false) fire at once,
        // and the activity passed to setDislikeCallback is ignored, whereas the SDK lets the user
        // pick a reason in a dialog.
        if (dislikeCallback != null) {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "close", false);
        }
    }

    @Override
    public int getInteractionType() {
        // Always the browser type, whatever the ad; the SDK reports each ad's own interaction
        // type.
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    @Override
    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                View v = getExpressAdView();
                if (v == null) {
                    listener.onRenderFail(null, "ad destroyed", 106);
                    return;
                }
                float width = slot.expressViewWidth > 0 ? slot.expressViewWidth : 320;
                float height = slot.expressViewHeight > 0 ? slot.expressViewHeight : 50;
                listener.onRenderSuccess(v, width, height);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    @Override
    public void setSlideIntervalTime(int intervalMillis) {
        // The interval is only stored; no carousel rotates ads here as the SDK's banners do.
        slideIntervalMillis = intervalMillis;
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        View v = getExpressAdView();
        if (v == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(v);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }
}
