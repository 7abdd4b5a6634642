/*
 * Immutable value holding the four parts of an offline instance id, with equals, hashCode and
 * toString over all four. account and sdId are fixed at null whatever the constructor receives, so
 * only the type and the offline account id vary between instances. offlineInstanceType is
 * required, while offlineAccountId may be null.
 */
package com.google.android.libraries.navigation.internal.kx;

import com.google.android.libraries.navigation.internal.accounts.c_2;

final class AutoValue_OfflineInstanceId extends OfflineInstanceId {
    private final c_2 account = null;
    private final String sdId = null;
    private final b_2 offlineInstanceType;
    private final String offlineAccountId;

    AutoValue_OfflineInstanceId(c_2 account, String sdId, b_2 offlineInstanceType, String offlineAccountId) {
        // A null type fails at once with NullPointerException, which lets equals and hashCode
        // dereference it without checks.
        if (offlineInstanceType == null) {
            throw new NullPointerException("Null offlineInstanceType");
        }
        this.offlineInstanceType = offlineInstanceType;
        this.offlineAccountId = offlineAccountId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the OfflineInstanceId accessors, not this class's fields, so any
        // OfflineInstanceId with the same four values counts as equal. Each nullable part matches
        // when both sides are null.
        if (obj instanceof OfflineInstanceId) {
            OfflineInstanceId offlineInstanceId = (OfflineInstanceId) obj;
            c_2 account = this.account;
            if (account == null ? offlineInstanceId.a() == null : account.equals(offlineInstanceId.a())) {
                String str = this.sdId;
                if (str == null ? offlineInstanceId.b() == null : str.equals(offlineInstanceId.b())) {
                    if (this.offlineInstanceType.equals(offlineInstanceId.c())) {
                        String str2 = this.offlineAccountId;
                        if (str2 != null) {
                            if (str2.equals(offlineInstanceId.d())) {
                                return true;
                            }
                        } else if (offlineInstanceId.d() == null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        c_2 account = this.account;
        int hashCode = account == null ? 0 : account.hashCode();
        String str = this.sdId;
        int hashCode2 = str == null ? 0 : str.hashCode();
        int hashCode3 = this.offlineInstanceType.hashCode();
        String str2 = this.offlineAccountId;
        // Folds the four hashes in field order: XOR with the running value, then multiply by
        // 1000003, with null counted as 0. It uses the same four values as equals, so equal
        // objects hash alike.
        return ((((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ hashCode3) * 1000003) ^ (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    @Deprecated
    public final c_2 a() {
        return this.account;
    }

    @Override
    public final String b() {
        return this.sdId;
    }

    @Override
    public final b_2 c() {
        return this.offlineInstanceType;
    }

    @Override
    public final String d() {
        return this.offlineAccountId;
    }

    @Override
    public final String toString() {
        // Nulls print as "null" via String.valueOf; the shared DISABLED instance prints
        // OfflineInstanceId{account=null, sdId=null, offlineInstanceType=DISABLED,
        // offlineAccountId=disabled}.
        String valueOf = String.valueOf(this.account);
        String str = this.sdId;
        String valueOf2 = String.valueOf(this.offlineInstanceType);
        String str2 = this.offlineAccountId;
        return new StringBuilder(valueOf.length() + 75 + String.valueOf(str).length() + valueOf2.length() + String.valueOf(str2).length()).append("OfflineInstanceId{account=").append(valueOf).append(", sdId=").append(str).append(", offlineInstanceType=").append(valueOf2).append(", offlineAccountId=").append(str2).append("}").toString();
    }
}
