/*
 * Writes and reads keyed sections in an Android Parcel. Each section starts with an 8-byte header
 * holding a size and a key. startSection writes that header with a zero size and fills in the
 * previous section's size when the next section starts. seekToKey walks these headers, jumping
 * size bytes at a time. beginSection makes a nested writer over the same parcel and caches,
 * starting at the parcel's current position.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.CacheMap;

import util.StringUtils;

public final class ParcelWriter extends BaseParcelWriter {
    /**
     * Maps each section key to the parcel position of its header, so the size can be patched in
     * later.
     */
    public final SparseIntArray offsets;
    /**
     * Key of the section whose size is still zero; -1 before the first section.
     */
    public int currentSectionKey;
    public int currentKey;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public int position;
    public final String prefix;

    public ParcelWriter(Parcel parcel) {
        this(
                parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new CacheMap(),
                new CacheMap(),
                new CacheMap()
        );
    }

    public ParcelWriter(Parcel parcel, int i, int i2, String str, CacheMap readCache, CacheMap writeCache, CacheMap classCache) {
        super(readCache, writeCache, classCache);
        this.offsets = new SparseIntArray();
        this.currentSectionKey = -1;
        this.currentKey = -1;
        this.parcel = parcel;
        this.startPosition = i;
        this.endPosition = i2;
        // Position of the next header to read, starting at the start position.
        this.position = i;
        this.prefix = str;
    }

    @Override
    public final ParcelWriter beginSection() {
        Parcel parcel;
        int i;
        parcel = this.parcel;
        i = this.position;
        // If nothing has been read yet, the nested writer may run to this writer's end; otherwise
        // it ends at the current read position.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        // The prefix grows by two spaces for each nesting level.
        return new ParcelWriter(parcel, parcel.dataPosition(), i, StringUtils.concat(new StringBuilder(), this.prefix, "  "), this.readCache, this.writeCache, this.classCache);
    }

    // Walks the (size, key) field headers until the key is found or passed.
    @Override
    public final boolean seekToKey(int k) {
        int i;
        int i2;
        Parcel parcel;
        while (this.position < this.endPosition) {
            i = this.currentKey;
            if (i == k) {
                return true;
            }
            // Keys are compared as decimal strings: with k = 5, a current key of 10 continues the
            // search because "10" sorts before "5", while a current key of 7 stops it.
            if (String.valueOf(i).compareTo(String.valueOf(k)) > 0) {
                return false;
            }
            parcel = this.parcel;
            parcel.setDataPosition(this.position);
            i2 = parcel.readInt();
            this.currentKey = parcel.readInt();
            // Sizes include the header, so position lands on the next header: a header at 100 with
            // size 40 moves position to 140.
            this.position += i2;
        }
        return this.currentKey == k;
    }

    // Back-patches the size of the previous field, then writes a placeholder header for the new one.
    @Override
    public final void startSection(int k) {
        int currentSectionKey;
        int offset;
        int i;
        SparseIntArray offsets;
        Parcel parcel;
        currentSectionKey = this.currentSectionKey;
        offsets = this.offsets;
        parcel = this.parcel;
        if (currentSectionKey >= 0) {
            offset = offsets.get(currentSectionKey);
            i = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The size is counted from the header start: with a header at 100 and the parcel now
            // at 140, it records 40.
            parcel.writeInt(i - offset);
            parcel.setDataPosition(i);
        }
        this.currentSectionKey = k;
        offsets.put(k, parcel.dataPosition());
        // Zero is a placeholder until the next startSection patches it.
        parcel.writeInt(0);
        parcel.writeInt(k);
    }
}
