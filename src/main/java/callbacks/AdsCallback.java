package callbacks;

/**
 * The screen holding an express (feed) ad, told when the ad was shown and when the user closed it.
 */
public interface AdsCallback {
    void onAdClosed();

    void onAdShown();
}
