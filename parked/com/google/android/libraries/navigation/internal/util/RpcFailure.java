/*
 * Pairs a request with its RequestError, both required non-null. equals accepts any
 * RequestException and compares through getRequest and getError. hashCode combines the two hashes
 * in that same order, so equal objects hash alike.
 */
package com.google.android.libraries.navigation.internal.util;

import java.util.Objects;

final class RpcFailure extends RequestException {
   private final Request2<?> context;
   private final RequestError status;

   RpcFailure(Request2<?> context, RequestError status) {
      Objects.<Request2>requireNonNull(context, "Null context");
      this.context = context;
      Objects.<RequestError>requireNonNull(status, "Null status");
      this.status = status;
   }

   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (object instanceof RequestException) {
         RequestException other = (RequestException) object;
         if (this.context.equals(other.getRequest()) && this.status.equals(other.getError())) {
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
      // Example: context hash 0 and status hash 7 gives (0 ^ 1000003) * 1000003 ^ 7, with the
      // multiplication wrapping on int overflow.
      return (this.context.hashCode() ^ 1000003) * 1000003 ^ this.status.hashCode();
   }

   @Override
   public final Request2<?> getRequest() {
      return this.context;
   }

   @Override
   public final RequestError getError() {
      return this.status;
   }
}
