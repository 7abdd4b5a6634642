/*
 * Immutable parameters for one notification type: an integer notification id, a
 * NotificationOptOutUiState and an isSyncedToServer flag. equals, hashCode and toString all read
 * these three fields in the same order. equals compares against any AbstractNotificationTypeParams
 * through its getters.
 */
package com.google.android.libraries.navigation.internal.notificationconfig;

final class NotificationTypeParams extends AbstractNotificationTypeParams {
    private final boolean isSyncedToServer;
    private final NotificationOptOutUiState notificationOptOutUiState;
    private final int notificationId;

    /**
     * The state argument is stored without a null check, but equals and hashCode call methods on
     * it, so it must be non-null.
     */
    NotificationTypeParams(int i, NotificationOptOutUiState notificationOptOutUiState, boolean z) {
        this(i, notificationOptOutUiState, z, (byte) 0);
    }

    private NotificationTypeParams(int i, NotificationOptOutUiState notificationOptOutUiState, boolean z, byte b) {
        this.notificationId = i;
        this.notificationOptOutUiState = notificationOptOutUiState;
        this.isSyncedToServer = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractNotificationTypeParams) {
            AbstractNotificationTypeParams abstractNotificationTypeParams = (AbstractNotificationTypeParams) obj;
            if (this.notificationId == abstractNotificationTypeParams.getNotificationId() && this.notificationOptOutUiState.equals(abstractNotificationTypeParams.getNotificationOptOutUiState()) && this.isSyncedToServer == abstractNotificationTypeParams.isSyncedToServer()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationTypeParams
    public final int getNotificationId() {
        return this.notificationId;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationTypeParams
    public final NotificationOptOutUiState getNotificationOptOutUiState() {
        return this.notificationOptOutUiState;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The boolean adds 1231 when true and 1237 when false. With id 0, the first step gives 0 ^
        // 1000003 = 1000003; the multiplications after that wrap on int overflow.
        return ((((this.notificationId ^ 1000003) * 1000003) ^ this.notificationOptOutUiState.hashCode()) * 1000003) ^ (true != this.isSyncedToServer ? 1237 : 1231);
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationTypeParams
    public final boolean isSyncedToServer() {
        return this.isSyncedToServer;
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = this.notificationId;
        String valueOf = String.valueOf(this.notificationOptOutUiState);
        boolean z = this.isSyncedToServer;
        // 116 is 100 characters of fixed labels plus up to 11 for the int and up to 5 for the
        // boolean.
        StringBuilder sb = new StringBuilder(valueOf.length() + 116);
        sb.append("NotificationTypeParams{notificationId=");
        sb.append(i);
        sb.append(", notificationOptOutUiState=");
        sb.append(valueOf);
        // The printed label is isUserPreferenceSyncedToServer, not the field or getter name, so
        // log text will not match the getter name.
        sb.append(", isUserPreferenceSyncedToServer=");
        sb.append(z);
        sb.append("}");
        return sb.toString();
    }
}
