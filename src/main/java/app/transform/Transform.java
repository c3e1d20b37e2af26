package app.transform;

import load.EncodeOptions;

import resource.Resource;

/**
 * Maps a resource to another under the given options. An implementation may return the input
 * itself.
 */
public interface Transform {
    Resource apply(Resource input, EncodeOptions options);
}
