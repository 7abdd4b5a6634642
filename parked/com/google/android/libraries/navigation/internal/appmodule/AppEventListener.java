/*
 * Declares no members; it only binds the TypedComponent type to AppEvent for app-event listeners.
 */
package com.google.android.libraries.navigation.internal.appmodule;

import com.google.android.libraries.navigation.internal.component.TypedComponent;
import com.google.android.libraries.navigation.internal.event.AppEvent;

public interface AppEventListener extends TypedComponent<AppEvent> {}
