/*
 * Builds a loader by asking the multi-factory for the GlideUrl-to-InputStream loader and wrapping
 * it in a UrlLoaderAdapter with the fixed argument 1.
 */
package app.glide.loader;

import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import model.UrlLoaderAdapter;

import java.io.InputStream;

public final class GlideUrlInputStreamFactory implements ModelLoaderFactory {

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        ModelLoader urlLoader = multiFactory.build(GlideUrl.class, InputStream.class);
        return new UrlLoaderAdapter(urlLoader, 1);
    }
}
