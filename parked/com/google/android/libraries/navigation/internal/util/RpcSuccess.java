/*
 * Pairs a request with the non-null value it produced. equals accepts any RequestResult and
 * compares the request and value through its getters. hashCode mixes the two hashes with the
 * multiplier 1000003, and toString renders both.
 */
package com.google.android.libraries.navigation.internal.util;

import java.util.Objects;

final class RpcSuccess<I, O> extends RequestResult<I, O> {
   private final Request2<I> context;
   private final O value;

   /**
    * Both arguments are checked for null, so the getters never return null.
    */
   RpcSuccess(Request2<I> context, O value) {
      Objects.<Request2>requireNonNull(context, "Null context");
      this.context = context;
      Objects.<O>requireNonNull(value, "Null value");
      this.value = value;
   }

   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (object instanceof RequestResult) {
         RequestResult other = (RequestResult) object;
         if (this.context.equals(other.getRequest()) && this.value.equals(other.getValue())) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return (this.context.hashCode() ^ 1000003) * 1000003 ^ this.value.hashCode();
   }

   @Override
   public final Request2<I> getRequest() {
      return this.context;
   }

   @Override
   public final O getValue() {
      return this.value;
   }

   @Override
   public final String toString() {
      String contextText = String.valueOf(this.context);
      String valueText = String.valueOf(this.value);
      // Presizes the builder: 29 is the length of the fixed text "RpcResponse{context=" (20), ",
      // value=" (8) and "}" (1).
      StringBuilder builder = new StringBuilder(contextText.length() + 29 + valueText.length());
      builder.append("RpcResponse{context=");
      builder.append(contextText);
      builder.append(", value=");
      builder.append(valueText);
      builder.append("}");
      return builder.toString();
   }
}
