package glide.fetch;

import glide.buffer.ByteBufferLoader;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

/*
 * Wraps a ByteBuffer, a ParcelFileDescriptor or any other object, depending on the kind.
 **/
public final class ByteBufferFetcherFactory implements f_2 {
    public final int kind;

    public ByteBufferFetcherFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Class a() {
    // Kind 0 reports ByteBuffer and other kinds report ParcelFileDescriptor. Kind 1 throws instead
    // of returning a class.
    switch (kind) {
    case 0: return ByteBuffer.class;
    case 1: throw new UnsupportedOperationException("Not implemented");
    default: return ParcelFileDescriptor.class;
    }
    }

    @Override
    public final g b(Object model) {
    // Kind 1 wraps model without a cast. Kind 0 and the default kind cast model, and throw
    // ClassCastException when the type does not match.
    switch (kind) {
    case 0:
        ByteBuffer model3 = (ByteBuffer)model;
        return new ByteBufferLoader(model3, 4);
    case 1:
        return new h_2(model);
    default:
        ParcelFileDescriptor model2 = (ParcelFileDescriptor)model;
        return new h_2(model2);
    }
    }
}
