package callbacks;

/**
 * The screen that asked for a reward video: the reward was earned (recordRewardAdTime), the video
 * was closed, or it could not be loaded. Screens that just go on without the ad leave the failure
 * alone.
 */
public interface RewardAdCallback {
    void recordRewardAdTime();

    void onRewardAdClosed();

    default void onRewardAdFailed() {
    }
}
