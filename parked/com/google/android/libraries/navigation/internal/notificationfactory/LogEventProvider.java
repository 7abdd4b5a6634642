/*
 * Binds the generic d_2 to LogEvent under a named interface, adding no members.
 */
package com.google.android.libraries.navigation.internal.notificationfactory;

import com.google.android.libraries.navigation.internal.notificationlog.LogEvent;

public interface LogEventProvider extends com.google.android.libraries.navigation.internal.agk.d_2<LogEvent> {
}
