/*
 * Creates an ImageLoader for a given value, pairing a HeightResolver built from that value with a
 * failure callback and one shared AdCallbacks pool.
 */
package pipeline;

import ad.media.AdCallbacks;

import image.ImageLoader;

import layout.HeightResolver;

public abstract class PipelineFactory {
    public static final AdCallbacks pool = new AdCallbacks(23);

    public static ImageLoader create(int i, FailureCallback callback) {
        HeightResolver heightResolver = new HeightResolver(i);
        return new ImageLoader(heightResolver, callback, PipelineFactory.pool, 17, false);
    }
}
