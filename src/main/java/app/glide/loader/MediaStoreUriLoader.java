/*
 * Glide loader for MediaStore content URIs on Android Q and later. It produces load data keyed by
 * the URI, whose fetcher is a MediaStoreFileLoader built from both delegate loaders and the
 * request size and options.
 */
package app.glide.loader;

import options.EncodeOptions;

import model.LoadData;
import model.ModelLoader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import signature.ObjectKey;

public final class MediaStoreUriLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Class dataClass;

    public MediaStoreUriLoader(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Class dataClass) {
        // Only the application context is kept, so the loader does not hold on to the context
        // passed in.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Before Q, or for non-MediaStore URIs, this loader declines.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && com.bumptech.glide.load.data.mediastore.MediaStoreUtil.isMediaStoreUri(uri);
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, EncodeOptions options) {
        Uri uri = (Uri) model;
        ObjectKey key = new ObjectKey(uri);
        MediaStoreFileLoader fetcher = new MediaStoreFileLoader(context, fileLoader, uriLoader, uri, width, height, options, dataClass);
        return new LoadData(key, fetcher);
    }
}
