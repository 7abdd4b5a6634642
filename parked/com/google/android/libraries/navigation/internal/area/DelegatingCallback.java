/*
 * Adapts a RenderHost to FrameScheduler.Callback so that each frame callback requests a render
 * from that host.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.host.RenderHost;

final class DelegatingCallback implements FrameScheduler.Callback {
    private final RenderHost delegate;

    /**
     * The only way to build one; the host is stored as given.
     */
    static FrameScheduler.Callback create(final RenderHost delegate) {
        return new DelegatingCallback(delegate);
    }

    @Override
    public final void onFrame() {
        this.delegate.requestRender();
    }

    private DelegatingCallback(final RenderHost delegate) {
        this.delegate = delegate;
    }
}
