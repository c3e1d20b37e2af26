/*
 * Glide loader that turns a GlideUrl model into load data fetched over HTTP. When a model cache is
 * supplied, URLs whose keys match are folded onto one cached GlideUrl instance. The fetch timeout
 * comes from the request options under the TIMEOUT key.
 */
package app.glide.loader;

import options.EncodeOptions;
import options.Option;

import model.GlideUrl;
import model.LoadData;
import model.ModelKey;
import model.ModelLoader;

import app.dispatch.CallbackDispatcher;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import cache.MemoryCache;

import java.util.ArrayDeque;

public final class GlideUrlLoader implements ModelLoader {


    public static final Option TIMEOUT = Option.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final CallbackDispatcher modelCache;

    public GlideUrlLoader(CallbackDispatcher modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object model) {
        // Every model is accepted; the cast in buildLoadData assumes it is a GlideUrl.
        return true;
    }

    @Override
    public final LoadData buildLoadData(
            Object model,
            int width,
            int height,
            EncodeOptions options) {
        GlideUrl url = (GlideUrl) model;
        CallbackDispatcher modelCache = this.modelCache;
        // Without a cache the given URL is used as is.
        if (modelCache != null) {
            ModelKey key = ModelKey.a(url);
            MemoryCache cache = (MemoryCache) modelCache.cache;
            Object cached = cache.get(key);
            // The lookup key goes back to the shared pool once it has been used.
            ArrayDeque keyQueue = ModelKey.d;
            synchronized (keyQueue) {
                keyQueue.offer(key);
            }
            GlideUrl cachedUrl = (GlideUrl) cached;
            // A miss stores this URL so later matching requests reuse it; a hit swaps in the
            // stored instance.
            if (cachedUrl == null) {
                cache.put(ModelKey.a(url), url);
            } else {
                url = cachedUrl;
            }
        }
        int timeout = (Integer) options.get(TIMEOUT);
        return new LoadData(url, new HttpUrlFetcher(url, timeout));
    }
}
