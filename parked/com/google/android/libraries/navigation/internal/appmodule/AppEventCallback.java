/*
 * Declares no members of its own; it only binds the component Supplier type to AppEvent.
 */
package com.google.android.libraries.navigation.internal.appmodule;

import com.google.android.libraries.navigation.internal.component.Supplier;
import com.google.android.libraries.navigation.internal.event.AppEvent;

public interface AppEventCallback extends Supplier<AppEvent> {}
