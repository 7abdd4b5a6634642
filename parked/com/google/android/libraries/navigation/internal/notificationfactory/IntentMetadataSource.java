/*
 * Binds the generic a_2 to LogEventMetadata under a named interface, adding no members.
 */
package com.google.android.libraries.navigation.internal.notificationfactory;

import com.google.android.libraries.navigation.internal.notificationlog.LogEventMetadata;

public interface IntentMetadataSource extends com.google.android.libraries.navigation.internal.agk.a_2<LogEventMetadata> {
}
