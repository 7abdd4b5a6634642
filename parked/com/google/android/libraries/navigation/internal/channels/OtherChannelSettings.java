package com.google.android.libraries.navigation.internal.channels;

import com.google.android.libraries.navigation.internal.channeltype.ChannelType;
import com.google.android.libraries.navigation.internal.notificationchannel.ChannelDescriptor;

/** Settings of the "OtherChannel" notification channel. */
public interface OtherChannelSettings {

  static final ChannelDescriptor CHANNEL =
      ChannelDescriptor.builder(2)
          .setId("OtherChannel")
          .setType(ChannelType.OTHER)
          .build();

  /** Enables or disables the channel. */
  void setEnabled(boolean enabled);

}
