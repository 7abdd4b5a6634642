/*
 * Plugs a ClientArea into an OverlayOwner: show and hide calls that arrive with a CameraSpec are
 * passed on to the delegate, with the stored ClientArea in place of that argument.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.camera.CameraSpec;
import com.google.android.libraries.navigation.internal.camera.OverlayOwner;

/**
 * An {@link OverlayOwner} that forwards both calls to a delegate, passing the wrapped
 * {@link ClientArea}.
 */
final class VisibilityListenerAdapter implements OverlayOwner {
  private final ClientArea presenter;
  private final OverlayOwner delegate;

  private void forwardShow() {
    delegate.show(presenter);
  }

  private void forwardHide() {
    delegate.hide(presenter);
  }

  @Override
  public final void show(Object obj) {
    // The cast only checks that the argument is a CameraSpec, throwing ClassCastException
    // otherwise; its value isn't forwarded. hide does the same.
    CameraSpec ignorePosition = (CameraSpec) obj;
    forwardShow();
  }

  @Override
  public final void hide(Object obj) {
    CameraSpec ignorePosition = (CameraSpec) obj;
    forwardHide();
  }

  VisibilityListenerAdapter(ClientArea presenter, OverlayOwner delegate) {
    this.presenter = presenter;
    this.delegate = delegate;
  }
}
