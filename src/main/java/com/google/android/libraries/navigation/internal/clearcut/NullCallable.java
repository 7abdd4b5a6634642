/*
 * Supplies one shared Callable whose call() always returns null; the private constructor leaves
 * NULL_CALLABLE as the only instance.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import java.util.concurrent.Callable;

final class NullCallable implements Callable {
   public static final Callable NULL_CALLABLE = new NullCallable();

   private NullCallable() {
   }

   @Override
   public final Object call() {
      return null;
   }
}
