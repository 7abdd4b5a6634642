/*
 * Marker type with no members; ChannelConfigSource extends it and adds getChannelMap.
 */
package com.google.android.libraries.navigation.internal.notificationchannel;

public interface BaseChannelSource {
}
