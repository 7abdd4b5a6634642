/*
 * Maps notification type numbers to categories through a static table built once when the class
 * loads, and derives from each instance's type its category, channel, display info, reminder
 * request and extension payload. An instance is built from PolicyParams and keeps only the type
 * number, trigger mode and enabled flag. Every lookup goes through lookupCategory into the shared
 * immutable table, so instances hold no shared mutable state. Subclasses change behaviour by
 * overriding isAvailable, isEligible, isFiltered, getActionProvider and the other non-final
 * methods, which the final shouldShow and shouldNotify call in a fixed order. A type number
 * missing from the table makes the lookups return null, makes buildReminder return null and makes
 * buildPayload return settings without entries.
 */
package com.google.android.libraries.navigation.internal.notificationconfig;

import com.google.android.libraries.navigation.internal.aav.ImmutableMap;
import com.google.android.libraries.navigation.internal.aav.ImmutableSet;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.ek_2;
import com.google.android.libraries.navigation.internal.actions.ActionProto;
import com.google.android.libraries.navigation.internal.identifiers.NotificationId;
import com.google.android.libraries.navigation.internal.notificationtypes.NotificationType;
import com.google.android.libraries.navigation.internal.proto.NotificationSettingsProto;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.tokens.ChannelInfo;

/**
 * Describes a notification category.
 */
public class NotificationCategoryConfig
{
    /**
     * Key into CATEGORY_BY_TYPE for every category, channel and style lookup. It is fixed at
     * construction and public, so other code reads it directly. A number that is not in the table
     * is accepted and only shows up later as null lookups.
     */
    public final int notificationType;
    /**
     * Copied from the params at construction. Only isEnabled reads it here; buildReminder decides
     * from the trigger mode, not from this flag.
     */
    private final boolean enabled;
    /**
     * Read through getTriggerMode, so a subclass that overrides getTriggerMode changes what
     * buildReminder sees without touching this field.
     */
    private final TriggerMode triggerMode;

    /**
     * Keys are NotificationType numbers and values are categories. The mapping is many-to-one: all
     * eight pickup-order types, for example, resolve to ORDER_PICKUP. getKnownTypes and every
     * lookup read this one table, so a type absent here counts as unknown throughout the class.
     */
    private static final ImmutableMap<Integer, NotificationCategory> CATEGORY_BY_TYPE;

