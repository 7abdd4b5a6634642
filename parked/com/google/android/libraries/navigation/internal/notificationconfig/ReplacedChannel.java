/*
 * Immutable pair of an old channel id and an old importance. The id must be non-null. Equality and
 * hashing use both values and accept any AbstractReplacedChannel through its getters.
 */
package com.google.android.libraries.navigation.internal.notificationconfig;

import java.util.Objects;

final class ReplacedChannel extends AbstractReplacedChannel {
    private final String oldChannelId;
    private final int oldImportance;

    ReplacedChannel(String str, int i) {
        // A null id throws NullPointerException here, so equals and hashCode can call methods on
        // it without checking.
        Objects.requireNonNull(str, "Null oldChannelId");
        this.oldChannelId = str;
        this.oldImportance = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractReplacedChannel) {
            AbstractReplacedChannel abstractReplacedChannel = (AbstractReplacedChannel) obj;
            if (this.oldChannelId.equals(abstractReplacedChannel.getOldChannelId()) && this.oldImportance == abstractReplacedChannel.getOldImportance()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractReplacedChannel
    public final String getOldChannelId() {
        return this.oldChannelId;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractReplacedChannel
    public final int getOldImportance() {
        return this.oldImportance;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For id "a" (hash 97), the first step gives 97 ^ 1000003 = 999970; that is multiplied by
        // 1000003 with int wraparound and then XORed with oldImportance.
        return ((this.oldChannelId.hashCode() ^ 1000003) * 1000003) ^ this.oldImportance;
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.oldChannelId;
        int i = this.oldImportance;
        // 57 is 46 fixed characters plus up to 11 for the int.
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 57);
        sb.append("ReplacedChannel{oldChannelId=");
        sb.append(str);
        sb.append(", oldImportance=");
        sb.append(i);
        sb.append("}");
        return sb.toString();
    }
}
