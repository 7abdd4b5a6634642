/*
 * Binds the generic a_2 to LogEvent under a named interface, adding no members.
 */
package com.google.android.libraries.navigation.internal.notificationfactory;

import com.google.android.libraries.navigation.internal.notificationlog.LogEvent;

public interface LogEventSource extends com.google.android.libraries.navigation.internal.agk.a_2<LogEvent> {
}
