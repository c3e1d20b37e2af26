// Stand-in for Banner 1.4's ImageLoaderInterface (the 1.4 line is not served by any registry):
// how the banner gets a page view and puts an image (url, resource id, ...) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
