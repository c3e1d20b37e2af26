// Stand-in for the GDT ad SDK's NativeExpressAD (not served by any registry): loadAD answers on
// the main thread with placeholder ad views, through the listener the app passed.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    /**
     * Always yields exactly count views and ignores posId and the video option, while the SDK
     * requests ads for the slot and may return fewer or none.
     */
    public void loadAD(final int count) {
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (count <= 0) {
                    listener.onNoAD(new AdError(5004, "no ad requested"));
                    return;
                }
                List<NativeExpressADView> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeExpressADView(context, size, listener));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
