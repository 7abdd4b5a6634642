/*
 * Each origin carries an ActionType: content, action and remote-views clicks map to TAP, and
 * swipes map to SWIPE. UNKNOWN_ORIGIN holds null, which readers must handle.
 */
package com.google.android.libraries.navigation.internal.notificationevent;

import com.google.android.libraries.navigation.internal.interaction.ActionType;

public enum NotificationOrigin {
    UNKNOWN_ORIGIN(null),
    NOTIFICATION_CONTENT_CLICK(ActionType.TAP),
    NOTIFICATION_SWIPE(ActionType.SWIPE),
    NOTIFICATION_ACTION_CLICK(ActionType.TAP),
    NOTIFICATION_REMOTE_VIEWS_CLICK(ActionType.TAP);
    
    public final ActionType interactionType;

    private NotificationOrigin(ActionType actionType) {
        this.interactionType = actionType;
    }
}
