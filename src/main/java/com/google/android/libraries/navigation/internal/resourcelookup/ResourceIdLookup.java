/*
 * Declares a lookup that gets an int resource ID from a Context or throws ResourceLookupException.
 */
package com.google.android.libraries.navigation.internal.resourcelookup;

import android.content.Context;

public abstract interface ResourceIdLookup {
  public abstract int getResourceId(Context paramContext) throws ResourceLookupException;
}
