/*
 * Created by the detail screen's default share branch and given to ImageLoader.loadImage, which
 * calls back as the logo download proceeds. When the image arrives, it turns the bundle captured
 * at construction and that image into a web-page message, and posts it via the activity's wxApi.
 */
package app.actions;

import android.graphics.Bitmap;

import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Receives the loaded bundle logo and shares the bundle to the timeline as a web page. Only onLoadingComplete does
 * anything; the other callbacks are empty, so nothing is shared unless onLoadingComplete runs.
 */
public final class BundleTimelineShareCallback implements ImageLoadingListener {
    public final BundleDetailActivity activity;
    /**
     * Held from the click onward, so the shared title, desc and link match the bundle shown when
     * the user tapped.
     */
    public final MTOBundle bundle;

    public BundleTimelineShareCallback(BundleDetailActivity a, MTOBundle b) {
        this.activity = a;
        this.bundle = b;
    }

    @Override
    public void onLoadingStarted(String imageUri, android.view.View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, android.view.View view, Bitmap bitmap) {
        BundleDetailActivity a = activity;
        MTOBundle b = bundle;
        WXWebpageObject webpage = new WXWebpageObject();
        // Produces the share prefix plus bundle Id, the same link the chat share sends.
        webpage.webpageUrl = BundleDetailActivity.shareUrlPrefix() + b.Id();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = b.title();
        msg.description = b.desc();
        // The thumbnail bytes come from the bitmap the loader delivered.
        msg.thumbData = BundleDetailActivity.bitmapToBytes(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BundleDetailActivity.buildTransaction();
        req.message = msg;
        // The timeline scene posts to the user's feed rather than to one chat; this is the only
        // difference from BundleSessionShareCallback.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        a.wxApi.sendReq(req);
    }

    @Override
    public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, android.view.View view) {

    }
}
