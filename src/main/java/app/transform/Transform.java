/*
 * Maps one Glide Resource to another, using the given decoding Options.
 */
package app.transform;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface Transform {
    Resource apply(Resource input, Options options);
}
