package com.google.android.libraries.navigation.internal.notificationevent;

import android.content.Intent;
import android.os.Parcelable;

import com.google.android.libraries.navigation.internal.aat.ap;

public abstract class NotificationClickData implements Parcelable {
    public abstract ap<String> getChannelIds();

    public abstract NotificationEvent getEvent();

    public abstract Intent getIntent();

    public abstract int getNotificationId();

    public abstract ap<Integer> getNotificationIds();

    public abstract ap<String> getSources();

    public abstract ap<String> getTags();
}
