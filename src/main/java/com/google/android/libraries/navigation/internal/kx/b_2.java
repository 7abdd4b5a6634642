/*
 * Five kinds of offline instance; OfflineInstanceId.a uses DISABLED.
 */
package com.google.android.libraries.navigation.internal.kx;

public enum b_2 {
    DISABLED,
    SINGLE_OWNER,
    MULTI_OWNER,
    INCOGNITO_DISABLED,
    INCOGNITO_SHARING_WITH_PRE_INCOGNITO
}
