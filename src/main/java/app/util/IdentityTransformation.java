/*
 * Glide transformation that hands back the resource it receives, unchanged; it writes no bytes
 * into the disk cache key, and one shared instance serves every caller.
 */
package app.util;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest mD) {
    }
}
