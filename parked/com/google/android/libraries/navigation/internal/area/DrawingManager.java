/*
 * Keeps a locked set of active layer drawables, invokes their lifecycle callbacks when membership
 * changes and refreshes them all on each render-loop refresh. createController builds a
 * RotatedOverlay for a layer, choosing its callback from the layer spec and sharing the manager's
 * sprite, image format, frame factory, renderer, host and other collaborators with every overlay.
 * dispatchTap is the static entry TapSubscriber uses to pass taps on to the tapped element.
 */
package com.google.android.libraries.navigation.internal.area;

import android.content.Context;

import com.google.android.apps.gmm.map.api.model.ScreenSpaceSprite;
import com.google.android.apps.gmm.map.api.model.Sprite;
import com.google.android.apps.gmm.renderer.RenderEngine;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.camera.FeatureTags;
import com.google.android.libraries.navigation.internal.layer.CombinedLayerCallback;
import com.google.android.libraries.navigation.internal.layer.LayerLifecycleListener;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.fn.FareBuilder;
import com.google.android.libraries.navigation.internal.host.RenderHost;
import com.google.android.libraries.navigation.internal.indoor.ImageFormat;
import com.google.android.libraries.navigation.internal.indoor.TileProperties;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.camera.CameraMotion;
import com.google.android.libraries.navigation.internal.layer.InteractionType;
import com.google.android.libraries.navigation.internal.layer.LayerManager;
import com.google.android.libraries.navigation.internal.layer.LayerSpec;
import com.google.android.libraries.navigation.internal.camera.OverlayTransformable;
import com.google.android.libraries.navigation.internal.proto.ImageEncoding;
import com.google.android.libraries.navigation.internal.proto.ImageResolution;
import com.google.android.libraries.navigation.internal.proto.LayerDefinition;
import com.google.android.libraries.navigation.internal.proto.WorldEncoding;
import com.google.android.libraries.navigation.internal.render.RenderLoop;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Tracks the active drawing layers and creates the drawables for new layers.
 */
public final class DrawingManager implements LayerManager, RenderLoop.RefreshListener {

    private final Map<WorldEncoding, Sprite> spritesByType;
    private final Set<LayerLifecycleListener> activeDrawables = new HashSet<>();
    private final LayerDispatcher dispatcher;
    private final RenderEngine renderer;
    private final RenderHost host;
    private final FeatureTags scheduler;
    private final ClientArea.Factory frameListener;
    private final boolean darkMode;
    private final  EventBus eventBus;
    /**
     * Fills in a fixed ImageFormat, built once and shared by every overlay from this manager, and
     * wraps the pass options in a RenderPassFactory that serves as the overlays' frame factory.
     */
    public DrawingManager(LayerDispatcher dispatcher, RenderPassOptions passOptions, Map<WorldEncoding, Sprite> sprites, RenderEngine renderer, RenderHost host, FeatureTags scheduler, EventBus eventBus, Context context, boolean darkMode) {
        this(dispatcher, sprites, renderer, host, scheduler,eventBus, new ImageFormat(new TileState(0, 0, 0), new TileProperties(), -1, ImageEncoding.ENCODING_UNKNOWN, ImageResolution.RESOLUTION_UNKNOWN), new RenderPassFactory(passOptions, renderer, host, eventBus, scheduler, context), darkMode);
    }


    /**
     * Every CameraMotion handed to this manager must also be a LayerLifecycleListener; the
     * condition goes to as.b, and the cast throws ClassCastException otherwise.
     */
    private static LayerLifecycleListener toDrawable(CameraMotion motion) {
        as.b(motion instanceof LayerLifecycleListener);
        return (LayerLifecycleListener)motion;
    }

    /**
     * Removes the drawable from the active set, then calls onRelease whether or not it was
     * present.
     */
    @Override
    public final void addListener(CameraMotion listener) {
        LayerLifecycleListener drawable = toDrawable(listener);
        synchronized (this.activeDrawables) {
            this.activeDrawables.remove(drawable);
        }

        drawable.onRelease();
    }

