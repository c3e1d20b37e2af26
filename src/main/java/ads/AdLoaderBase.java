package ads;

import android.app.Activity;
import android.view.ViewGroup;

import adfactory.ZijiehaoAdLoaderFactory;
import answersheet.RemoveAdsRunner;
import callbacks.AdsCallback;

/**
 * Base of the ad loaders that screens hold for their banner and express ads. appInit sets
 * loaderFactory; until then create and getInstance return null and screens show no ads.
 */
public abstract class AdLoaderBase {
    public static ZijiehaoAdLoaderFactory loaderFactory;

    public abstract void loadBanner(Activity activity, ViewGroup container, RemoveAdsRunner workHost);

    public abstract void loadExpress(Activity activity, int lessonType, ViewGroup container, AdsCallback cb);

    public abstract void releaseAds();

    /**
     * A new loader for the calling screen, which releases it when it is destroyed.
     */
    public static AdLoaderBase create() {
        if (loaderFactory == null) {
            return null;
        }
        return loaderFactory.create();
    }

    public static AdLoaderBase getInstance() {
        return create();
    }
}
