package com.google.android.libraries.navigation.internal.accounts;

import android.accounts.Account;

/**
 * A utility class for working with Google accounts.
 */
public final class GoogleAccounts {
  /**
   * Returns whether the given account is a Google account, as determined by its account type
   * being "com.google".
   */
  public static boolean isGoogleAccount(Account account) {
    // A null account or a null type throws NullPointerException. The match is exact and
    // case-sensitive.
    return account.type.equals("com.google");
  }
}
