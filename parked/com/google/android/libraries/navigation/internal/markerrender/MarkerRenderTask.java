/*
 * Turns one Marker2 into a bb_2 overlay message, submits it to the engine's renderer and relays
 * the renderer's callback to its MarkerManager. load fills the builder with an icon entry, the
 * marker position and an anchor offset, builds it and hands it to engine.c(). The returned r_2 is
 * kept as pendingRequest; it guards against a second load and is what cancel acts on. The bitmap
 * comes from the marker or, when that is null, from the shared supplier, and the same choice is
 * made for the icon entry and for the offset.
 */
package com.google.android.libraries.navigation.internal.markerrender;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.libraries.navigation.internal.aec.ax;
import com.google.android.libraries.navigation.internal.aec.ay;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.bf_2;
import com.google.android.libraries.navigation.internal.aec.bu;
import com.google.android.libraries.navigation.internal.aec.dg_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.camera.ar;
import com.google.android.libraries.navigation.internal.camera.at;
import com.google.android.libraries.navigation.internal.camera.az;
import com.google.android.libraries.navigation.internal.camera.o_2;
import com.google.android.libraries.navigation.internal.camera.r_2;
import com.google.android.libraries.navigation.internal.camera.s_2;
import com.google.android.libraries.navigation.internal.camera.t_2;
import com.google.android.libraries.navigation.internal.camera.v_2;
import com.google.android.libraries.navigation.internal.fe.l_2;
import com.google.android.libraries.navigation.internal.route2.Marker2;

import java.util.concurrent.Executor;

public final class MarkerRenderTask extends az {
    private final com.google.android.libraries.navigation.internal.agi.a_2<Bitmap> bitmapSupplier;
    private final MarkerManager manager;
    private final Executor executor;
    /**
     * Null until load finishes; it is assigned only on load's last line, so an exception partway
     * through leaves the task loadable again.
     */
    private o_2 pendingRequest;
    private final v_2 engine;
    private final Marker2 marker;

    MarkerRenderTask(v_2 engine, MarkerManager manager, Marker2 marker, com.google.android.libraries.navigation.internal.agi.a_2<Bitmap> bitmapSupplier, Executor executor) {
        this.engine = engine;
        this.manager = manager;
        this.marker = marker;
        this.bitmapSupplier = bitmapSupplier;
        this.executor = executor;
    }

    /**
     * Called once for the icon entry and once for the offset. When the marker has no icon, each
     * call asks the supplier's a() again.
     */
    private final Bitmap getBitmap() {
        Bitmap icon = marker.icon;
        return icon == null ? bitmapSupplier.a() : icon;
    }

    /** Builds the overlay for the marker icon and hands it to the renderer, once. */
    public final void load() {
        // cancel leaves pendingRequest set, so this check also makes load a no-op after cancel.
        if (pendingRequest != null) {
            return;
        }
        bb_2.b_2 builder = (bb_2.b_2)bb_2.u.s();
        // Every write to the message in a builder's b field is preceded by this check: a set c
        // flag is handled by calling p() and clearing c. Keep that check ahead of any new field
        // write added here.
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        bb_2 proto = (bb_2)builder.b;
        proto.a |= 32;
        proto.g = 11;
        av.f_2 key = at.a;
        av.a_2 extensionBuilder = (at.e_2.b_2)at.e_2.o.s();
        at.j_2 extensionDetail = at.j_2.c;
        if (extensionBuilder.c) {
            extensionBuilder.p();
            extensionBuilder.c = false;
        }
        at.e_2 extension = (at.e_2)extensionBuilder.b;
        extensionDetail.getClass();
        extension.c = extensionDetail;
        extension.b = 2;
        int i = extensionBuilder.c ? 1 : 0;
        if (i != 0) {
            extensionBuilder.p();
            extensionBuilder.c = false;
        }
        at.e_2 updatedExtension = (at.e_2)extensionBuilder.b;
        updatedExtension.a |= 0x20000;
        updatedExtension.i = true;
        builder.a(key, (at.e_2)(av)extensionBuilder.t());
        // The chosen bitmap is registered with engine.d(). Only the integer a() of the returned
        // entry goes into the anchor message as c, so the overlay carries that integer and not the
        // bitmap.
        ar iconEntry = engine.d().a(getBitmap());
        ay.b_2 labelSpecBuilder = (ay.b_2)ay.f.s();
        ax.a_2 anchorBuilder = (ax.a_2)ax.h.s();
        int value = iconEntry.a();
        if (anchorBuilder.c) {
            anchorBuilder.p();
            anchorBuilder.c = false;
        }
        ax anchor = (ax)anchorBuilder.b;
        anchor.a |= 2;
        anchor.c = value;
        // The label spec is built from the anchor builder and becomes field b of the overlay.
        av.a_2 labelProtoBuilder = labelSpecBuilder.a(anchorBuilder);
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        bb_2 overlayProto = (bb_2)builder.b;
        ay labelSpec = (ay)(av)labelProtoBuilder.t();
        labelSpec.getClass();
        overlayProto.b = labelSpec;
        overlayProto.a |= 1;
        av.a_2 ornamentBuilder = (com.google.android.libraries.navigation.internal.aec.a_2.b_2)com.google.android.libraries.navigation.internal.aec.a_2.f.s();
        // The marker position passes through ab_2.a and then l_2.a before it is stored as the
        // ornament's b field.
        com.google.android.libraries.navigation.internal.aec.b_2 position = l_2.a(ab_2.a(marker.position));
        if (ornamentBuilder.c) {
            ornamentBuilder.p();
            ornamentBuilder.c = false;
        }
        com.google.android.libraries.navigation.internal.aec.a_2 ornament = (com.google.android.libraries.navigation.internal.aec.a_2)ornamentBuilder.b;
        position.getClass();
        ornament.b = position;
        ornament.a |= 1;
        com.google.android.libraries.navigation.internal.aec.a_2.a_3 anchorPosition = com.google.android.libraries.navigation.internal.aec.a_2.a_3.BOTTOM_RIGHT;
        if (ornamentBuilder.c) {
            ornamentBuilder.p();
            ornamentBuilder.c = false;
        }
        com.google.android.libraries.navigation.internal.aec.a_2 innerOrnament = (com.google.android.libraries.navigation.internal.aec.a_2)ornamentBuilder.b;
        // The ornament stores the j value of BOTTOM_RIGHT, not the enum itself.
        innerOrnament.c = anchorPosition.j;
        innerOrnament.a |= 2;
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        bb_2 outerOverlayProto = (bb_2)builder.b;
        com.google.android.libraries.navigation.internal.aec.a_2 ornamentProto = (com.google.android.libraries.navigation.internal.aec.a_2)(av)ornamentBuilder.t();
        ornamentProto.getClass();
        outerOverlayProto.d = ornamentProto;
        outerOverlayProto.a |= 4;
        // The offset is written before t() builds the message, so it is part of the overlay the
        // renderer receives.
        setAnchor((bb_2.b_2)builder);
        bb_2 overlay = (bb_2)(av)builder.t();
        // The overlay is submitted together with dg_2.WORLD_ENCODING_LAT_LNG_E7. The returned r_2
        // is then passed back to engine.c().b and given this task through a(this).
        r_2 renderer = engine.c().b(overlay, dg_2.WORLD_ENCODING_LAT_LNG_E7);
        engine.c().b(renderer);
        // a(this) hands this az subclass to the renderer; the a(Object) override below is what
        // forwards to the manager.
        renderer.a(this);
        // Recorded only after submission and registration, so the guard at the top trips only for
        // a fully submitted overlay.
        pendingRequest = renderer;
    }

