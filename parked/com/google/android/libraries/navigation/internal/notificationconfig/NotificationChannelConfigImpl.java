/*
 * Immutable holder for the channel list made by NotificationChannelConfigBuilder; equality,
 * hashing and text all come from that list alone.
 */
package com.google.android.libraries.navigation.internal.notificationconfig;

import com.google.android.libraries.navigation.internal.aav.ea_2;

final class NotificationChannelConfigImpl extends AbstractNotificationChannelConfig {
    private final ea_2<AbstractNotificationChannelInfo> channels;

    NotificationChannelConfigImpl(ea_2<AbstractNotificationChannelInfo> immutableList, byte b) {
        this.channels = immutableList;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any AbstractNotificationChannelConfig is equal when its getChannels() equals this list,
        // so equality does not depend on the concrete class.
        if (obj instanceof AbstractNotificationChannelConfig) {
            return this.channels.equals(((AbstractNotificationChannelConfig) obj).getChannels());
        }
        return false;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelConfig
    public final ea_2<AbstractNotificationChannelInfo> getChannels() {
        return this.channels;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XOR with 1000003 keeps the result tied only to the list hash; for example, a list hash
        // of 1 gives 1000002.
        return this.channels.hashCode() ^ 1000003;
    }

    @Override // java.lang.Object
    public final String toString() {
        String valueOf = String.valueOf(this.channels);
        // 36 covers the fixed text: a 35-character prefix plus the closing brace.
        StringBuilder sb = new StringBuilder(valueOf.length() + 36);
        sb.append("NotificationChannelConfig{channels=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }
}
