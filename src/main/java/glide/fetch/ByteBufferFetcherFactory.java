/*
 * Supplies Glide DataRewinder instances chosen by kind. Kind 0 wraps ByteBuffer models in a
 * ByteBufferRewinder, and any kind other than 0 or 1 wraps ParcelFileDescriptor models in a
 * ParcelFileDescriptorRewinder. Kind 1 builds through a new DataRewinderRegistry.
 */
package glide.fetch;

import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.DataRewinderRegistry;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.nio.ByteBuffer;

/*
 * Wraps a ByteBuffer, a ParcelFileDescriptor or any other object, depending on the kind.
 **/
public final class ByteBufferFetcherFactory implements DataRewinder.Factory {
    public final int kind;

    public ByteBufferFetcherFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
    switch (kind) {
    case 0: return ByteBuffer.class;
    case 1: throw new UnsupportedOperationException("Not implemented");
    default: return ParcelFileDescriptor.class;
    }
    }

    @Override
    public final DataRewinder build(Object model) {
    switch (kind) {
    case 0:
        // The model is cast without a check, so passing a model of a different class fails with a
        // ClassCastException.
        ByteBuffer model3 = (ByteBuffer)model;
        return new ByteBufferRewinder(model3);
    case 1:
        return new DataRewinderRegistry().build(model);
    default:
        ParcelFileDescriptor model2 = (ParcelFileDescriptor)model;
        return new ParcelFileDescriptorRewinder(model2);
    }
    }
}
