/*
 * Path matcher that accepts every path; its single shared MATCH_ALL instance is what addMatchAll
 * adds.
 */
package com.google.android.libraries.navigation.internal.storagestats;

final class MatchAllPathMatcher implements PathMatcher {
  public static final PathMatcher MATCH_ALL = new MatchAllPathMatcher();

  private MatchAllPathMatcher() {
  }

  @Override
  public final boolean matches(String path) {
    return true;
  }
}
