package callbacks;

/**
 * The answer report screen, told when its interstitial or full-screen video ad is ready and when
 * it was dismissed.
 */
public interface AnswerReportAdCallback {
    void onAdLoaded();

    void onAdDismissed();
}
