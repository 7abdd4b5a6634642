/*
 * Collects the channel list for a channel config and builds a NotificationChannelConfigImpl from
 * it. One of the two setChannels overloads must be called before build, and a later call replaces
 * the list set earlier.
 */
package com.google.android.libraries.navigation.internal.notificationconfig;

import com.google.android.libraries.navigation.internal.aav.ea_2;

import java.util.List;

final class NotificationChannelConfigBuilder extends AbstractNotificationChannelConfigBuilder {
    private ea_2<AbstractNotificationChannelInfo> channels;

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelConfigBuilder
    public final AbstractNotificationChannelConfigBuilder setChannels(List<AbstractNotificationChannelInfo> list) {
        // Both overloads return this so that calls can be chained.
        this.channels = ea_2.a(list);
        return this;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelConfigBuilder
    public final AbstractNotificationChannelConfigBuilder setChannels(AbstractNotificationChannelInfo... abstractNotificationChannelInfoArr) {
        this.channels = ea_2.a(abstractNotificationChannelInfoArr);
        return this;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelConfigBuilder
    final AbstractNotificationChannelConfig build() {
        // A null channels field means setChannels was never called, so build fails rather than
        // create a config without channels.
        if (this.channels != null) {
            return new NotificationChannelConfigImpl(this.channels, (byte) 0);
        }
        String valueOf = String.valueOf(" channels");
        // The suffix is not empty, so the message is always "Missing required properties:
        // channels".
        throw new IllegalStateException(valueOf.length() != 0 ? "Missing required properties:".concat(valueOf) : new String("Missing required properties:"));
    }
}
