/*
 * Declares no members; it only binds the component Supplier type to SessionEvent.
 */
package com.google.android.libraries.navigation.internal.appmodule;

import com.google.android.libraries.navigation.internal.component.Supplier;
import com.google.android.libraries.navigation.internal.event.SessionEvent;

public interface SessionEventCallback extends Supplier<SessionEvent> {}
