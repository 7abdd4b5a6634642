/*
 * Synchronizes the app's notification channel groups and channels with the categories in a
 * ChannelConfigSource, once per manager instance. setEnabled first collects the available
 * categories that have a group config. It deletes managed channels that no kept category claims
 * and creates or renames groups. It then hands each category's ErrorScreenBindings, and finally
 * CHANNEL, to NotificationChannelHelper. A channel counts as managed only when its group id is in
 * GROUP_IDS, and collectChannelIds supplies the ids to keep. channelsInitialized is set after a
 * full pass and turns later setEnabled calls into no-ops.
 */
package com.google.android.libraries.navigation.internal.jt;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

import com.google.android.libraries.navigation.internal.aat.aa_2;
import com.google.android.libraries.navigation.internal.aat.am_2;
import com.google.android.libraries.navigation.internal.aat.au;
import com.google.android.libraries.navigation.internal.aav.ck_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.aav.fa_2;
import com.google.android.libraries.navigation.internal.aav.lh_2;
import com.google.android.libraries.navigation.internal.aen.NotificationType;
import com.google.android.libraries.navigation.internal.notificationchannel.ChannelConfigSource;
import com.google.android.libraries.navigation.internal.notificationconfig.AppUtils;
import com.google.android.libraries.navigation.internal.notificationconfig.ErrorScreenBinding;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationCategoryConfig;
import com.google.android.libraries.navigation.internal.channels.OtherChannelSettings;
import com.google.android.libraries.navigation.internal.mh.LazySingleton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Sets up system notification channels for our custom notifications. */
@TargetApi(26)
public final class NotificationChannelManager implements OtherChannelSettings {

  /**
   * Fourteen group ids; getManagedChannelIds treats only channels in these groups as candidates
   * for deletion, so channels in other groups are left alone by deleteStaleChannels.
   */
  private static final ey<String> GROUP_IDS =
      ey.a(
          "COMMUTE",
          "GETTING_AROUND",
          "GROUP_PLANNING",
          "LOCAL_DISCOVERY",
          "LOCATION_HISTORY_AND_SHARING",
          "NAVIGATION",
          new String[] {
            "NEW_ON_MAPS",
            "OFFLINE",
            "PEOPLE_AND_PLACES",
            "TAXI",
            "TRAFFIC",
            "TRANSIT",
            "YOUR_BUSINESS",
            "YOUR_CONTRIBUTIONS"
          });
  private final Application application;
  /**
   * Wraps SystemNotificationManagerProvider with LazySingleton.of; setEnabled asks it for the
   * manager through a() only after both early returns.
   */
  private final com.google.android.libraries.navigation.internal.agi.a_2<NotificationManager> notificationManagerProvider;
  private final ChannelConfigSource notificationConfig;
  /**
   * Set only at the end of a full setEnabled pass. An early return at the platform check leaves it
   * false, so a later call tries again.
   */
  private boolean channelsInitialized = false;

