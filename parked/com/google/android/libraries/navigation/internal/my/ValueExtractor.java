/*
 * Key function returning a CacheEntry's id; StateMerger uses the shared INSTANCE to index entries
 * by id.
 */
package com.google.android.libraries.navigation.internal.my;

import com.google.android.libraries.navigation.internal.aat.aa_2;
import com.google.android.libraries.navigation.internal.cachestate.CacheEntry;

final class ValueExtractor implements aa_2 {
   public static final aa_2 INSTANCE = new ValueExtractor();

   @Override
   public final Object a(Object input) {
      return ((CacheEntry) input).id;
   }

   private ValueExtractor() {}
}
