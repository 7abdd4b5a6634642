package com.google.android.libraries.navigation.internal.accounts;

/**
 * The kinds of {@link GmmAccount}.
 */
public enum AccountType {
  UNKNOWN("unknown@"),

  /**
   * Empty, because GOOGLE is decided by account type or as the fallback, not by name.
   */
  GOOGLE(""),

  INCOGNITO("incognito@"),

  SIGNED_OUT("signedout@");

  /**
   * The account name, or the start of the account name, that marks this kind.
   */
  public final String prefix;

  AccountType(String prefix) {
    this.prefix = prefix;
  }
}
