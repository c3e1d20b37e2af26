/*
 * Dispatches clicks on the bundle detail screen, with one listener instance per control, each
 * fixed to an action code given at construction. Every branch that needs the bundle reads it from
 * the activity's view model at click time rather than holding its own copy. WeChat shares take two
 * paths. Code 0 builds a mini-program message at once, with a thumbnail drawn from the activity's
 * thumb view. Code 6 and the default hand the logo URL to the image loader, and
 * BundleSessionShareCallback or BundleTimelineShareCallback sends a web-page message when the
 * image arrives. Other codes open the author's home screen, open payment, close the screen or copy
 * the share link.
 */
package app.actions;

import com.quasavo.mtestm.viewmodel.bundle.BundleDetailViewModel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.UserHomeActivity;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOError;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.ByteArrayOutputStream;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class BundleDetailClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 mini-program share, 1 author home, 2 pay, 3 close, 5 copy
     * link, 6 chat share; values with no case of their own fall to the timeline share.
     */
    public final int action;
    public final BundleDetailActivity activity;

    public BundleDetailClickListener(BundleDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                BundleDetailActivity a = activity;
                // Id, title and desc are read with no null check, so this branch requires the view
                // model to already hold a bundle.
                MTOBundle b = a.<BundleDetailViewModel>getViewModel().bundle;
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                // The link is the share prefix followed by the bundle Id; the mini-program path
                // below carries the same Id as its bundleId parameter.
                miniProgramObj.webpageUrl = BundleDetailActivity.shareUrlPrefix() + b.Id();
                miniProgramObj.miniprogramType = 0;
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始id
                miniProgramObj.path = "/pages/pages/Bundle/bundle_detail?bundleId=" + b.Id();            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = b.title();                    // 小程序消息title
                msg.description = b.desc();               // 小程序消息desc
                View v = a.thumbView;
                // Renders thumbView at its current laid-out size; the view needs a nonzero width
                // and height, since Bitmap.createBitmap rejects zero dimensions.
                Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                v.draw(canvas);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 does not change the output; the bitmap is
                // recycled once its bytes are in the stream, and only the byte array is kept.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bmp.recycle();
                byte[] thumbData = baos.toByteArray();
                try {
                    // Closing a ByteArrayOutputStream has no effect, so the catch only logs, and
                    // the bytes already taken stay valid.
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.thumbData = thumbData;                      // 小程序消息封面图片
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = BundleDetailActivity.buildTransaction();
                req.message = msg;
                req.scene = 0;
                a.wxApi.sendReq(req);
            }
            break;
            case 1: {
                Intent intent = new Intent();
                BundleDetailActivity a = activity;
                intent.setClass(a, UserHomeActivity.class);
                MTOBundle b = a.<BundleDetailViewModel>getViewModel().bundle;
                // With no bundle loaded, an empty user id is sent instead of failing; the home
                // screen receives it under ARG_USER_ID.
                intent.putExtra("ARG_USER_ID", b == null ? "" : b.authorId());
                a.startActivity(intent);
            }
            break;
            case 2: {
                BundleDetailActivity a = activity;
                MTOBundle b = a.<BundleDetailViewModel>getViewModel().bundle;
                // Payment opens only for a loaded bundle that cannot be downloaded; with no
                // bundle, or one already downloadable, the click does nothing.
                if (b != null && !b.canDownload()) {
                    BundleDetailActivity.openPayBundle(a);
                }
            }
            break;
            case 3: {
                activity.finish();
            }
            break;
            case 4: {
                MTOBundle b = activity.<BundleDetailViewModel>getViewModel().bundle;
            }
            break;
            case 5: {
                BundleDetailActivity a = activity;
                MTOBundle b = a.<BundleDetailViewModel>getViewModel().bundle;
                // Example: with share prefix P, bundle Id 42 and current language en, the copied
                // text is P42&lang=en.
                String path = BundleDetailActivity.shareUrlPrefix() + b.Id() + "&lang=" + MTOError.getCurrentLanguage();
                ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipdata = ClipData.newPlainText("url", path);
                cm.setPrimaryClip(clipdata);
                a.toastMessage(a.getString(R.string.alert_url_copied_to_cipboard));
            }
            break;
            case 6: {
                BundleDetailActivity a = activity;
                MTOBundle b = a.<BundleDetailViewModel>getViewModel().bundle;
                ImageLoader loader = ImageLoader.getInstance();
                // The logo loads asynchronously; the share happens later in the callback, which
                // holds its own reference to this bundle.
                String uri = b.logoUrl();
                BundleSessionShareCallback callback = new BundleSessionShareCallback(a, b);
                // Throws inside the click handler if the image loader was never configured, so it
                // must be configured before this screen can be used. The target size is the
                // loader's maximum image size, which falls back to the screen size.
                loader.loadImage(uri, callback);
            }
            break;
            default: {
                BundleDetailActivity a = activity;
                MTOBundle b = a.<BundleDetailViewModel>getViewModel().bundle;
                ImageLoader loader = ImageLoader.getInstance();
                String uri = b.logoUrl();
                BundleTimelineShareCallback callback = new BundleTimelineShareCallback(a, b);
                // Mirrors case 6 except for the callback class, which alone decides the share
                // scene.
                loader.loadImage(uri, callback);
            }
            break;
        }
    }
}
