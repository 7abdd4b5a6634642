/*
 * Brings one system notification channel in line with an ErrorScreenBinding. createOrUpdateChannel
 * compares the binding's resolved name and description with what NotificationManager already
 * holds. It then rebuilds the existing channel with new text, migrates from the binding's fallback
 * channel, or builds a fresh channel. Each of these paths ends in buildChannel, fed either by
 * copyChannel, which keeps another channel's importance, sound, audio attributes and vibration, or
 * by newChannel, which takes them from the binding.
 */
package com.google.android.libraries.navigation.internal.jt;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.android.libraries.navigation.internal.aat.am_2;
import com.google.android.libraries.navigation.internal.notificationconfig.ChannelFallback;
import com.google.android.libraries.navigation.internal.notificationconfig.ErrorScreenBinding;

/**
 * Creates or updates notification channels.
 */
@TargetApi(26)
public final class NotificationChannelHelper {

  /**
   * Used by newChannel only when the binding has sound, paired with NOTIFICATION_AUDIO_ATTRIBUTES.
   */
  private static final Uri DEFAULT_SOUND_URI =
      RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

  private static final AudioAttributes NOTIFICATION_AUDIO_ATTRIBUTES =
      new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();


  public static void createOrUpdateChannel(
      Application application,
      ErrorScreenBinding binding,
      String groupId,
      NotificationManager notificationManager) {
    NotificationChannel channel = notificationManager.getNotificationChannel(binding.getId());
    CharSequence channelName = application.getString(binding.getNameRes());
    // Null when the binding carries no description resource; buildChannel then leaves the
    // description unset.
    CharSequence channelDescription =
        binding.getDescriptionRes().a()
            ? application.getString(binding.getDescriptionRes().b().intValue())
            : null;
    // An existing channel whose name or description changed is rebuilt under its own id from its
    // current settings, so only the text differs. An unchanged channel falls through and nothing
    // is written.
    if (channel != null
        && (!am_2.a(channel.getName(), channelName)
            || !am_2.a(channel.getDescription(), channelDescription))) {
      notificationManager.createNotificationChannel(
          copyChannel(channel.getId(), groupId, channelName, channelDescription, channel));

    } else if (channel == null && binding.getFallback().a()) {
      NotificationChannel fallbackChannel =
          notificationManager.getNotificationChannel(binding.getFallback().b().getId());
      if (fallbackChannel != null) {
        NotificationChannel reconciledChannel =
            reconcileChannel(
                groupId, channelName, channelDescription, binding, fallbackChannel);
        notificationManager.deleteNotificationChannel(fallbackChannel.getId());
        notificationManager.createNotificationChannel(reconciledChannel);
        return;
      }
    }
    if (channel == null) {
      notificationManager.createNotificationChannel(
          newChannel(groupId, channelName, channelDescription, binding));
    }
  }

  /**
   * When the fallback channel's importance differs from the configured fallback importance, e.g. 4
   * against 3, its settings are copied under the binding's id. When they are equal, the binding's
   * own defaults are used instead.
   */
  private static NotificationChannel reconcileChannel(String groupId, CharSequence channelName,
                                                      CharSequence channelDescription, ErrorScreenBinding config,
                                                      NotificationChannel channel) {
   ChannelFallback fallback = config.getFallback().b();
    if (channel.getImportance() != fallback.getImportance()) {
      return copyChannel(
          config.getId(), groupId, channelName, channelDescription, channel);
    }

    return newChannel(groupId, channelName, channelDescription, config);
  }

  /**
   * Takes its settings from whichever channel is passed, which is the existing channel itself when
   * called from the rename path.
   */
  private static NotificationChannel copyChannel(String id, String groupId,
                                                 CharSequence channelName, CharSequence channelDescription,
                                                 NotificationChannel fallbackChannel) {
    return buildChannel(
        id,
        groupId,
        channelName,
        channelDescription,
        fallbackChannel.getImportance(),
        fallbackChannel.getSound(),
        fallbackChannel.getAudioAttributes(),
        fallbackChannel.shouldVibrate());
  }

  private static NotificationChannel newChannel(String groupId,
      CharSequence channelName,
      CharSequence channelDescription,
      ErrorScreenBinding config
      ) {
    // Without sound both the URI and the attributes are null, so buildChannel calls setSound(null,
    // null) and the channel is silent.
    return buildChannel(
        config.getId(),
        groupId,
        channelName,
        channelDescription,
        config.getImportance(),
        config.hasSound() ? DEFAULT_SOUND_URI : null,
        config.hasSound() ? NOTIFICATION_AUDIO_ATTRIBUTES : null,
        config.shouldVibrate());
  }

  private static NotificationChannel buildChannel( String id, String groupId,
      CharSequence channelName,
      CharSequence channelDescription,
      int importance,
      Uri soundUri,
      AudioAttributes audioAttributes,
      boolean shouldVibrate
  ) {
    NotificationChannel channel = new NotificationChannel(id, channelName, importance);
    // groupId is null for the manager's CHANNEL, in which case no group is set.
    if (groupId != null) {
      channel.setGroup(groupId);
    }
    if (channelDescription != null) {
      channel.setDescription(channelDescription.toString());
    }
    channel.setSound(soundUri, audioAttributes);
    // Badges are always turned off, whatever the source channel had.
    channel.setShowBadge(false);
    channel.enableVibration(shouldVibrate);
    return channel;
  }
}