  // Builds a set of channel ids from the notification types; the set is not kept.
  static {
    ey.a(
        Integer.toString(NotificationType.ANNOUNCEMENTS.number),
        Integer.toString(NotificationType.BUSINESS_LISTINGS.number),
        Integer.toString(NotificationType.BUSINESS_MESSAGE_FROM_CUSTOMER.number),
        Integer.toString(NotificationType.BUSINESS_MESSAGE_FROM_MERCHANT.number),
        Integer.toString(NotificationType.BUSINESS_OWNER_HOURS.number),
        Integer.toString(NotificationType.DESKTOP_CALL.number),
        new String[] {
          Integer.toString(NotificationType.EDIT_PUBLISHED.number),
          Integer.toString(NotificationType.EMPLOYEE_HOURS.number),
          Integer.toString(NotificationType.GEO_PHOTO_UPLOADS.number),
          Integer.toString(NotificationType.IN_APP_SHARE.number),
          Integer.toString(NotificationType.I_AM_HERE.number),
          Integer.toString(NotificationType.JOURNEY_SHARING_ARRIVAL_NOTIFICATION_RECEIVED.number),
          String.format("", NotificationType.LOCAL_DISCOVERY_NEWLY_OPENED_PLACES.number),
          String.format("", NotificationType.LOCAL_DISCOVERY_NEWLY_OPENED_PLACES.number),
          Integer.toString(NotificationType.LOCATION_SHARING_DEBUG.number),
          Integer.toString(NotificationType.MADDEN_GROWTH.number),
          Integer.toString(NotificationType.MAPS_BADGES.number),
          Integer.toString(NotificationType.NAVIGATION_START_DRIVING_MODE.number),
          Integer.toString(NotificationType.OFFLINE_COVERAGE_LOST.number),
          Integer.toString(NotificationType.OFFLINE_DOWNLOAD.number),
          String.format("", NotificationType.OFFLINE_DOWNLOAD.number),
          Integer.toString(NotificationType.OFFLINE_DYNAMIC_PADDING.number),
          Integer.toString(NotificationType.OFFLINE_MAP_EXPIRED.number),
          String.format("", NotificationType.OFFLINE_MAP_EXPIRED.number),
          Integer.toString(NotificationType.OFFLINE_TRIPS.number),
          Integer.toString(NotificationType.PHOTO_TAKEN.number),
          Integer.toString(NotificationType.PLACE_QA.number),
          Integer.toString(NotificationType.POST_CONTRIBUTION_IMPACT.number),
          Integer.toString(NotificationType.REVIEW_AT_A_PLACE.number),
          Integer.toString(NotificationType.RIDDLER.number),
          Integer.toString(NotificationType.ROVER.number),
          Integer.toString(NotificationType.SAVED_PARKING_LOCATION.number),
          String.format("", NotificationType.SAVED_PARKING_LOCATION.number),
          Integer.toString(NotificationType.SAVED_PARKING_LOCATION_EXPIRE_TIME.number),
          Integer.toString(NotificationType.SEND_TO_PHONE.number),
          Integer.toString(NotificationType.SET_ALIAS.number),
          Integer.toString(NotificationType.TIMELINE_RECEIPTS_PARSED.number),
          Integer.toString(NotificationType.TIME_TO_LEAVE.number),
          String.format("", NotificationType.TIME_TO_LEAVE.number),
          String.format("", NotificationType.TIME_TO_LEAVE.number),
          String.format("", NotificationType.TIME_TO_LEAVE_V2.number),
          Integer.toString(NotificationType.TODO_LIST.number),
          Integer.toString(NotificationType.TODO_PHOTO.number),
          Integer.toString(NotificationType.TRAFFIC_TO_PLACE.number),
          String.format("", NotificationType.TRAFFIC_TO_PLACE.number),
          String.format("", NotificationType.TRAFFIC_TO_PLACE.number),
          String.format("", NotificationType.TRAFFIC_TO_PLACE.number),
          String.format("", NotificationType.TRAFFIC_TO_PLACE.number),
          Integer.toString(NotificationType.TRANSIT_COMMUTE_BOARDS_DEPARTURE_ALARM_NOTIFICATION.number),
          Integer.toString(NotificationType.TRANSIT_GUIDANCE.number),
          Integer.toString(NotificationType.TRANSIT_GUIDANCE_QUESTIONS.number),
          Integer.toString(NotificationType.TRANSIT_REROUTING.number),
          Integer.toString(NotificationType.TRANSIT_SCHEMATIC_MAP.number),
          Integer.toString(NotificationType.TRANSIT_SEND_TRACK.number),
          Integer.toString(NotificationType.TRANSIT_STATION.number),
          String.format("", NotificationType.TRANSIT_STATION.number),
          Integer.toString(NotificationType.UGC_HOME_STREET.number),
          Integer.toString(NotificationType.UGC_POST_TRIP_QUESTIONS.number),
          Integer.toString(NotificationType.UGC_TASKS_NEARBY_NEED.number),
          Integer.toString(NotificationType.UGC_TASKS_NEARBY_PLACE_REMINDER.number),
          Integer.toString(NotificationType.UPDATE_COMMUTE_TRAVEL_MODE.number),
          String.format("", NotificationType.TRAFFIC_TO_PLACE.number),
          String.format("", NotificationType.TRAFFIC_TO_PLACE.number),
          "",
          "TEST_CHANNEL"
        });
  }

  public NotificationChannelManager(Application application,
                                    ChannelConfigSource notificationConfig) {
    this.application = application;
    this.notificationConfig = notificationConfig;
    this.notificationManagerProvider = LazySingleton.of(new SystemNotificationManagerProvider(application));
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Runs at most once per instance; the factory builds a new manager on every call, so a second
    // instance repeats the whole pass.
    if (channelsInitialized) {
      return;
    }
    if (!androidx.core.os.a_2.a()) {
      return;
    }
    NotificationManager notificationManager = this.notificationManagerProvider.a();

    ei_2<?, NotificationCategoryConfig> channelConfig = notificationConfig.getChannelMap();
    Set<AppUtils> groupCategories = new HashSet<>();
    List<NotificationCategoryConfig> notificationCategoriesToCreate = new ArrayList<>();
    // Collect all of the channels and groups which should be enabled.
    for (NotificationCategoryConfig categoryConfig : channelConfig.values()) {
      if (categoryConfig.isAvailable()) {
        AppUtils config = categoryConfig.getConfig();

        if (config != null) {
          notificationCategoriesToCreate.add(categoryConfig);
          groupCategories.add(config);
        }
      }
    }
    // Delete stale notification channels.
    deleteStaleChannels(notificationCategoriesToCreate, notificationManager);

    // Create channel groups.
    createChannelGroups(groupCategories, notificationManager);

    // Create channels.
    for (NotificationCategoryConfig categoryConfig : notificationCategoriesToCreate) {
      createChannels(categoryConfig, notificationManager);
    }

    // CHANNEL is synced after all categories and with no group, so it never joins one of the
    // GROUP_IDS groups.
    NotificationChannelHelper.createOrUpdateChannel(
        application,
        CHANNEL,
        /* groupId= */ null,
        notificationManager);
    channelsInitialized = true;
  }
  /**
   * Skips the category when its payload list or its config is null. Otherwise each binding is
   * synced into the group named by config.id, so a category with three bindings makes three helper
   * calls.
   */
  private void createChannels(NotificationCategoryConfig category, NotificationManager notificationManager) {
    ea_2<ErrorScreenBinding> errorScreenBindings = category.buildPayload().a();
    if (errorScreenBindings == null) {
      return;
    }
    AppUtils config = category.getConfig();
    if (config == null) {
      return;
    }
    for (ErrorScreenBinding errorScreenBinding : errorScreenBindings) {
      NotificationChannelHelper.createOrUpdateChannel(
          application, errorScreenBinding, config.id, notificationManager);
    }
  }

