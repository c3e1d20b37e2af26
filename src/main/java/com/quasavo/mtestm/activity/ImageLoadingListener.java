package com.quasavo.mtestm.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * An avatar load through Universal-Image-Loader reduced to two events: the finished bitmap (null
 * when nothing was decoded) and a failed load, which puts the default avatar back.
 */
public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    void onBitmapLoaded(Bitmap bitmap);

    void resetAvatar();

    @Override
    default void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        resetAvatar();
    }

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onBitmapLoaded(loadedImage);
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
    }
}