    /**
     * Adds the drawable and calls onEnter only when it was not already active, so a duplicate call
     * triggers no second onEnter.
     */
    @Override
    public final void removeListener(CameraMotion listener) {
        LayerLifecycleListener drawable = toDrawable(listener);
        boolean added;

        synchronized (this.activeDrawables) {
            added = this.activeDrawables.add(drawable);
        }

        // Lifecycle callbacks run after the lock is released, so they may call back into this
        // manager.
        if (added) {
            drawable.onEnter();
        }
    }

    /**
     * Removes the drawable and calls onExit only when it was active; an absent drawable gets no
     * callback.
     */
    @Override
    public final void setListener(CameraMotion listener) {
        LayerLifecycleListener drawable = toDrawable(listener);

        boolean removed;
        synchronized (this.activeDrawables) {
            removed = this.activeDrawables.remove(drawable);
        }

        if (removed) {
            drawable.onExit();
        }

    }

    /**
     * Iterates while holding the lock; a drawable's onRefresh must not add or remove drawables
     * through this manager, since changing the set mid-iteration throws
     * ConcurrentModificationException.
     */
    @Override
    public final void onRefresh() {
        synchronized (this.activeDrawables) {
            Iterator<LayerLifecycleListener> iterator = this.activeDrawables.iterator();

            while(iterator.hasNext()) {
                LayerLifecycleListener drawable = iterator.next();
                drawable.onRefresh();
            }

        }
    }

    private DrawingManager(LayerDispatcher dispatcher, Map<WorldEncoding, Sprite> sprites, RenderEngine renderer, RenderHost host, FeatureTags scheduler, EventBus eventBus, ImageFormat imageFormat, ClientArea.Factory frameListener, boolean darkMode) {
        this.dispatcher = dispatcher;
        this.spritesByType = sprites;
        this.renderer = renderer;
        this.host = host;
        this.scheduler = scheduler;
        this.eventBus = eventBus;
        this.imageFormat = imageFormat;
        this.frameListener = frameListener;
        this.darkMode = darkMode;
    }

    @Override
    public final OverlayTransformable createController(LayerDefinition notifier, LayerSpec location) {
        return this.newDrawable(notifier, location, this.resolveStyle(location));
    }

    /**
     * An override on the spec wins, even over a CallbackLayerSpec's own callback; otherwise a
     * CallbackLayerSpec supplies its callback and every other spec gets the dispatcher's default.
     */
    private final CombinedLayerCallback resolveStyle(LayerSpec location) {


        if (location.getOverride() != null) {
            return this.dispatcher.overrideCallback;
        } else {
            return location instanceof CallbackLayerSpec ? ((CallbackLayerSpec)location).callback : this.dispatcher.defaultCallback;
        }
    }

    private final OverlayTransformable newDrawable(LayerDefinition notifier, LayerSpec location, CombinedLayerCallback settings) {
        // The sprites map must hold a ScreenSpaceSprite under SCREEN_SPACE_FLOAT; any other sprite
        // type there makes the cast below throw.
        Sprite rendable = this.spritesByType.get(WorldEncoding.SCREEN_SPACE_FLOAT);
        ScreenSpaceSprite renderable = (ScreenSpaceSprite)as.a(rendable);
        return new RotatedOverlay(notifier, renderable, settings, this.imageFormat, location, this.dispatcher, this.frameListener, this.renderer, this.scheduler, this.host, this.eventBus, this, this.darkMode);
    }

    /**
     * Sends TAP only when the event's target is a DeferredCallbackBase; any other target is
     * ignored.
     */
    public static void dispatchTap(final FareBuilder fare) {
        CameraMotion fare2 = fare.getFare();
        if (fare2 instanceof DeferredCallbackBase) {
            DeferredCallbackBase dcb = (DeferredCallbackBase) fare2;
            dcb.onStateChange(InteractionType.TAP);
        }
    }
    /**
     * Set once in the private constructor from the value the public constructor builds.
     */
    private final ImageFormat imageFormat;

}
