/*
 * A checked exception that carries a message and a cause.
 */
package com.google.android.libraries.navigation.internal.resourcelookup;

import com.google.common.base.Preconditions;

public final class ResourceLookupException extends Exception {
  public ResourceLookupException(String paramString1, Throwable paramThrowable, String paramString2) {
    super(paramString1, paramThrowable);
    // The third argument must be non-null or construction fails with NullPointerException. It is
    // not stored.
    Preconditions.checkNotNull(paramString2);
  }
}
