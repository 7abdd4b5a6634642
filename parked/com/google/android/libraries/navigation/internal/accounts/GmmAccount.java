/*
 * Android Account subclass whose kind (Google, incognito, signed out or unknown) is recomputed
 * from its type and name on every query instead of being stored. Construction is private and
 * validated: names must be non-empty and the type must be one of two accepted values. fromAccount
 * maps null and plain Accounts onto two shared instances by name, and account ids come from a
 * future that, for non-Google kinds, resolves at once to the name itself. A process-wide observer
 * can be installed once through setAccountSink.
 */
package com.google.android.libraries.navigation.internal.accounts;

import android.accounts.Account;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.concurrent.Futures;
import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture2;

import java.util.concurrent.ExecutionException;

/**
 * An {@link Account} of one of the kinds in {@link AccountType}.
 */
public final class GmmAccount extends Account {
    /**
     * Process-wide and static, assigned only through setAccountSink under the set-once rule.
     */
    private static AccountObserver accountSink;
    private static final String GMM_ACCOUNT_TYPE = "com.google.android.apps.maps";
    /**
     * Both shared instances carry the maps type, not "com.google", so resolveKind classifies them
     * by name.
     */
    public static final GmmAccount UNKNOWN_ACCOUNT = new GmmAccount(AccountType.UNKNOWN.prefix, GMM_ACCOUNT_TYPE);
    public static final GmmAccount SIGNED_OUT_ACCOUNT = new GmmAccount(AccountType.SIGNED_OUT.prefix, GMM_ACCOUNT_TYPE);

    static {
      // setDasherAccount has to come before build, since build throws IllegalStateException when
      // the flag was never set; the built value and the future are discarded.
      new OwnerInfoBuilder().setDasherAccount(false).build();
      Futures.immediateFuture(Boolean.FALSE);
    }

    /**
     * A repeat call with an equal value is accepted, so setting the same observer twice is
     * harmless; a different value fails the state check, and a null value fails the not-null check
     * even on the first call.
     */
    private static <T> T setOnce(Object oldValue, T newValue) {
      Preconditions.checkState(oldValue == null || oldValue.equals(newValue), "May be called only once.");
      return Preconditions.checkNotNull(newValue);
    }

    public static void setAccountSink(AccountObserver accountSink) {
      GmmAccount.accountSink = setOnce(GmmAccount.accountSink, accountSink);
    }

    /**
     * Examples: "signedout@" gives SIGNED_OUT, "incognito@x" gives INCOGNITO, any other
     * 16-character name gives INCOGNITO, and a 10-character name that matches none of the prefixes
     * gives GOOGLE; value must not be null.
     */
    private static AccountType accountTypeOf(String value) {
      if (AccountType.SIGNED_OUT.prefix.equals(value)) {
        return AccountType.SIGNED_OUT;
      }
      if (value.startsWith(AccountType.INCOGNITO.prefix)) {
        return AccountType.INCOGNITO;
      }
      if (AccountType.UNKNOWN.prefix.equals(value)) {
        return AccountType.UNKNOWN;
      }
      if (value.length() == 16) {
        // A 16-character name without prefix is treated as incognito.
        return AccountType.INCOGNITO;
      }
      return AccountType.GOOGLE;
    }

    private static String checkName(String name) {
      Preconditions.checkNotNull(name, "GmmAccount requires non-empty name");
      Preconditions.checkArgument(!name.isEmpty(), "GmmAccount requires non-empty name");
      return name;
    }

    /**
     * Anything else, null included, fails the argument check, because both equals calls are made
     * on the string literals.
     */
    private static String checkType(String type) {
      Preconditions.checkArgument("com.google".equals(type) || GMM_ACCOUNT_TYPE.equals(type),
          "GmmAccount requires a known type");
      return type;
    }

    /**
     * The checks run inside the super arguments because nothing may execute before super in a
     * constructor.
     */
    private GmmAccount(String name, String type) {
      super(checkName(name), checkType(type));
    }

