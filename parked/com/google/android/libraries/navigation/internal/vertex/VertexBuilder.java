/*
 * Packs vertices into a direct, native-order byte buffer whose per-vertex layout comes from a
 * bit-flag word, then turns the result into a RenderBatch. Instances come from a shared pool
 * through obtain, which works out the stride and attribute offsets and allocates storage; recycle
 * resets them and hands them back. Callers append vertices with the add methods and triangle
 * indices with addTriangle, and mark slice boundaries; a closed slice can be copied back onto the
 * end with some per-vertex attribute bytes overwritten. build detaches the buffer and copies it
 * into an int array, so adds after build fail until storage is allocated again.
 */
package com.google.android.libraries.navigation.internal.vertex;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.renderer.RenderBatch;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.flogger.GoogleLogger;
import com.google.android.libraries.navigation.internal.cache.ObjectPool;
import com.google.android.libraries.navigation.internal.support.ShortArrayBuilder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class VertexBuilder {
    private static final GoogleLogger log = GoogleLogger.forInjectedClassName("com/google/android/libraries/navigation/internal/ut/j");

    /**
     * Shared by all threads; obtain and recycle both lock on it, so acquiring and configuring a
     * builder never interleaves with another thread offering one back.
     */
    private static final ObjectPool<VertexBuilder> pool = new VertexBuilderPool(3, "VertexBuilders");

    /**
     * Reused by fillAttribute2 to hold the bytes of two ints, low byte first, so no array is
     * allocated per call.
     */
    private final byte[] scratch8 = new byte[8];

    private String name;
    private ByteBuffer buffer;
    public int flags;
    private int vertexFormat = 0;
    private boolean indexed;
    public boolean aligned;
    private boolean is2d;
    private boolean packed;
    private int shift;
    public float scale;
    private ShortArrayBuilder indices;

    private boolean hasColors;
    private boolean hasUvs;
    private boolean hasExtra;

    private int attr0Mode = Flags.ABSENT;
    private int attr1Mode = Flags.ABSENT;
    private int attr2Mode = Flags.ABSENT;
    private int attr3Mode = Flags.ABSENT;

    /**
     * Bytes per vertex, set by configure; configure also reads the old value back when no
     * position-format bit is set.
     */
    private int stride;

    /**
     * Holds exactly one vertex, resized to the stride on each configure, so duplicateVertex can
     * copy the last vertex in one get and one put.
     */
    private byte[] scratch;
    /**
     * Byte offsets inside one vertex where the first and second pairs of optional attributes
     * begin.
     */
    private int ext1Offset;
    private int ext2Offset;

    /**
     * Cumulative vertex counts at which each slice ends; slice i runs from entry i-1, or 0 for the
     * first slice, up to entry i.
     */
    private final ArrayList<Integer> sliceEnds;

    public int vertexCount;
    private int indexCount;

    VertexBuilder(String name, byte dummy) {
        this.vertexCount = 0;
        this.indexCount = 0;
        this.scale = 1.0f;
        this.sliceEnds = new ArrayList<>();
        this.name = name;
    }

    /**
     * The pool lock is held through configure, so the caller gets back a builder that is already
     * sized and has a buffer.
     */
    public static VertexBuilder obtain(String name, int vertexCount, int flags, boolean indexed, int shift, boolean aligned) {
        synchronized (pool) {
            VertexBuilder builder = pool.acquire();
            builder.configure(name, vertexCount, flags, indexed, shift, aligned);
            return builder;
        }
    }

    private void configure(String name, int vertexCount, int flags, boolean indexed, int shift, boolean aligned) {
        this.name = name;
        this.flags = flags;
        this.indexed = indexed;
        this.aligned = aligned;

        int format = 0;
        // Bit 2 is tested first, so it picks the short format even when bit 1 is also set; with
        // neither bit set the format stays 0 and positions are later written as floats.
        if ((flags & 2) != 0) {
            format = 1;
        } else if ((flags & 1) != 0) {
            format = 2;
        }
        this.vertexFormat = format;
        this.shift = shift;
        float scale = 1.0f;
        // For example, shift 3 gives 1 << 3 = 8 and a scale of 0.125; a shift of zero or below
        // leaves the scale at 1.
        if (shift > 0) {
            scale = 1.0f / (1 << shift);
        }
        this.scale = scale;

        this.hasColors = (flags & 16) != 0;
        this.hasUvs = (flags & 8) != 0;
        this.hasExtra = (flags & 32) != 0;

        // When only the high bit of a pair is set, the attribute keeps its previous mode.
        if ((flags & 0x880) != 0) {
            if ((flags & 128) != 0) {
                this.attr0Mode = Flags.PRESENT;
            }
        } else {
            this.attr0Mode = Flags.ABSENT;
        }

        if ((flags & 0x1100) != 0) {
            if ((flags & 256) != 0) {
                this.attr1Mode = Flags.PRESENT;
            }
        } else {
            this.attr1Mode = Flags.ABSENT;
        }

        if ((flags & 0x2200) != 0) {
            if ((flags & 512) != 0) {
                this.attr2Mode = Flags.PRESENT;
            }
        } else {
            this.attr2Mode = Flags.ABSENT;
        }

        if ((flags & 0x4400) != 0) {
            if ((flags & 1024) != 0) {
                this.attr3Mode = Flags.PRESENT;
            }
        } else {
            this.attr3Mode = Flags.ABSENT;
        }

        this.packed = (flags & 32768) != 0;
        this.is2d = (flags & 64) != 0;

        // For example, short format in 3D gives 4 shorts = 8 bytes; adding UVs makes 24 and colors
        // 32, so ext1Offset is 32; with attr0 and attr1 present ext2Offset is 40, and with all
        // four present the stride is 48.
        int strideBytes;
        if (format == 1) {
            int componentCount = is2d ? 2 : 4;
            strideBytes = componentCount * 2;
        } else if (format == 2) {
            int componentCount = is2d ? 2 : 3;
            strideBytes = componentCount * 4;
        } else {
            // Without a position format the previous stride is carried over.
            strideBytes = this.stride;
        }

        int offset = strideBytes;
        if (this.hasUvs) {
            offset += 16;
        } else if (this.hasExtra) {
            offset += 4;
        }

        if (this.hasColors) {
            offset += 8;
        }

        this.ext1Offset = offset;
        if (this.attr0Mode == Flags.PRESENT) {
            offset += 4;
        }

        if (this.attr1Mode == Flags.PRESENT) {
            offset += 4;
        }

        this.ext2Offset = offset;
        if (this.attr2Mode == Flags.PRESENT) {
            offset += 4;
        }

        if (this.attr3Mode == Flags.PRESENT) {
            offset += 4;
        }

        this.stride = offset;
        this.scratch = new byte[offset];

        // The index builder is created once and kept when the builder is reused; reset only
        // empties it.
        if (indexed && this.indices == null) {
            this.indices = new ShortArrayBuilder(vertexCount / 2);
        }

        // After reset the buffer is null, so this allocates exactly stride × vertexCount bytes.
        ensureCapacity(vertexCount);
    }

    /**
     * The right shift is arithmetic and rounds toward negative infinity: 1000 with shift 3 gives
     * 125, and -5 with shift 1 gives -3; the result is then cut to 16 bits.
     */
    private final short shiftIndex(int value) {
        if (shift <= 0) {
            return (short)value;
        }
        return (short)(value >> shift);
    }

    private final byte[] extractSlice(int sliceIndex) {
        // Slices are counted in vertices, so they are scaled by the stride to get byte positions;
        // for example, ends [4, 10] with stride 32 make slice 1 cover bytes 128 to 320.
        int sliceStart = sliceIndex == 0 ? 0 : sliceEnds.get(sliceIndex - 1);
        int sliceEnd = sliceEnds.get(sliceIndex);
        int count = sliceEnd - sliceStart;
        byte[] data = new byte[stride * count];
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        int savedPos = buf.position();
        ((Buffer) buf).position(stride * sliceStart);
        buf.get(data);
        ((Buffer) buf).position(savedPos);
        return data;
    }

    private final ByteBuffer takeBuffer() {
        // Closing a slice here means the slice list always ends at the final vertex count, even if
        // the caller never closed the last slice.
        endSlice();
        ByteBuffer result = buffer;
        if (result != null) {
            ((Buffer) result).rewind();
            buffer = null;
        }
        return result;
    }

    private final short[] toIndexArray() {
        // Callers get null rather than an empty array when the builder was configured without
        // indices.
        if (!indexed) {
            return null;
        }
        return Preconditions.checkNotNull(indices).toArray();
    }

    public final void endSlice() {
        sliceEnds.add(vertexCount);
    }

    public final void recycle() {
        // Reset runs before the builder goes back to the pool, so the pool never holds a buffer or
        // leftover counts; the caller must not use this instance afterwards.
        reset();
        synchronized (pool) {
            pool.offer(this);
        }
    }

    public final void addVertex(CameraPosition2 position, float u, float v) {
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        if (vertexFormat == 1) {
            // In the short format the x and y are shifted down; z is shifted only when the packed
            // flag is set, otherwise just cut to 16 bits.
            buf.putShort(shiftIndex(position.x));
            buf.putShort(shiftIndex(position.y));
            if (!is2d) {
                buf.putShort(packed ? shiftIndex(position.z) : (short)position.z);
                buf.putShort((short)0);
            }
        } else {
            buf.putFloat(position.x);
            buf.putFloat(position.y);
            if (!is2d) {
                buf.putFloat(position.z);
            }
        }
        // Texture coordinates always follow as two floats, whatever the position format.
        buf.putFloat(u);
        buf.putFloat(v);
        vertexCount++;
    }

    public final void reset() {
        if (indices != null) {
            // Setting the size to zero empties the index list but keeps its storage for the next
            // use.
            indices.size = 0;
        }
        indexCount = 0;
        vertexCount = 0;
        sliceEnds.clear();
        if (buffer != null) {
            ((Buffer) buffer).clear();
        }
        buffer = null;
    }

    public final void addPointColor(float x, float y, int color, int color2) {
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        // Two-dimensional points pass z = 0, which putPosition skips when the layout is 2D.
        putPosition(buf, x, y, 0.0f);
        buf.putInt(color);
        buf.putInt(color2);
        vertexCount++;
    }

    public final void addPointColorUv(float x, float y, int color, int u, int v, int w) {
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        putPosition(buf, x, y, 0.0f);
        buf.putInt(color);
        buf.putInt(u);
        buf.putInt(v);
        buf.putInt(w);
        vertexCount++;
    }

    public final void addPoint3Color(float x, float y, float z, int color, int color2) {
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        putPosition(buf, x, y, z);
        buf.putInt(color);
        buf.putInt(color2);
        vertexCount++;
    }

    public final void addPoint3ColorUv(float x, float y, float z, int color, int u, int v, int w) {
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        putPosition(buf, x, y, z);
        buf.putInt(color);
        buf.putInt(u);
        buf.putInt(v);
        buf.putInt(w);
        vertexCount++;
    }

    public final void duplicateVertex() {
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        ((Buffer) buf).position(buf.position() - stride);
        buf.get(scratch);
        buf.put(scratch);
        vertexCount++;
    }

    private final void putPosition(ByteBuffer buf, float x, float y, float z) {
        if (vertexFormat == 1) {
            buf.putShort(shiftIndex((int)x));
            buf.putShort(shiftIndex((int)y));
            if (!is2d) {
                buf.putShort(shiftIndex((int)z));
                // A zero short pads a 3D short-format position to 8 bytes.
                buf.putShort((short)0);
            }
        } else {
            buf.putFloat(x);
            buf.putFloat(y);
            if (!is2d) {
                buf.putFloat(z);
            }
        }
    }

    public final void addRawVertex(float x, float y, float z, int color, int color2) {
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        // Writes five floats whatever the position format and shift; the two int arguments are
        // stored as their float values, not their bit patterns.
        buf.putFloat(x);
        buf.putFloat(y);
        buf.putFloat(z);
        buf.putFloat(color);
        buf.putFloat(color2);
        vertexCount++;
    }

    public final RenderBatch build(int batchType) {
        ByteBuffer buf = Preconditions.checkNotNull(takeBuffer());
        // The byte count is divided by 4 to give the number of ints; the position is then set to 0
        // again before reading.
        int[] intData = new int[(vertexCount * stride) / 4];
        ((Buffer) buf).position(0);
        // asIntBuffer takes on the buffer's native byte order, so each int matches the bytes as
        // they were written.
        buf.asIntBuffer().get(intData);

        return new RenderBatch(
                name,
                intData,
                vertexCount,
                flags,
                batchType,
                stride,
                toIndexArray(),
                indexCount);
    }

    private final void fillAttribute1(int value, byte[] data) {
        // Writes only the low byte of the value, at byte 2 of the first extra attribute in each
        // vertex; for example, with stride 40 and ext1Offset 32 it touches bytes 34, 74, 114 and
        // so on.
        int offset = ext1Offset + 2;
        while (offset < data.length) {
            data[offset] = (byte)value;
            offset += stride;
        }
    }

    private final void fillAttribute2(int value0, int value8, byte[] data) {
        // Both values are split low byte first, whatever the buffer's byte order, then written as
        // 8 bytes at ext2Offset in every vertex of the copy.
        scratch8[0] = (byte)value0;
        scratch8[1] = (byte)(value0 >>> 8);
        scratch8[2] = (byte)(value0 >>> 16);
        scratch8[3] = (byte)(value0 >>> 24);
        scratch8[4] = (byte)value8;
        scratch8[5] = (byte)(value8 >>> 8);
        scratch8[6] = (byte)(value8 >>> 16);
        scratch8[7] = (byte)(value8 >>> 24);

        int offset = ext2Offset;
        while (offset < data.length) {
            data[offset] = scratch8[0];
            data[offset + 1] = scratch8[1];
            data[offset + 2] = scratch8[2];
            data[offset + 3] = scratch8[3];
            data[offset + 4] = scratch8[4];
            data[offset + 5] = scratch8[5];
            data[offset + 6] = scratch8[6];
            data[offset + 7] = scratch8[7];
            offset += stride;
        }
    }

    private final void appendBytes(byte[] data) {
        ByteBuffer buf = Preconditions.checkNotNull(buffer);
        buf.put(data);
        // The copy is always a whole number of vertices, since it came from extractSlice with the
        // same stride.
        int sliceVertexCount = data.length / stride;
        vertexCount += sliceVertexCount;
        // The appended copy becomes a slice of its own, so it can itself be repeated later by its
        // new index.
        endSlice();
    }

    final void addRepeated(int sliceIndex, int attr0) {
        // The source slice must already be closed by endSlice; its copy is changed and appended,
        // and the original vertices are left as they were.
        byte[] sliceData = extractSlice(sliceIndex);
        fillAttribute1(attr0, sliceData);
        appendBytes(sliceData);
    }

    final void addRepeated2(int sliceIndex, int attr0, int attr1, int attr2) {
        byte[] sliceData = extractSlice(sliceIndex);
        fillAttribute1(attr0, sliceData);
        fillAttribute2(attr1, attr2, sliceData);
        appendBytes(sliceData);
    }

    public void ensureCapacity(int vertexCount) {
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(stride * vertexCount).order(ByteOrder.nativeOrder());
            return;
        }
        // The buffer only grows and never shrinks; a request that fits in the current capacity
        // changes nothing.
        if (stride * vertexCount > buffer.capacity()) {
            ByteBuffer oldBuf = Preconditions.checkNotNull(buffer);
            ByteBuffer newBuf = ByteBuffer.allocateDirect(stride * vertexCount).order(ByteOrder.nativeOrder());
            if (oldBuf.position() != 0) {
                ((Buffer) oldBuf).flip();
                newBuf.put(oldBuf);
            }
            buffer = newBuf;
        }
    }

    public final void addTriangle(int a, int b, int c) {
        ShortArrayBuilder idxBuilder = Preconditions.checkNotNull(indices);
        // Each index is cut to a short, so vertex numbers above 32767 wrap around; a builder
        // configured without indices fails the null check.
        idxBuilder.add((short)a);
        idxBuilder.add((short)b);
        idxBuilder.add((short)c);
        indexCount += 3;
    }

    private static final class Flags {
        public static final int PRESENT;
        public static final int ABSENT;
        private static final int[] VALUES;

        static {
            // Attribute modes use 1 for absent and 2 for present; the fields start at ABSENT and
            // configure may leave a mode unchanged between uses.
            ABSENT = 1;
            PRESENT = 2;
            VALUES = makeValues();
        }

        private static int[] makeValues() {
            return (new int[] {ABSENT, PRESENT});
        }
    }
}
