/*
 * Immutable owner-info value with four nullable strings and a dasher flag, giving value equality
 * against any OwnerInfo through its getters, a hash consistent with that equality, and a readable
 * toString.
 */
package com.google.android.libraries.navigation.internal.accounts;

/** Immutable implementation of OwnerInfo. */
final class OwnerInfoValue extends OwnerInfo {
  private final String displayName;
  private final String givenName;
  private final String avatarUrl;
  private final String coverImageUrl;
  private final boolean isDasherAccount;

  OwnerInfoValue(String displayName, String givenName, String avatarUrl,
                 String coverImageUrl, boolean isDasherAccount) {
    this.displayName = displayName;
    this.givenName = givenName;
    this.avatarUrl = avatarUrl;
    this.coverImageUrl = coverImageUrl;
    this.isDasherAccount = isDasherAccount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's getters, so an OwnerInfo of another implementation with
    // the same values counts as equal; a null field matches only a null.
    if (o instanceof OwnerInfo) {
      OwnerInfo that = (OwnerInfo) o;
      return ((this.displayName == null) ? (that.getDisplayName()== null) :
          this.displayName.equals(that.getDisplayName()))
           && ((this.givenName == null) ? (that.getGivenName()== null) :
          this.givenName.equals(that.getGivenName()))
           && ((this.avatarUrl == null) ? (that.getAvatarUrl()== null) :
          this.avatarUrl.equals(that.getAvatarUrl()))
           && ((this.coverImageUrl == null) ? (that.getCoverImageUrl()== null) :
          this.coverImageUrl.equals(that.getCoverImageUrl()))
           && this.isDasherAccount == that.isDasherAccount();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-xor mix with 1000003 over the fields in the same order as equals; null strings
    // add 0 and the flag adds 1231 or 1237 as Boolean.hashCode does, so equal values give equal
    // hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (displayName == null) ? 0 : this.displayName.hashCode();
    h$ *= 1000003;
    h$ ^= (givenName == null) ? 0 : this.givenName.hashCode();
    h$ *= 1000003;
    h$ ^= (avatarUrl == null) ? 0 : this.avatarUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (coverImageUrl == null) ? 0 : this.coverImageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= this.isDasherAccount ? 1231 : 1237;
    return h$;
  }

  @Override
  public String toString() {
    // Null fields are printed as the text "null".
    return "OwnerInfo{"
        + "displayName=" + displayName
        + ", givenName=" + givenName
        + ", avatarUrl=" + avatarUrl
        + ", coverImageUrl=" + coverImageUrl
        + ", isDasherAccount=" + isDasherAccount
        + "}";
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public String getGivenName() {
    return givenName;
  }

  @Override
  public String getAvatarUrl() {
    return avatarUrl;
  }

  @Override
  public String getCoverImageUrl() {
    return coverImageUrl;
  }

  @Override
  public boolean isDasherAccount() {
    return isDasherAccount;
  }

}
