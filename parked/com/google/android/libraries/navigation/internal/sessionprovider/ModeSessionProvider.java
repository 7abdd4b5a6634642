/*
 * Single-method source from which callers obtain a ModeSession.
 */
package com.google.android.libraries.navigation.internal.sessionprovider;

import com.google.android.libraries.navigation.internal.modesession.ModeSession;

public interface ModeSessionProvider {
    ModeSession getSession();
}
