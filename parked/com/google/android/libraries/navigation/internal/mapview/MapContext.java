/*
 * Extends MapComponents with accessors for the core component, the event handler factory and the
 * lifecycle listener, each of which MapViewController calls during setUp.
 */
package com.google.android.libraries.navigation.internal.mapview;

import com.google.android.libraries.navigation.internal.area.ControllerFactory;
import com.google.android.libraries.navigation.internal.components.MapComponents;
import com.google.android.libraries.navigation.internal.core.CoreComponent;

public interface MapContext extends MapComponents {

  CoreComponent getCoreComponent();

  ControllerFactory getEventHandler();

  LifecycleListener getListener();
}