    public final void cancel() {
        // Before load there is no request and cancel returns at once. The local and the field name
        // the same object, so f() and g() act on one request.
        t_2 request = pendingRequest;
        if (request == null) {
            return;
        }
        request.f();
        pendingRequest.g();
    }

    // Offsets the icon so that the anchor fraction of the bitmap sits on the position.
    private final void setAnchor(bb_2.b_2 builder) {
        Bitmap bitmap = getBitmap();
        // Each anchor fraction is multiplied by the bitmap size, rounded, then multiplied by -8.
        // With the defaults (0.5, 1.0) and a 48x64 bitmap, x = round(24.0) * -8 = -192 and y = 64
        // * -8 = -512.
        s_2 offset = createPixelOffset(Math.round(marker.anchorU * (float)bitmap.getWidth()) * -8, Math.round(marker.anchorV * (float)bitmap.getHeight()) * -8);
        // The offset message is registered with engine.d(), and only its a() integer is stored in
        // overlay field k.
        int value = offset.a();
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        bb_2 overlay = (bb_2)builder.b;
        overlay.a |= 2048;
        overlay.k = value;
    }

    /**
     * Places x and y as fields l and m of a bf_2 and stores that as field d of an ar message whose
     * b is 0. The ar is then wrapped in a bu, and engine.d() registers the bu; the s_2 it returns
     * is what setAnchor reads.
     */
    private final s_2 createPixelOffset(int x, int y) {
        bu.a_2 protoBuilder = (bu.a_2)bu.f.s();
        com.google.android.libraries.navigation.internal.aec.ar.a_2 anchorBuilder = (com.google.android.libraries.navigation.internal.aec.ar.a_2)com.google.android.libraries.navigation.internal.aec.ar.h.s();
        if (anchorBuilder.c) {
            anchorBuilder.p();
            anchorBuilder.c = false;
        }
        com.google.android.libraries.navigation.internal.aec.ar anchor = (com.google.android.libraries.navigation.internal.aec.ar)anchorBuilder.b;
        anchor.a |= 1;
        anchor.b = 0;
        av.a_2 projectionBuilder = (bf_2.a_2)bf_2.v.s();
        if (projectionBuilder.c) {
            projectionBuilder.p();
            projectionBuilder.c = false;
        }
        bf_2 projection = (bf_2)projectionBuilder.b;
        projection.a |= 256;
        projection.l = x;
        if (projectionBuilder.c) {
            projectionBuilder.p();
            projectionBuilder.c = false;
        }
        bf_2 updatedProjection = (bf_2)projectionBuilder.b;
        updatedProjection.a |= 512;
        updatedProjection.m = y;
        if (anchorBuilder.c) {
            anchorBuilder.p();
            anchorBuilder.c = false;
        }
        com.google.android.libraries.navigation.internal.aec.ar updatedAnchor = (com.google.android.libraries.navigation.internal.aec.ar)anchorBuilder.b;
        bf_2 projectionProto = (bf_2)(av)projectionBuilder.t();
        projectionProto.getClass();
        updatedAnchor.d = projectionProto;
        updatedAnchor.a |= 4;
        bu offset = (bu)(av)protoBuilder.a(anchorBuilder).t();
        return engine.d().a(offset);
    }

    @Override
    public final void a(Object overlay) {
        notifyManager();
    }

    private final void notifyManager() {
        // Posting through the executor moves the listener call off the thread that invoked
        // a(Object).
        executor.execute(() -> manager.notifyListener(marker));
    }
}
