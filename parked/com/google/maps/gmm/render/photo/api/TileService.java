/*
 * Wraps a native tile service object reached through the swigCPtr handle and frees it at most
 * once, and only when this wrapper owns it. The public constructor creates the native object and
 * connects it back to this Java instance. request and cancel forward to native code with both the
 * handle and this object.
 */
package com.google.maps.gmm.render.photo.api;

public class TileService {
    private boolean swigCMemOwn;
    private long swigCPtr;

    protected TileService(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(TileService obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                // Ownership is cleared before the native delete and the handle is zeroed
                // afterwards, so later delete or finalize calls do nothing.
                this.swigCMemOwn = false;
                TileServiceSwigJNI.delete_TileService(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void swigDirectorDisconnect() {
        this.swigCMemOwn = false;
        delete();
    }

    public TileService() {
        this(TileServiceSwigJNI.new_Service(), true);
        TileServiceSwigJNI.TileService_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }

    public void request(TileRequest req) {
        TileServiceSwigJNI.TileService_request(this.swigCPtr, this, TileRequest.a(req), req);
    }

    public void cancel(Tile tile) {
        TileServiceSwigJNI.TileService_cancel(this.swigCPtr, this, tile == null ? null : tile.v());
    }
}
