// Stand-in for the Pangle ad SDK's TTAdDislike (not served by any registry). The app implements
// the callback in two SDK generations' shapes, so every method has a default; the three-argument
// onSelected hands on to the two-argument one.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    void showDislikeDialog();

    interface DislikeInteractionCallback {
        default void onShow() {
        }

        default void onSelected(int position, String value, boolean enforce) {
            onSelected(position, value);
        }

        default void onSelected(int position, String value) {
        }

        default void onCancel() {
        }

        default void onRefuse() {
        }
    }
}
