/*
 * Keeps six CallbackLists, one per callback kind, and hands entries to the matching list's a
 * method. Zoom, type, state and request each get an add*Callback pair, one form passing an
 * Executor along with the callback and one without. Every kind also has an add*Listener method
 * that wraps a value in a Consumer such as ZoomListener or KindListener and passes that wrapper to
 * the list instead.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.lz.EventDispatcher;
import com.google.android.libraries.navigation.internal.xl.CallbackList;

import java.util.concurrent.Executor;

public final class EventRegistry {
    private final CallbackList<ZoomCallback> zoomListeners = new CallbackList();
    /**
     * Kind and mode lists receive only wrapped consumers; no method here accepts a KindCallback or
     * ModeCallback directly.
     */
    private final CallbackList<KindCallback> kindListeners = new CallbackList();
    private final CallbackList<ModeCallback> modeListeners = new CallbackList();
    private final CallbackList<TypeCallback> typeListeners = new CallbackList();
    private final CallbackList<StateCallback> stateListeners = new CallbackList();
    private final CallbackList<RequestCallback> requestListeners = new CallbackList();

    public EventRegistry(EventDispatcher dispatcher) {
    }

    /**
     * The executor goes to the list together with the callback; the overload below passes the
     * callback alone.
     */
    public final void addZoomCallback(ZoomCallback zoomCallback, Executor executor) {
        this.zoomListeners.a(zoomCallback, executor);
    }

    public final void addZoomCallback(ZoomCallback zoomCallback) {
        this.zoomListeners.a(zoomCallback);
    }

    public final void addTypeCallback(TypeCallback typeCallback, Executor executor) {
        this.typeListeners.a(typeCallback, executor);
    }

    public final void addTypeCallback(TypeCallback typeCallback) {
        this.typeListeners.a(typeCallback);
    }

    public final void addStateCallback(StateCallback stateCallback, Executor executor) {
        this.stateListeners.a(stateCallback, executor);
    }

    public final void addStateCallback(StateCallback stateCallback) {
        this.stateListeners.a(stateCallback);
    }

    public final void addRequestCallback(RequestCallback requestCallback, Executor executor) {
        this.requestListeners.a(requestCallback, executor);
    }

    public final void addRequestCallback(RequestCallback requestCallback) {
        this.requestListeners.a(requestCallback);
    }

    /**
     * ZoomListener's a passes the held zoom value to each ZoomCallback given to it.
     */
    public final void addZoomListener(ZoomLevel zoom) {
        this.zoomListeners.a(new ZoomListener(zoom));
    }

    /**
     * KindListener's a calls the KindCallback's a with no argument.
     */
    public final void addKindListener(SingletonHolder kind) {
        this.kindListeners.a(new KindListener(kind));
    }

    /**
     * ModeListener's a calls the ModeCallback's a with no argument.
     */
    public final void addModeListener(ModeEvent mode) {
        this.modeListeners.a(new ModeListener(mode));
    }

    /**
     * TypeListener's a passes the held TypeHolder to the TypeCallback.
     */
    public final void addTypeListener(TypeHolder type) {
        this.typeListeners.a(new TypeListener(type));
    }

    /**
     * StateListener2's a hands the held state to StateCallback.onState, so every callback it
     * reaches sees the same state.
     */
    public final void addStateListener(RouteState state) {
        this.stateListeners.a(new StateListener2(state));
    }

    public final void addRequestListener(RequestParams requestParams) {
        this.requestListeners.a(new RequestListener(requestParams));
    }
}
