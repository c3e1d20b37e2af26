/*
 * Adapts InputStream sources to a ByteBuffer GIF decoder. handles rejects every stream when the
 * animation-disabling option is set. Otherwise it accepts only streams whose header the parsers
 * identify as GIF. decode reads the whole stream into memory, wraps the bytes in a ByteBuffer and
 * hands them to the wrapped decoder. A read error makes decode return null instead of throwing.
 */
package gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import engine.Resource;
import load.EncodeOptions;
import load.ResourceDecoder;
import pool.ByteArrayPool;

public final class StreamGifDecoder implements ResourceDecoder {
    public final List parsers;
    public final ResourceDecoder decoder;
    public final ByteArrayPool arrayPool;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder decoder, ByteArrayPool arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, EncodeOptions options) throws IOException {
        InputStream stream = (InputStream) source;
        // Starts with 16384 bytes of capacity and reads in chunks of the same size. For example, a
        // 40,000-byte stream takes at least three reads (16384 + 16384 + 7232), because a read may
        // return fewer bytes than requested.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream(16384);
        byte[] bytes;
        // The loop body runs once; both the success path and the failure path break out.
        while (true) {
            try {
                bytes = new byte[16384];
                int numBytesRead;
                while ((numBytesRead = stream.read(bytes)) != -1) {
                    byteOut.write(bytes, 0, numBytesRead);
                }
                byteOut.flush();
            } catch (IOException e) {
                // Level 5 is Log.WARN, so the warning is written only when that level is loggable
                // for the tag.
                if (Log.isLoggable("StreamGifDecoder", 5)) {
                    Log.w("StreamGifDecoder", "Error reading data from stream", e);
                }
                bytes = null;
                break;
            }
            bytes = byteOut.toByteArray();
            break;
        }
        if (bytes == null) {
            return null;
        } else {
            // wrap uses the array as the buffer's storage without copying it.
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            return decoder.decode(buffer, width, height, options);
        }
    }

    @Override
    public final boolean handles(Object source, EncodeOptions options) throws IOException {
        InputStream stream = (InputStream) source;
        // The option is checked first, so no header bytes are read when animation is disabled.
        if ((Boolean) options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        } else {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, stream, arrayPool) == ImageHeaderParser.ImageType.GIF;
        }
    }
}
