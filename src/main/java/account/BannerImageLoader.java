package account;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Holds no state. HomeFragment hands a new instance to its banner when it builds the view; the
 * banner asks it to put each page's image (a url or a drawable id) into the page's ImageView.
 */
public final class BannerImageLoader extends ImageLoader {

    public BannerImageLoader() {
        super();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }
}