    /**
     * The type decides first: any "com.google" account is GOOGLE whatever its name. Otherwise the
     * name is tried in order: exact signed-out name, incognito prefix, accountTypeOf (which adds
     * the 16-character rule), then exact unknown name. A maps-typed account named "bob" matches
     * none of these and throws IllegalStateException.
     */
    private AccountType resolveKind() {
      if (GoogleAccounts.isGoogleAccount(this)) {
        return AccountType.GOOGLE;
      }
      if (AccountType.SIGNED_OUT.prefix.equals(this.name)) {
        return AccountType.SIGNED_OUT;
      }
      if (this.name.startsWith(AccountType.INCOGNITO.prefix)) {
        return AccountType.INCOGNITO;
      }
      if (accountTypeOf(this.name) == AccountType.INCOGNITO) {
        return AccountType.INCOGNITO;
      }
      if (!AccountType.UNKNOWN.prefix.equals(this.name)) {
        throw new IllegalStateException();
      }
      return AccountType.UNKNOWN;
    }

    /**
     * Non-Google kinds use the name itself as the id, in an already completed future, so get never
     * blocks for them.
     */
    private ListenableFuture2<String> getAccountIdFuture() {
      if (!isGoogle()) {
        return Futures.immediateFuture(this.name);
      }
      // No account id provider is available, so Google accounts fail here.
      Preconditions.checkNotNull(null, "Must set accountIdProvider when using Gaia GmmAccounts");
      throw new NullPointerException();
    }

    /**
     * Returns whether the name is a placeholder, marked by a leading space.
     */
    @Deprecated
    public static boolean isPlaceholderName(String name) {
      return name != null && name.startsWith(" ");
    }

    /**
     * Example: "accountId=123" becomes "123"; 10 is the length of "accountId=". Ids without that
     * prefix come back unchanged.
     */
    private String stripAccountIdPrefix() {
      String accountId = getAccountId();
      if (accountId.startsWith("accountId=")) {
        return accountId.substring(10);
      } else {
        return accountId;
      }
    }

    /**
     * Returns the kind of the given account, or {@code SIGNED_OUT} for null.
     */
    @Deprecated
    public static AccountType kindOf(GmmAccount account) {
      return account != null ? account.resolveKind() : AccountType.SIGNED_OUT;
    }

    /**
     * Matching is by name only, so a plain Account named like a shared instance maps to that same
     * object whatever its type; existing GmmAccounts are returned unchanged.
     */
    public static GmmAccount fromAccount(Account account) {
      if (account == null) {
        return SIGNED_OUT_ACCOUNT;
      }
      if (account instanceof GmmAccount) {
        return (GmmAccount) account;
      } else if (SIGNED_OUT_ACCOUNT.name.equals(account.name)) {
        return SIGNED_OUT_ACCOUNT;
      } else if (UNKNOWN_ACCOUNT.name.equals(account.name)) {
        return UNKNOWN_ACCOUNT;
      }
      // No account id provider is available, so this check fails.
      Preconditions.checkNotNull(null, "Must set accountIdProvider when using Gaia GmmAccounts");
      String accountType = account.type;
      return new GmmAccount(account.name, accountType);
    }

    public String getGoogleName() {
      if (isGoogle()) {
        return name;
      } else {
        return null;
      }
    }

    /**
     * Null for non-Google kinds and for ids with a leading space; otherwise the id without its
     * "accountId=" prefix.
     */
    public String getGaiaAccountId() {
      if (!isGoogle() || isPlaceholderName(getAccountId())) {
        return null;
      }
      return stripAccountIdPrefix();
    }

    /**
     * Returns the account id, waiting until it is available.
     */
    public String getAccountId() {
      // get waits for the future; both checked failures are rethrown as RuntimeException with the
      // original as cause.
      try {
        return getAccountIdFuture().get();
      } catch (ExecutionException | InterruptedException e) {
        throw new RuntimeException(e);
      }
    }

    /**
     * Returns this same object rather than a separate system Account, and only for Google kinds.
     */
    public Account getSystemAccount2() {
      if (!isGoogle()) {
        throw new UnsupportedOperationException(
            "getSystemAccount() only valid for GOOGLE accounts.");
      }
      return this;
    }

    /**
     * Each is* check calls resolveKind again, so it can throw IllegalStateException for a
     * maps-typed account whose name fits no kind.
     */
    public boolean isGoogle() {
      return resolveKind() == AccountType.GOOGLE;
    }

    public boolean isIncognito() {
      return resolveKind() == AccountType.INCOGNITO;
    }

    public boolean isSignedOut() {
      return resolveKind() == AccountType.SIGNED_OUT;
    }

    public boolean isUnknown() {
      return resolveKind() == AccountType.UNKNOWN;
    }
}