  /**
   * Reads the existing groups once, then creates a group for each config when no group has its id
   * or when the stored name differs from the current string resource, e.g. after the resource text
   * changed. An unchanged group is left alone.
   */
  private void createChannelGroups(Set<AppUtils> categories, NotificationManager notificationManager) {
    List<NotificationChannelGroup> existingGroups = notificationManager.getNotificationChannelGroups();
    for (AppUtils category : categories) {
      CharSequence name = application.getString(category.nameRes);
      NotificationChannelGroup channelGroup = findChannelGroup(category.id, existingGroups);
      if (channelGroup == null || !channelGroup.getName().toString().equals(name)) {
        // Group is missing or its name has changed.
        notificationManager.createNotificationChannelGroup(
            new NotificationChannelGroup(category.id, name));
      }
    }
  }

  /**
   * Gets the candidate ids from lh_2.b, applied to the managed channel ids and the ids still in
   * use, and deletes each one.
   */
  private static void deleteStaleChannels(List<NotificationCategoryConfig> categories, NotificationManager notificationManager) {
    ey<String> channelIdsInUse = collectChannelIds(categories);
    Iterator<String> it =
        lh_2.b(getManagedChannelIds(notificationManager), channelIdsInUse).iterator();
    while (it.hasNext()) {
      notificationManager.deleteNotificationChannel((String) it.next());
    }
  }

  /**
   * Linear scan that returns the first group whose id matches under am_2.a, or null when none
   * does, which includes an empty list.
   */
  private static NotificationChannelGroup findChannelGroup(
      String targetGroupId, List<NotificationChannelGroup> existingGroups) {
    for (NotificationChannelGroup group : existingGroups) {
      if (am_2.a(group.getId(), targetGroupId)) {
        return group;
      }
    }
    return null;
  }


  /**
   * Keeps each channel reported by the system whose group is one of GROUP_IDS and returns their
   * ids.
   */
  private static ey<String> getManagedChannelIds(NotificationManager nm) {
    List<NotificationChannel> channels = nm.getNotificationChannels();
    ck_2<NotificationChannel> filteredChannels =
        ck_2.a(channels)
            .a(
                (au<NotificationChannel>) (NotificationChannel channel) -> {
                  return GROUP_IDS.contains(channel.getGroup());
                });
    ey<String> channelIds =
        ey.a(filteredChannels.a((aa_2<NotificationChannel, String>) NotificationChannel::getId).a());
    return channelIds;
  }

  /**
   * Gathers the ids of every binding in each kept category's payload, then adds CHANNEL's id and
   * MISCELLANEOUS_ID so that neither is treated as stale.
   */
  private static ey<String> collectChannelIds( List<NotificationCategoryConfig> configs) {
    du channelIdsBuilder = new fa_2<>();
    for (NotificationCategoryConfig config : configs) {
      List<ErrorScreenBinding> bindings = config.buildPayload().a();
      ey<String> channelIds =
          ey.a(
              ck_2.a(bindings)
                  .a((aa_2<ErrorScreenBinding, String>) ErrorScreenBinding::getId)
                  .a());
      channelIdsBuilder.a(channelIds);
    }
    channelIdsBuilder.b(CHANNEL.getId());
    channelIdsBuilder.b(MISCELLANEOUS_ID);
    return (ey<String>) channelIdsBuilder.a();
  }
  /**
   * Same value as Android's NotificationChannel.DEFAULT_CHANNEL_ID; collectChannelIds always adds
   * it to the ids in use.
   */
  private static final String MISCELLANEOUS_ID = "miscellaneous";
}
