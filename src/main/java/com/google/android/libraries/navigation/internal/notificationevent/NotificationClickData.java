/*
 * Abstract Parcelable data for a notification click: the NotificationEvent, an Intent and a
 * notification id, plus Guava Optional channel ids, notification ids, sources and tags.
 */
package com.google.android.libraries.navigation.internal.notificationevent;

import android.content.Intent;
import android.os.Parcelable;

import com.google.common.base.Optional;

public abstract class NotificationClickData implements Parcelable {
    public abstract Optional<String> getChannelIds();

    public abstract NotificationEvent getEvent();

    public abstract Intent getIntent();

    public abstract int getNotificationId();

    public abstract Optional<Integer> getNotificationIds();

    public abstract Optional<String> getSources();

    public abstract Optional<String> getTags();
}
