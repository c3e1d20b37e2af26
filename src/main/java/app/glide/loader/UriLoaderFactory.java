/*
 * Creates a MediaStoreUriLoader for the configured data class, first asking the multi-factory for
 * the File and Uri loaders of that class and handing them over as the two delegates.
 */
package app.glide.loader;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class UriLoaderFactory implements ModelLoaderFactory {
    public final Context context;
    public final Class dataClass;

    public UriLoaderFactory(Context context, Class dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        ModelLoader fileLoader = multiFactory.build(File.class, dataClass);
        ModelLoader uriLoader = multiFactory.build(Uri.class, dataClass);
        return new MediaStoreUriLoader(context, fileLoader, uriLoader, dataClass);
    }
}
