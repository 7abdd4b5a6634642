/*
 * Builds vertex data, and optionally index data, in native memory behind a handle, then copies the
 * result into Java arrays as a VertexData. Instances are reused through a shared pool. obtain
 * reconfigures one for a name, primitive type, index flag and vertex size, build copies the native
 * data out, and recycle clears that data and hands the instance back. Every pool access runs under
 * the pool's monitor, and the native handle is freed only in finalize.
 */
package com.google.android.apps.gmm.map.internal.vector.gl;

import com.google.android.apps.gmm.map.util.jni.NativeHelper;
import com.google.android.apps.gmm.renderer.VertexData;
import com.google.android.libraries.navigation.internal.ll.p_2;
import com.google.android.libraries.navigation.internal.ty.ah;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NativeVertexDataBuilder implements VertexDataBuilder {
    private static final p_2<NativeVertexDataBuilder> pool;
    private boolean hasIndices;
    private String name;
    private int primitiveType;
    /**
     * Native pointer from nativeInit that every native call takes; finalize sets it to 0 after
     * freeing.
     */
    public long nativeHandle;

    private static native void nativeBuild(long handle, ByteBuffer vertices, ByteBuffer indices);

    private static native void nativeClear(long handle);

    private static native void nativeFinalize(long handle);

    private static native int nativeGetIndexCount(long handle);

    private static native int nativeGetVertexCount(long handle);

    private static native int nativeGetVertexSize(long handle);

    private static native long nativeInit();

    private static native boolean nativeInitClass();

    private static native void nativeSetTextureCoordScale(long handle, float scale);

    private static native void nativeSetup(long handle, int primitiveType, int vertexSizeBytes);

    /**
     * The name stays "unused" until obtain assigns the caller's name.
     */
    NativeVertexDataBuilder() {
        ah.b(true);
        this.name = "unused";
        this.nativeHandle = nativeInit();
    }

    /**
     * Name, type and index flag are kept in Java, but the vertex size goes only to native code and
     * is read back in build. A negative size is clamped, so -4 becomes 0.
     */
    public static NativeVertexDataBuilder obtain(String name, int primitiveType, boolean hasIndices, int vertexSizeBytes) {
        synchronized(pool) {
            NativeVertexDataBuilder obj = pool.c();
            obj.name = name;
            obj.primitiveType = primitiveType;
            obj.hasIndices = hasIndices;
            nativeSetup(obj.nativeHandle, primitiveType, vertexSizeBytes < 0 ? 0 : vertexSizeBytes);
            return obj;
        }
    }

    @Override
    public final int getVertexCount() {
        return nativeGetVertexCount(this.nativeHandle);
    }

    @Override
    public final void clear() {
        nativeClear(this.nativeHandle);
    }
    @Override
    public void setVertexOffset(int vertexOffset) {
    }
    @Override
    protected void finalize() throws Throwable {
        try {
            nativeFinalize(this.nativeHandle);
            this.nativeHandle = 0L;
        } finally {
            super.finalize();
        }
    }

    @Override
    public final void recycle() {
        // Native data is cleared before the builder rejoins the pool, so the next obtain starts
        // empty and only needs nativeSetup to reconfigure it.
        nativeClear(this.nativeHandle);
        synchronized(pool) {
            pool.a(this);
        }
    }

    @Override
    public final VertexData build(int index) {
        int vertexSize = nativeGetVertexSize(this.nativeHandle);
        int vertexCount = nativeGetVertexCount(this.nativeHandle);
        // Size in bytes: for example, 100 vertices of 12 bytes give 1200 bytes, which are read
        // back below as 300 ints.
        int vertexBufferSize = vertexCount * vertexSize;

        try {
            ByteBuffer vertices = ByteBuffer.allocateDirect(vertexBufferSize).order(ByteOrder.nativeOrder());
            int indexCount = 0;
            ByteBuffer indicesBuffer = null;
            if (this.hasIndices) {
                indexCount = nativeGetIndexCount(this.nativeHandle);
                // Indices are 16-bit, two bytes each, so 50 indices need 100 bytes.
                indicesBuffer = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder());
            }

            nativeBuild(this.nativeHandle, vertices, indicesBuffer);
            int[] vertexBuffer = new int[vertexBufferSize/4];
            ((Buffer) vertices).position(0);
            // The int view inherits the native byte order set at allocation, so the ints match the
            // bytes native code wrote. Reading starts at position 0.
            vertices.asIntBuffer().get(vertexBuffer);
            short[] indices = null;
            if (this.hasIndices) {
                indices = new short[indexCount];
                ((Buffer) indicesBuffer).position(0);
                indicesBuffer.asShortBuffer().get(indices);
            }

            return new VertexData(this.name, vertexBuffer, vertexCount, this.primitiveType, index, vertexSize, indices, indexCount);
        } catch (OutOfMemoryError e) {
            // Rethrow with the builder index in the message, keeping the original stack trace.
            String message = e.getMessage();
            // Index 5 with the message "Failed" gives "NativeVertexDataBuilder_5 (Failed)"; a null
            // message prints as null.
            String detail = "NativeVertexDataBuilder_" + index + " (" + message + ")";
            OutOfMemoryError error = new OutOfMemoryError(detail);
            error.setStackTrace(e.getStackTrace());
            throw error;
        }
    }

    @Override
    public final void setTextureCoordScale(float scale) {
        nativeSetTextureCoordScale(this.nativeHandle, scale);
    }

    static {
        // Runs once when the class loads. The pool is built only after nativeInitClass, and every
        // builder's constructor calls nativeInit.
        NativeHelper.a();
        nativeInitClass();
        pool = new NativeVertexDataBuilderPool(3, "NativeVertexBuilders");
    }
}
