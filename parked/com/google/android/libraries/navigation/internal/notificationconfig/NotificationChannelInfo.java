/*
 * Immutable description of one notification channel: its id, importance, name and description
 * resource ids, vibration and sound flags, and a replaced-channel value. equals checks all seven
 * values against any AbstractNotificationChannelInfo through its getters, so equal objects of
 * different implementing classes match. hashCode mixes the same seven values in the same order
 * that equals checks them, which keeps the two consistent.
 */
package com.google.android.libraries.navigation.internal.notificationconfig;

import com.google.android.libraries.navigation.internal.aat.ap;

final class NotificationChannelInfo extends AbstractNotificationChannelInfo {
    private final String channelId;
    private final ap<Integer> descriptionResourceId;
    private final int importance;
    private final int nameResourceId;
    private final ap<AbstractReplacedChannel> replacedChannel;
    private final boolean shouldUseSound;
    private final boolean shouldVibrate;

    /**
     * Arguments map in order to channelId, importance, nameResourceId, descriptionResourceId,
     * shouldVibrate, shouldUseSound and replacedChannel; none of them is checked for null here.
     */
    NotificationChannelInfo(String str, int i, int i2, ap optional2, boolean z, boolean z2, ap optional22) {
        this(str, i, i2, optional2, z, z2, optional22, (byte) 0);
    }

    private NotificationChannelInfo(String str, int i, int i2, ap<Integer> optional2, boolean z, boolean z2, ap<AbstractReplacedChannel> optional22, byte b) {
        this.channelId = str;
        this.importance = i;
        this.nameResourceId = i2;
        this.descriptionResourceId = optional2;
        this.shouldVibrate = z;
        this.shouldUseSound = z2;
        this.replacedChannel = optional22;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractNotificationChannelInfo) {
            AbstractNotificationChannelInfo abstractNotificationChannelInfo = (AbstractNotificationChannelInfo) obj;
            // channelId, descriptionResourceId and replacedChannel are compared by calling equals
            // on this object's fields, so all three must be non-null or a NullPointerException
            // follows.
            if (this.channelId.equals(abstractNotificationChannelInfo.getChannelId()) && this.importance == abstractNotificationChannelInfo.getImportance() && this.nameResourceId == abstractNotificationChannelInfo.getNameResourceId() && this.descriptionResourceId.equals(abstractNotificationChannelInfo.getDescriptionResourceId()) && this.shouldVibrate == abstractNotificationChannelInfo.shouldVibrate() && this.shouldUseSound == abstractNotificationChannelInfo.shouldUseSound() && this.replacedChannel.equals(abstractNotificationChannelInfo.getReplacedChannel())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelInfo
    public final String getChannelId() {
        return this.channelId;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelInfo
    public final ap<Integer> getDescriptionResourceId() {
        return this.descriptionResourceId;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelInfo
    public final int getImportance() {
        return this.importance;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelInfo
    public final int getNameResourceId() {
        return this.nameResourceId;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelInfo
    public final ap<AbstractReplacedChannel> getReplacedChannel() {
        return this.replacedChannel;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each step XORs the running value with the next field's hash and then multiplies by
        // 1000003, wrapping on int overflow. A boolean adds 1231 when true and 1237 when false, as
        // Boolean.hashCode does. Reordering the fields would change every hash value.
        return ((((((((((((this.channelId.hashCode() ^ 1000003) * 1000003) ^ this.importance) * 1000003) ^ this.nameResourceId) * 1000003) ^ this.descriptionResourceId.hashCode()) * 1000003) ^ (!this.shouldVibrate ? 1237 : 1231)) * 1000003) ^ (true == this.shouldUseSound ? 1231 : 1237)) * 1000003) ^ this.replacedChannel.hashCode();
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelInfo
    public final boolean shouldUseSound() {
        return this.shouldUseSound;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationChannelInfo
    public final boolean shouldVibrate() {
        return this.shouldVibrate;
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.channelId;
        int i = this.importance;
        int i2 = this.nameResourceId;
        String valueOf = String.valueOf(this.descriptionResourceId);
        boolean z = this.shouldVibrate;
        boolean z2 = this.shouldUseSound;
        String valueOf2 = String.valueOf(this.replacedChannel);
        // 172 is 140 characters of fixed labels, plus room for two ints of up to 11 characters
        // each and two booleans of up to 5 each; the StringBuilder still grows if the estimate is
        // too small.
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 172 + valueOf.length() + valueOf2.length());
        sb.append("NotificationChannelInfo{channelId=");
        sb.append(str);
        sb.append(", importance=");
        sb.append(i);
        sb.append(", nameResourceId=");
        sb.append(i2);
        sb.append(", descriptionResourceId=");
        sb.append(valueOf);
        sb.append(", shouldVibrate=");
        sb.append(z);
        sb.append(", shouldUseSound=");
        sb.append(z2);
        sb.append(", replacedChannel=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }
}
