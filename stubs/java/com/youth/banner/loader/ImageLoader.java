// Stand-in for Banner 1.4's ImageLoader (the 1.4 line is not served by any registry): a loader
// whose pages are plain ImageViews; subclasses fill them.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
