/*
 * Declares a BaseChannelSource whose getChannelMap result is an ei_2 parameterized by Integer and
 * NotificationCategoryConfig.
 */
package com.google.android.libraries.navigation.internal.notificationchannel;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationCategoryConfig;

public interface ChannelConfigSource extends BaseChannelSource {
    ei_2<Integer, NotificationCategoryConfig> getChannelMap();
}
