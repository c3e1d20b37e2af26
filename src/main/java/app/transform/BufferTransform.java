/*
 * Transforms a Glide resource according to kind. Kind 0 returns its input unchanged, as the shared
 * IDENTITY instance does. Any other kind reads the GIF frame's decoder data and wraps those bytes
 * in a ByteArrayHolder.
 */
package app.transform;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import bytes.ByteArrayHolder;

import arrays.ArraySlice;

import gif.GifFrame;

import buffers.BufferPool;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferTransform implements Transform {
    /**
     * Shared kind-0 instance that passes each resource through unchanged.
     */
    public static final BufferTransform IDENTITY = new BufferTransform(0);

    public final int kind;

    public BufferTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public final Resource apply(Resource input, Options options) {
        switch (this.kind) {
            case 0:
                return input;
            default: {
                // asReadOnlyBuffer gives a separate view, so the decoder's own position and limit
                // are left untouched; because the view is read-only, hasArray reports false for
                // it.
                final ByteBuffer readFromInput = ((GifFrame) input.get()).state.loader.decoder.data.asReadOnlyBuffer();
                AtomicReference bufferRef = BufferPool.bufferRef;
                final ArraySlice segment;
                // The array slice is built only for a writable buffer that exposes its backing
                // array, and it records the array offset and the limit.
                if (!readFromInput.isReadOnly() && readFromInput.hasArray()) {
                    byte[] array = readFromInput.array();
                    int arrayOffset = readFromInput.arrayOffset();
                    int limit = readFromInput.limit();
                    segment = new ArraySlice(arrayOffset, limit, 2, array);
                } else {
                    segment = null;
                }

                final byte[] fastPathBytes;

                // Use the backing array directly when it covers the whole buffer; otherwise copy the bytes.
                if (segment != null && segment.offset == 0 && segment.limit == ((byte[]) segment.array).length) {
                    fastPathBytes = readFromInput.array();
                } else {
                    // Copies through a second view so that position 0 can be set without moving
                    // readFromInput, and takes limit bytes; for example, a limit of 1024 yields a
                    // 1024-byte array.
                    final ByteBuffer clone = readFromInput.asReadOnlyBuffer();
                    fastPathBytes = new byte[clone.limit()];
                    ((Buffer) clone).position(0);
                    clone.get(fastPathBytes);
                }

                return new ByteArrayHolder(fastPathBytes);
            }
        }
    }

}