    /**
     * Runs once during class initialization, before any constructor or static method of the class
     * can run, so lookups never see the table unset.
     */
    static
    {
        // Each put adds one type-to-category pair, and the closing a() call yields the immutable
        // map stored in the field. Categories are assigned entry by entry, not by name prefix:
        // AREA_TRAFFIC_WARM_UP goes to COMMUTE_PROFILE and LOCAL_EVENT to
        // TRAFFIC_FROM_NEARBY_EVENTS. Adding a put here is enough for getCategory, getConfig,
        // getStyle, buildReminder, buildPayload and getKnownTypes to pick up a new type.
        CATEGORY_BY_TYPE = new ek_2<Integer, NotificationCategory>()
                .put(NotificationType.ANNOUNCEMENTS.number, NotificationCategory.NEW_ON_MAPS)
                .put(NotificationType.AREA_TRAFFIC.number, NotificationCategory.TRAFFIC_IN_YOUR_AREA)
                .put(NotificationType.AREA_TRAFFIC_WARM_UP.number, NotificationCategory.COMMUTE_PROFILE)
                .put(NotificationType.ADD_YOUR_PICKUP_ORDER.number, NotificationCategory.ORDER_PICKUP)
                .put(NotificationType.LAST_CHANCE_FOR_PICKUP.number, NotificationCategory.ORDER_PICKUP)
                .put(NotificationType.PICKUP_ORDER_ADDED.number, NotificationCategory.ORDER_PICKUP)
                .put(NotificationType.PICKUP_ORDER_CANCELED.number, NotificationCategory.ORDER_PICKUP)
                .put(NotificationType.PICKUP_ORDER_CHECK_IN.number, NotificationCategory.ORDER_PICKUP)
                .put(NotificationType.PICKUP_ORDER_REMINDER.number, NotificationCategory.ORDER_PICKUP)
                .put(NotificationType.PICKUP_ORDER_WAITING_TO_BE_ADDED.number, NotificationCategory.ORDER_PICKUP)
                .put(NotificationType.READY_FOR_PICKUP.number, NotificationCategory.ORDER_PICKUP)
                .put(NotificationType.AT_A_PLACE_SAMPLE.number, NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(NotificationType.BUSINESS_LISTINGS.number, NotificationCategory.YOUR_BUSINESS)
                .put(
                        NotificationType.INSIGHTS_BUSINESS_NOTIFICATION.number,
                        NotificationCategory.YOUR_BUSINESS)
                .put(
                        NotificationType.BUSINESS_OWNER_HOURS.number,
                        NotificationCategory.MESSAGES_FROM_MERCHANT)
                .put(
                        NotificationType.CAR_ROADBLOCK_FIRST_RUN.number,
                        NotificationCategory.NAVIGATION_URGENT)
                .put(
                        NotificationType.CONTRIBUTION_IMPACT_MILESTONE.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(NotificationType.DESKTOP_CALL.number, NotificationCategory.MAPS_FEATURES_URGENT)
                .put(NotificationType.EDIT_PUBLISHED.number, NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(NotificationType.EMPLOYEE_HOURS.number, NotificationCategory.PLACES_YOU_VISITED)
                .put(NotificationType.FOOD_REMINDER.number, NotificationCategory.NEARBY_PLACES_EVENTS)
                .put(NotificationType.IN_APP_SHARE.number, NotificationCategory.MESSAGES_FROM_MERCHANT)
                .put(NotificationType.IN_APP_SURVEY.number, NotificationCategory.YOUR_FEEDBACK)
                .put(
                        NotificationType.JOURNEY_SHARING_ARRIVAL_NOTIFICATION_RECEIVED.number,
                        NotificationCategory.GOOGLE_LOCATION_SHARING_FRIENDS)
                .put(
                        NotificationType.LOCAL_DISCOVERY_AT_A_PLACE.number,
                        NotificationCategory.NEARBY_PLACES_EVENTS)
                .put(
                        NotificationType.LOCAL_DISCOVERY_FOODIE_FAVORITE.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_FOODIE_FAVORITE_ONBOARD_BY_NOTIF.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_NEWLY_OPENED_PLACES.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_NEWLY_OPENED_PLACES_ONBOARD_BY_NOTIF.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_NEW_POST.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_NEW_POST_ONBOARD_BY_NOTIF.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_PERSONALIZED_RECOMMENDATION.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_PERSONALIZED_RECOMMENDATION_ONBOARD_BY_NOTIF.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_PLACES_IN_THE_NEWS.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_PUBLIC_LIST.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_PUBLIC_LIST_ONBOARD_BY_NOTIF.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_SAVED_PLACE_NEARBY.number,
                        NotificationCategory.NEARBY_PLACES_EVENTS)
                .put(
                        NotificationType.LOCAL_DISCOVERY_TRAVEL.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_TRAVEL_ONBOARD_BY_NOTIF.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_TRENDING_PLACES.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_TRENDING_PLACES_ONBOARD_BY_NOTIF.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_UPCOMING_EVENTS.number,
                        NotificationCategory.NEW_TRENDING_PLACES)
                .put(
                        NotificationType.LOCAL_DISCOVERY_WELCOME_TO_DESTINATION.number,
                        NotificationCategory.NEARBY_PLACES_EVENTS)
                .put(
                        NotificationType.LOCAL_EVENT.number,
                        NotificationCategory.TRAFFIC_FROM_NEARBY_EVENTS)
                .put(
                        NotificationType.LOCAL_GUIDES_PERKS.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.SHARED_LOCATION_RECEIVED.number,
                        NotificationCategory.GOOGLE_LOCATION_SHARING_FRIENDS)
                .put(
                        NotificationType.LOCATION_SHARING_ONGOING_BURSTING.number,
                        NotificationCategory.GOOGLE_LOCATION_SHARING_UPDATES)
                .put(
                        NotificationType.SHARED_LOCATION_REQUEST.number,
                        NotificationCategory.GOOGLE_LOCATION_SHARING_YOU)
                .put(
                        NotificationType.LOCATION_SHARING_DEBUG.number,
                        NotificationCategory.MAPS_FEATURES_DEBUG)
                .put(
                        NotificationType.LOCATION_SHARING_USER_SALVAGE_AND_RESCUE.number,
                        NotificationCategory.GOOGLE_LOCATION_SHARING_YOU)
                .put(
                        NotificationType.MADDEN_GROWTH.number,
                        NotificationCategory.SERVICES_AVAILABLE_BOOKING)
                .put(
                        NotificationType.MAPS_BADGES.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.BUSINESS_MESSAGE_FROM_MERCHANT.number,
                        NotificationCategory.MESSAGES_FROM_MERCHANT)
                .put(
                        NotificationType.BUSINESS_MESSAGE_FROM_CUSTOMER.number,
                        NotificationCategory.MESSAGES_FROM_CUSTOMER)
                .put(
                        NotificationType.MERCHANT_MISSED_CALLS.number,
                        NotificationCategory.YOUR_BUSINESS)
                .put(
                        NotificationType.BUSINESS_MESSAGING_MERCHANT_UNRESPONSIVE_SUMMARY.number,
                        NotificationCategory.YOUR_BUSINESS)
                .put(
                        NotificationType.NAVIGATION_PROMPTS.number,
                        NotificationCategory.NAVIGATION_PRIORITY_BASED)
                .put(
                        NotificationType.NAVIGATION_STATUS.number,
                        NotificationCategory.NAVIGATION_PRIORITY_BASED)
                .put(
                        NotificationType.NAVIGATION_DONATE_SESSION.number,
                        NotificationCategory.MAPS_FEATURES_DEBUG)
                .put(
                        NotificationType.NEW_BUSINESS_REVIEW.number,
                        NotificationCategory.YOUR_BUSINESS)
                .put(
                        NotificationType.OFFLINE_APP_UPGRADE.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_BACKEND_CLEARED_ERROR.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_COVERAGE_LOST.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_DOWNLOAD.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_DOWNLOAD_FAILED.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_DOWNLOAD_SUCCESS.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_DYNAMIC_PADDING.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_MAP_EXPIRED.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_REGION_EXPIRING_SOON.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_TRIP_REGION_EXPIRED.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_TRIP_REGION_EXPIRING_SOON.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_UNUSED_REGION_EXPIRED.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_UNUSED_REGION_EXPIRING_SOON.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_ONBOARDING_PROMPT.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_RECOMMENDATION_FROM_GEOMETRY_CHANGE.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_RECOMMENDED_REGIONS_CHANGED.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_REGION_PARTLY_REPLACED_FROM_GEOMETRY_CHANGE.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_REGION_REPLACED_FROM_GEOMETRY_CHANGE.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_REGION_SOURCES_GONE.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_TRIPS.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_UPCOMING_TRIP.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_CURRENT_TRIP.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.OFFLINE_MUTLI_UPCOMING_TRIPS.number,
                        NotificationCategory.OFFLINE_MAPS)
                .put(
                        NotificationType.SAVED_PARKING_LOCATION.number,
                        NotificationCategory.PARKING_LOCATION)
                .put(
                        NotificationType.SAVED_PARKING_LOCATION_EXPIRE_TIME.number,
                        NotificationCategory.PARKING_LOCATION)
                .put(
                        NotificationType.PARKING_PAYMENT_SESSION_EXPIRATION.number,
                        NotificationCategory.PARKING_LOCATION)
                .put(
                        NotificationType.PEOPLE_FOLLOW_NEW_FOLLOWER.number,
                        NotificationCategory.YOUR_PROFILE_AND_FOLLOWING)
                .put(
                        NotificationType.PEOPLE_FOLLOW_NEW_REQUEST.number,
                        NotificationCategory.YOUR_PROFILE_AND_FOLLOWING)
                .put(NotificationType.PHOTO_TAKEN.number, NotificationCategory.SHARE_TAG_PHOTOS)
                .put(
                        NotificationType.GEO_PHOTO_UPLOADS.number,
                        NotificationCategory.SHARE_TAG_PHOTOS)
                .put(
                        NotificationType.PLACE_LIST_JOINED.number,
                        NotificationCategory.GROUP_PLANNING)
                .put(NotificationType.PLACE_QA.number, NotificationCategory.PLACES_YOU_VISITED)
                .put(
                        NotificationType.PLACE_QA_MERCHANT.number,
                        NotificationCategory.MESSAGES_FROM_MERCHANT)
                .put(
                        NotificationType.REVIEW_AT_A_PLACE_PLACE_REMOVED_FROM_TIMELINE.number,
                        NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(
                        NotificationType.POST_CONTRIBUTION_IMPACT.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.POST_INLINE_REVIEW_THANKS.number,
                        NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(
                        NotificationType.POST_PHOTO_VIEWS.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.POST_PLACE_QA_BEST_ANSWER.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.POST_PLACE_QA_LIKE.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.REENGAGEMENT_CATEGORICAL_SEARCH_REOPENED_BUSINESS.number,
                        NotificationCategory.NEARBY_PLACES_EVENTS)
                .put(
                        NotificationType.REENGAGEMENT_PLACESHEET_REOPENED_BUSINESS.number,
                        NotificationCategory.NEARBY_PLACES_EVENTS)
                .put(
                        NotificationType.REENGAGEMENT_CATEGORICAL_SEARCH_TAKEOUT.number,
                        NotificationCategory.NEARBY_PLACES_EVENTS)
                .put(
                        NotificationType.REENGAGEMENT_PLACESHEET_TAKEOUT.number,
                        NotificationCategory.NEARBY_PLACES_EVENTS)
                .put(
                        NotificationType.REVIEW_AT_A_PLACE.number,
                        NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(
                        NotificationType.REVIEW_AT_A_PLACE_SUBMISSION_FAILURE.number,
                        NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(
                        NotificationType.REVIEW_REPLY.number,
                        NotificationCategory.MESSAGES_FROM_MERCHANT)
                .put(
                        NotificationType.RIDDLER.number,
                        NotificationCategory.PLACES_YOU_VISITED)
                .put(
                        NotificationType.SEND_TO_PHONE.number,
                        NotificationCategory.MAPS_FEATURES_URGENT)
                .put(
                        NotificationType.SERVICE_RECOMMENDATION.number,
                        NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(
                        NotificationType.SERVICE_RECOMMENDATION_POST_INTERACTION.number,
                        NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(
                        NotificationType.SET_ALIAS.number,
                        NotificationCategory.COMMUTE_PROFILE)
                .put(
                        NotificationType.SOCIAL_PLANNING_PLACE_ADDED.number,
                        NotificationCategory.GROUP_PLANNING)
                .put(
                        NotificationType.SOCIAL_PLANNING_PLACE_REACTION.number,
                        NotificationCategory.GROUP_PLANNING)
                .put(
                        NotificationType.SOCIAL_PLANNING_GROUP_SUMMARY.number,
                        NotificationCategory.GROUP_PLANNING)
                .put(
                        NotificationType.TIMELINE_RECEIPTS_PARSED.number,
                        NotificationCategory.GOOGLE_MAPS_TIMELINE)
                .put(
                        NotificationType.TIMELINE_VISIT_CONFIRMATION.number,
                        NotificationCategory.GOOGLE_MAPS_TIMELINE)
                .put(
                        NotificationType.TIMELINE_WARM_WELCOME.number,
                        NotificationCategory.GOOGLE_MAPS_TIMELINE)
                .put(
                        NotificationType.TODO_LIST.number,
                        NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(NotificationType.TODO_PHOTO.number, NotificationCategory.SHARE_TAG_PHOTOS)
                .put(
                        NotificationType.TODO_REVIEW.number,
                        NotificationCategory.SUGGESTION_WRITE_REVIEW)
                .put(
                        NotificationType.TRANSIT_GUIDANCE.number,
                        NotificationCategory.MAPS_FEATURES_URGENT)
                .put(
                        NotificationType.TRANSIT_GUIDANCE_QUESTIONS.number,
                        NotificationCategory.YOUR_AREA_ROADS_TRIPS)
                .put(
                        NotificationType.TRANSIT_REROUTING.number,
                        NotificationCategory.MAPS_FEATURES_URGENT)
                .put(
                        NotificationType.TRANSIT_SCHEMATIC_MAP.number,
                        NotificationCategory.TRANSIT_INFO_MAPS)
                .put(
                        NotificationType.TRANSIT_SEND_TRACK.number,
                        NotificationCategory.MAPS_FEATURES_DEBUG)
                .put(
                        NotificationType.TRANSIT_STATION.number,
                        NotificationCategory.TRANSIT_INFO_MAPS)
                .put(
                        NotificationType.TRANSIT_STATION_FEEDBACK.number,
                        NotificationCategory.TRANSIT_INFO_MAPS)
                .put(
                        NotificationType.UGC_AT_A_PLACE_POI_WIZARD_NOTIFICATION.number,
                        NotificationCategory.PLACES_YOU_VISITED)
                .put(
                        NotificationType.UGC_FACTUAL_IMPACT_ADD_A_PLACE.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.UGC_FACTUAL_IMPACT_LOCATION_EDIT.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.UGC_FACTUAL_IMPACT_PHONE_NUMBER_EDIT.number,
                        NotificationCategory.LIKES_MILESTONES_BADGES)
                .put(
                        NotificationType.UGC_HOME_STREET.number,
                        NotificationCategory.YOUR_AREA_ROADS_TRIPS)
                .put(
                        NotificationType.UGC_PHOTO_BECAME_PLACE_HERO_IMAGE.number,
                        NotificationCategory.YOUR_AREA_ROADS_TRIPS)
                .put(
                        NotificationType.UGC_POST_TRIP_QUESTIONS.number,
                        NotificationCategory.YOUR_AREA_ROADS_TRIPS)
                .put(
                        NotificationType.UGC_TASKS_NEARBY_NEED.number,
                        NotificationCategory.YOUR_AREA_ROADS_TRIPS)
                .put(
                        NotificationType.UGC_TASKS_NEARBY_PLACE_REMINDER.number,
                        NotificationCategory.YOUR_AREA_ROADS_TRIPS)
                .put(
                        NotificationType.UPDATE_COMMUTE_TRAVEL_MODE.number,
                        NotificationCategory.COMMUTE_PROFILE)
                .put(
                        NotificationType.VANAGON_PROMO.number,
                        NotificationCategory.COMMUTE_PROFILE)
                .a();
    }

    /**
     * Copies three values out of params into final fields and does not keep the params object, so
     * the instance's type, mode and flag stay fixed for its lifetime.
     */
    public NotificationCategoryConfig(PolicyParams params)
    {
        // No check against the table is made here; an unknown type still builds an instance.
        notificationType = params.getNotificationType();
        triggerMode = params.getTriggerMode();
        enabled = params.isEnabled();
    }

    /**
     * Returns the flag captured at construction. shouldShow, shouldNotify, buildReminder and
     * buildPayload do not consult it.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /** Whether this notification type is available. Defaults to true. */
    public boolean isAvailable() {
        // Gates both shouldShow and buildPayload. A subclass returning false makes shouldShow
        // false without calling isEligible, and makes buildPayload return settings with no
        // entries.
        return true;
    }

    /**
     * Constant false in the base class; a subclass must override it to mark its notifications
     * silent.
     */
    public boolean isSilent() {
        return false;
    }

    /** Returns the config or {@code null} if it's not supported. */
    public NotificationChannel getConfig() {
        // Resolves type, then category, then the category's channel. The result is null both for
        // an unknown type and for a known category whose channel field is null.
        return findConfig(notificationType);
    }

    /** Returns the category or {@code null} if notification type is unknown. */
    public NotificationCategory getCategory()
    {
        // Goes straight to the static table, so the answer depends only on notificationType.
        // buildReminder calls this overridable method, while buildPayload bypasses it.
        return lookupCategory(notificationType);
    }

    /** Returns style info or {@code null} if notification type is unknown. */
    public DisplayInfo getStyle()
    {
        // Looked up once and null-checked before the field read, so an unknown type yields null
        // rather than a NullPointerException.
        NotificationCategory category = lookupCategory(notificationType);
        // For a known type the result is the category's displayInfo field, which may itself be
        // null.
        return category == null ? null : category.displayInfo;
    }

    /**
     * buildReminder reads the mode through this method, so an override here changes both the
     * returned value and the reminder behaviour.
     */
    public TriggerMode getTriggerMode() {
        return triggerMode;
    }

    /**
     * Checks whether the given notification should be shown.
     */
    public final boolean shouldShow(ConfigProvider config) {
        // The && short-circuits: isEligible runs only when isAvailable is true. Any config reads
        // or side effects in an isEligible override therefore happen only for available
        // notifications. The method is final, so subclasses can change the two checks but not how
        // they combine.
        return isAvailable() && isEligible(config);
    }

    /**
     * Override this method to add any additional checks. This defaults to returning true.
     */
    public boolean isEligible(ConfigProvider config) {
        // Called only from shouldShow, and only after isAvailable has returned true.
        return true;
    }

    /** Checks whether a notification filter would filter out this notification. Defaults to false. */
    public boolean isFiltered(ConfigProvider config)
    {
        // First operand of shouldNotify, so an override that returns true skips both the settings
        // and the recipient checks.
        return false;
    }

    /**
     * Returns true if the filter check, the settings check or the recipient check matches this
     * notification.
     */
    public final boolean shouldNotify(ConfigProvider config)
    {
        // Evaluated left to right with short-circuit ||, so the first check that returns true
        // decides the result. Example: not filtered, settings not restricted, and an empty
        // recipient list gives false; restricted settings whose allowed types omit this type give
        // true without scanning recipients.
        return isFiltered(config) || isSuppressedByUser(config) || matchesRecipient(config);
    }

    // True when the settings are restricted and this type is not among the allowed types.
    private final boolean isSuppressedByUser(ConfigProvider config)
    {
        // When restricted is false, allowedTypes is never read. Example: restricted true,
        // allowedTypes {5}: type 7 gives true and type 5 gives false. The int type is boxed to an
        // Integer for the contains call.
        return config.getNotificationSettings().restricted
                && !config.getNotificationSettings().allowedTypes.contains(notificationType);
    }

    // True if any recipient in the settings refers to the channel of this notification type.
    private final boolean matchesRecipient(ConfigProvider config)
    {
        // An empty recipient list skips the loop and returns false. The first recipient whose
        // channel id matches ends the scan.
        for (NotificationSettingsProto.Recipient recipient : config.getNotificationSettings().recipients) {
            // Depends only on notificationType, so it resolves to the same channel on every pass.
            NotificationChannel channel = findConfig(notificationType);
            // An unknown type, or a category without a channel, leaves channelInfo null. The null
            // check below then fails for every recipient, so the method returns false.
            ChannelInfo channelInfo = channel == null ? null : channel.channelInfo;
            // A recipient matches when its channelId equals the id of this type's channel. Types
            // sharing a category share its channel, so one recipient can match many types.
            if (channelInfo != null && recipient.channelId == channelInfo.getId()) {
                return true;
            }
        }
        return false;
    }

    /** Returns the provider for creating this notification's action or {@code null} if none. */
    public Delegate getActionProvider(ConfigProvider config) {
        // Default null, which makes createAction return null unless a subclass supplies a
        // provider.
        return null;
    }

    /** Returns a newly created Action for this notification or {@code null} if unsupported. */
    public ActionProto.NotificationAction.Action createAction(ConfigProvider config)
    {
        // Goes through the overridable getActionProvider, so subclasses only need to override that
        // method to enable actions.
        Delegate provider = getActionProvider(config);
        // A new Action is requested from the provider on each call. Without a provider, the result
        // is null instead of an exception.
        return provider != null ? provider.getAction() : null;
    }

    /**
     * Returns the notification channel associated with the given number, or {@code null} if unknown.
     */
    private static NotificationChannel findConfig(int type) {
        // Shares lookupCategory with the instance methods, so the channel always comes from the
        // same table entry as the category.
        NotificationCategory category = lookupCategory(type);
        // Null for an unknown type. Otherwise the category's channel field, which may also be
        // null.
        return category == null ? null : category.channel;
    }

    /**
     * Returns the notification category associated with the given number, or {@code null} if unknown.
     */
    private static NotificationCategory lookupCategory(int type)
    {
        // The int is boxed to an Integer key. A number with no put in the static initializer is
        // absent from the map.
        return CATEGORY_BY_TYPE.get(type);
    }

    /**
     * Returns a set of all the notification type numbers that this config class knows about.
     */
    public static ImmutableSet<Integer> getKnownTypes()
    {
        // Exactly the keys from the static table. Each type number appears once here, even when
        // several share a category.
        return CATEGORY_BY_TYPE.keySet();
    }

    /**
     * Returns the request for this notification or {@code null} if it is disabled or has no
     * handler.
     */
    public Request buildReminder() {
        // Read once through the overridable getter, so the whole method works from one consistent
        // mode value.
        TriggerMode mode = getTriggerMode();
        // DISABLED returns before any table lookup. A null mode is not DISABLED, so it continues
        // and ends up with autoTrigger false.
        if (mode == TriggerMode.DISABLED) {
            return null;
        }

        // Only AUTO_TRIGGERED gives true. Any other mode that is not DISABLED still builds a
        // request, marked as not auto-triggered.
        boolean autoTrigger = mode == TriggerMode.AUTO_TRIGGERED;

        // Uses the overridable getCategory, so a subclass can supply a category even for a type
        // missing from the table.
        NotificationCategory category = getCategory();
        // Unknown type: no tag or handler exists to build a request from.
        if (category == null)
        {
            return null;
        }

        // A known category may still have no handler. Such types produce no reminder, whatever
        // their trigger mode.
        RequestHandler handler = category.requestHandler;
        if (handler == null)
        {
            return null;
        }

        // Combines the type number with the category's tag. Two types in one category share the
        // tag but keep distinct ids; ADD_YOUR_PICKUP_ORDER and READY_FOR_PICKUP both carry the
        // ORDER_PICKUP tag and differ only by number.
        NotificationId id = NotificationId.create(notificationType, category.tag);
        // Reached only with a non-DISABLED mode, a known category and a non-null handler. Example:
        // AUTO_TRIGGERED mode and such a category give a request with autoTrigger true.
        return new Request(id, autoTrigger, handler);
    }

    /**
     * Returns the extension settings for this notification. Entries are only set when the category
     * has them and the notification is available.
     */
    public ExtensionSettings buildPayload() {
        // Calls lookupCategory directly rather than getCategory, so a getCategory override does
        // not affect the payload.
        NotificationCategory category = lookupCategory(notificationType);
        // Null when the type is unknown or when the category has no entries.
        ea_2<Entry> entries = category == null ? null : category.entries;
        // The builder is created on every path, so the method always returns a built settings
        // object, never null.
        ExtensionSettingsBuilder builder = ExtensionSettings.builder();
        // Entries are copied only if they exist and isAvailable is true. Example: a known type
        // with entries whose subclass reports unavailable returns settings with no entries set.
        if (entries != null && isAvailable()) {
            builder.setEntries(entries);
        }
        return builder.build();
    }
}
