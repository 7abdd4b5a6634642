/*
 * Binds the generic d_2 to LogEventMetadata under a named interface, adding no members.
 */
package com.google.android.libraries.navigation.internal.notificationfactory;

import com.google.android.libraries.navigation.internal.notificationlog.LogEventMetadata;

public interface IntentMetadataProvider extends com.google.android.libraries.navigation.internal.agk.d_2<LogEventMetadata> {
}
