/*
 * Declares no members of its own; it only binds the TypedComponent type to SessionEvent.
 */
package com.google.android.libraries.navigation.internal.appmodule;

import com.google.android.libraries.navigation.internal.component.TypedComponent;
import com.google.android.libraries.navigation.internal.event.SessionEvent;

public interface SessionEventListener extends TypedComponent<SessionEvent> {}
