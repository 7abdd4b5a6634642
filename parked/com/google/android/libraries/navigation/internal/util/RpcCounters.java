/*
 * Holds a snapshot of 23 nullable Long counters and one required RequestPhase in final fields,
 * with value equality. The constructor stores each argument as given and rejects only a null
 * rpcState; each accessor returns its field unchanged. equals compares against any RpcCountersBase
 * through its accessors, field by field in constructor order, with null matching only null, and
 * stops at the first difference. hashCode folds the field hashes in that same order, using 0 for
 * null, so two RpcCounters that equals accepts produce the same hash.
 */
package com.google.android.libraries.navigation.internal.util;

import java.util.Objects;

/**
 * Equality is defined against RpcCountersBase, not this class. An instance of another subclass
 * whose accessors return the same values therefore compares equal from this side.
 */
final class RpcCounters extends RpcCountersBase {
   /**
    * Every Long field here may be null, since the constructor checks only rpcState. Null is kept
    * distinct from 0L in equals, though both hash to 0.
    */
   private final Long ackCount;
   private final Long activeCount;
   private final Long batchCount;
   private final Long cancelCount;
   private final Long closeCount;
   private final Long droppedCount;
   private final Long errorCount;
   private final Long flushCount;
   /**
    * Stored exactly as passed, like every Long field; nothing derives latencyTotal from latencyMin
    * or latencyMax.
    */
   private final Long latencyMax;
   private final Long latencyMin;
   private final Long latencyTotal;
   private final Long nackCount;
   private final Long openCount;
   private final Long pendingCount;
   private final Long queueDepth;
   private final Long receivedBytes;
   private final Long requestCount;
   private final Long resetCount;
   private final Long responseCount;
   private final Long retryCount;
   /**
    * Guaranteed non-null by the constructor, which is why equals and hashCode call its methods
    * directly without the null branches used for the Longs.
    */
   private final RequestPhase rpcState;
   private final Long sentBytes;
   private final Long streamCount;
   private final Long timeoutCount;

   /**
    * Parameters come in a different order from the alphabetical field list. This parameter order,
    * requestCount first and rpcState last, is the one equals and hashCode follow, so a new field
    * needs a matching step in both methods.
    */
   RpcCounters(Long requestCount, Long responseCount, Long retryCount, Long timeoutCount, Long errorCount, Long cancelCount, Long sentBytes, Long receivedBytes, Long latencyMin, Long latencyMax, Long latencyTotal, Long queueDepth, Long pendingCount, Long activeCount, Long droppedCount, Long batchCount, Long flushCount, Long openCount, Long closeCount, Long streamCount, Long ackCount, Long nackCount, Long resetCount, RequestPhase rpcState) {
      this.requestCount = requestCount;
      this.responseCount = responseCount;
      this.retryCount = retryCount;
      this.timeoutCount = timeoutCount;
      this.errorCount = errorCount;
      this.cancelCount = cancelCount;
      this.sentBytes = sentBytes;
      this.receivedBytes = receivedBytes;
      this.latencyMin = latencyMin;
      this.latencyMax = latencyMax;
      this.latencyTotal = latencyTotal;
      this.queueDepth = queueDepth;
      this.pendingCount = pendingCount;
      this.activeCount = activeCount;
      this.droppedCount = droppedCount;
      this.batchCount = batchCount;
      this.flushCount = flushCount;
      this.openCount = openCount;
      this.closeCount = closeCount;
      this.streamCount = streamCount;
      this.ackCount = ackCount;
      this.nackCount = nackCount;
      this.resetCount = resetCount;
      // Throws NullPointerException with the message "Null rpcState" when rpcState is null, so
      // construction fails; the 23 Long arguments get no such check.
      Objects.<RequestPhase>requireNonNull(rpcState, "Null rpcState");
      this.rpcState = rpcState;
   }

   @Override
   public final boolean equals(Object object) {
      if (object != this) {
         if (!(object instanceof RpcCountersBase)) {
            return false;
         } else {
            // The cast cannot fail after the instanceof check; from here on only accessor calls on
            // other are used.
            RpcCountersBase other = (RpcCountersBase) object;
            // This null-aware step repeats for each Long: null on this side matches only a null
            // accessor result, otherwise Long.equals decides. Example: this.requestCount null and
            // other.requestCount() returning 0L gives false; both 7L gives true and moves on to
            // responseCount.
            Long value = this.requestCount;
            if (value == null) {
               if (other.requestCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.requestCount())) {
               return false;
            }

            value = this.responseCount;
            if (value == null) {
               if (other.responseCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.responseCount())) {
               return false;
            }

            value = this.retryCount;
            if (value == null) {
               if (other.retryCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.retryCount())) {
               return false;
            }

            value = this.timeoutCount;
            if (value == null) {
               if (other.timeoutCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.timeoutCount())) {
               return false;
            }

            value = this.errorCount;
            if (value == null) {
               if (other.errorCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.errorCount())) {
               return false;
            }

            value = this.cancelCount;
            if (value == null) {
               if (other.cancelCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.cancelCount())) {
               return false;
            }

            // Long.equals compares the wrapped long values, so two separate boxes of 1024L match
            // here even though == on those boxes could be false outside the small cached range.
            value = this.sentBytes;
            if (value == null) {
               if (other.sentBytes() != null) {
                  return false;
               }
            } else if (!value.equals(other.sentBytes())) {
               return false;
            }

            value = this.receivedBytes;
            if (value == null) {
               if (other.receivedBytes() != null) {
                  return false;
               }
            } else if (!value.equals(other.receivedBytes())) {
               return false;
            }

            // The three latency values are compared like the counts; nothing here checks that
            // latencyMin is at most latencyMax or that either fits within latencyTotal.
            value = this.latencyMin;
            if (value == null) {
               if (other.latencyMin() != null) {
                  return false;
               }
            } else if (!value.equals(other.latencyMin())) {
               return false;
            }

            value = this.latencyMax;
            if (value == null) {
               if (other.latencyMax() != null) {
                  return false;
               }
            } else if (!value.equals(other.latencyMax())) {
               return false;
            }

            value = this.latencyTotal;
            if (value == null) {
               if (other.latencyTotal() != null) {
                  return false;
               }
            } else if (!value.equals(other.latencyTotal())) {
               return false;
            }

            value = this.queueDepth;
            if (value == null) {
               if (other.queueDepth() != null) {
                  return false;
               }
            } else if (!value.equals(other.queueDepth())) {
               return false;
            }

            value = this.pendingCount;
            if (value == null) {
               if (other.pendingCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.pendingCount())) {
               return false;
            }

            value = this.activeCount;
            if (value == null) {
               if (other.activeCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.activeCount())) {
               return false;
            }

            // Each mismatch returns immediately, so later fields, including rpcState, are not read
            // once one differs.
            value = this.droppedCount;
            if (value == null) {
               if (other.droppedCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.droppedCount())) {
               return false;
            }

            value = this.batchCount;
            if (value == null) {
               if (other.batchCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.batchCount())) {
               return false;
            }

            value = this.flushCount;
            if (value == null) {
               if (other.flushCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.flushCount())) {
               return false;
            }

            value = this.openCount;
            if (value == null) {
               if (other.openCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.openCount())) {
               return false;
            }

            value = this.closeCount;
            if (value == null) {
               if (other.closeCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.closeCount())) {
               return false;
            }

            value = this.streamCount;
            if (value == null) {
               if (other.streamCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.streamCount())) {
               return false;
            }

            value = this.ackCount;
            if (value == null) {
               if (other.ackCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.ackCount())) {
               return false;
            }

            value = this.nackCount;
            if (value == null) {
               if (other.nackCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.nackCount())) {
               return false;
            }

            // resetCount is the last Long compared; a mismatch in any earlier field has already
            // returned false before this point.
            value = this.resetCount;
            if (value == null) {
               if (other.resetCount() != null) {
                  return false;
               }
            } else if (!value.equals(other.resetCount())) {
               return false;
            }

            // Compared last, with no null branch because the constructor rejected a null rpcState
            // on this side; other.rpcState() is passed as the argument to equals.
            if (!this.rpcState.equals(other.rpcState())) {
               return false;
            }
         }
      }

      // Reached only for the same reference or when all 23 Long comparisons and the rpcState
      // comparison succeed.
      return true;
   }

   @Override
   public final int hashCode() {
      Long value = this.requestCount;
      int requestCountHash;
      // Null maps to 0, the same value Long.hashCode gives for 0L and for -1L, so those three
      // cases collide. That is allowed, because unequal objects may share a hash.
      if (value == null) {
         requestCountHash = 0;
      } else {
         // Long.hashCode XORs the value's upper and lower 32 bits and keeps the low int: 5L gives
         // 5, while 4294967296L gives 1.
         requestCountHash = value.hashCode();
      }

      value = this.responseCount;
      int responseCountHash;
      if (value == null) {
         responseCountHash = 0;
      } else {
         responseCountHash = value.hashCode();
      }

      value = this.retryCount;
      int retryCountHash;
      if (value == null) {
         retryCountHash = 0;
      } else {
         retryCountHash = value.hashCode();
      }

      value = this.timeoutCount;
      int timeoutCountHash;
      if (value == null) {
         timeoutCountHash = 0;
      } else {
         timeoutCountHash = value.hashCode();
      }

      value = this.errorCount;
      int errorCountHash;
      if (value == null) {
         errorCountHash = 0;
      } else {
         errorCountHash = value.hashCode();
      }

      value = this.cancelCount;
      int cancelCountHash;
      if (value == null) {
         cancelCountHash = 0;
      } else {
         cancelCountHash = value.hashCode();
      }

      // Byte totals can exceed the int range; XORing the two halves still folds all 64 bits into
      // the hash rather than dropping the upper ones.
      value = this.sentBytes;
      int sentBytesHash;
      if (value == null) {
         sentBytesHash = 0;
      } else {
         sentBytesHash = value.hashCode();
      }

      value = this.receivedBytes;
      int receivedBytesHash;
      if (value == null) {
         receivedBytesHash = 0;
      } else {
         receivedBytesHash = value.hashCode();
      }

      value = this.latencyMin;
      int latencyMinHash;
      if (value == null) {
         latencyMinHash = 0;
      } else {
         latencyMinHash = value.hashCode();
      }

      value = this.latencyMax;
      int latencyMaxHash;
      if (value == null) {
         latencyMaxHash = 0;
      } else {
         latencyMaxHash = value.hashCode();
      }

      value = this.latencyTotal;
      int latencyTotalHash;
      if (value == null) {
         latencyTotalHash = 0;
      } else {
         latencyTotalHash = value.hashCode();
      }

      value = this.queueDepth;
      int queueDepthHash;
      if (value == null) {
         queueDepthHash = 0;
      } else {
         queueDepthHash = value.hashCode();
      }

      value = this.pendingCount;
      int pendingCountHash;
      if (value == null) {
         pendingCountHash = 0;
      } else {
         pendingCountHash = value.hashCode();
      }

      value = this.activeCount;
      int activeCountHash;
      if (value == null) {
         activeCountHash = 0;
      } else {
         activeCountHash = value.hashCode();
      }

      value = this.droppedCount;
      int droppedCountHash;
      if (value == null) {
         droppedCountHash = 0;
      } else {
         droppedCountHash = value.hashCode();
      }

      value = this.batchCount;
      int batchCountHash;
      if (value == null) {
         batchCountHash = 0;
      } else {
         batchCountHash = value.hashCode();
      }

      value = this.flushCount;
      int flushCountHash;
      if (value == null) {
         flushCountHash = 0;
      } else {
         flushCountHash = value.hashCode();
      }

      value = this.openCount;
      int openCountHash;
      if (value == null) {
         openCountHash = 0;
      } else {
         openCountHash = value.hashCode();
      }

      value = this.closeCount;
      int closeCountHash;
      if (value == null) {
         closeCountHash = 0;
      } else {
         closeCountHash = value.hashCode();
      }

      value = this.streamCount;
      int streamCountHash;
      if (value == null) {
         streamCountHash = 0;
      } else {
         streamCountHash = value.hashCode();
      }

      value = this.ackCount;
      int ackCountHash;
      if (value == null) {
         ackCountHash = 0;
      } else {
         ackCountHash = value.hashCode();
      }

      value = this.nackCount;
      int nackCountHash;
      if (value == null) {
         nackCountHash = 0;
      } else {
         nackCountHash = value.hashCode();
      }

      // Last Long hash computed; the final expression uses these 23 locals in the same order they
      // were computed.
      value = this.resetCount;
      int resetCountHash;
      if (value == null) {
         resetCountHash = 0;
      } else {
         resetCountHash = value.hashCode();
      }

      // Starts with requestCountHash XOR 1000003, then for each later field multiplies the running
      // int by 1000003 and XORs in that field's hash, ending with rpcState.hashCode(). In the
      // first step, requestCountHash 5 gives 5 ^ 1000003 = 1000006, and multiplying that by
      // 1000003 overflows int and wraps, which Java defines. Because every step multiplies before
      // mixing, the same values placed in different fields usually give different hashes.
      return (((((((((((((((((((((((requestCountHash ^ 1000003) * 1000003 ^ responseCountHash) * 1000003 ^ retryCountHash) * 1000003 ^ timeoutCountHash) * 1000003 ^ errorCountHash) * 1000003 ^ cancelCountHash) * 1000003 ^ sentBytesHash) * 1000003 ^ receivedBytesHash) * 1000003 ^ latencyMinHash) * 1000003 ^ latencyMaxHash) * 1000003 ^ latencyTotalHash) * 1000003 ^ queueDepthHash) * 1000003 ^ pendingCountHash) * 1000003 ^ activeCountHash) * 1000003 ^ droppedCountHash) * 1000003 ^ batchCountHash) * 1000003 ^ flushCountHash) * 1000003 ^ openCountHash) * 1000003 ^ closeCountHash) * 1000003 ^ streamCountHash) * 1000003 ^ ackCountHash) * 1000003 ^ nackCountHash) * 1000003 ^ resetCountHash) * 1000003 ^ this.rpcState.hashCode();
   }

   @Override
   public final Long requestCount() {
      return this.requestCount;
   }

   @Override
   public final Long responseCount() {
      return this.responseCount;
   }

   @Override
   public final Long retryCount() {
      return this.retryCount;
   }

   @Override
   public final Long timeoutCount() {
      return this.timeoutCount;
   }

   @Override
   public final Long errorCount() {
      return this.errorCount;
   }

   @Override
   public final Long cancelCount() {
      return this.cancelCount;
   }

   @Override
   public final Long sentBytes() {
      return this.sentBytes;
   }

   @Override
   public final Long receivedBytes() {
      return this.receivedBytes;
   }

   @Override
   public final Long latencyMin() {
      return this.latencyMin;
   }

   @Override
   public final Long latencyMax() {
      return this.latencyMax;
   }

   @Override
   public final Long latencyTotal() {
      return this.latencyTotal;
   }

   @Override
   public final Long queueDepth() {
      return this.queueDepth;
   }

   @Override
   public final Long pendingCount() {
      return this.pendingCount;
   }

   @Override
   public final Long activeCount() {
      return this.activeCount;
   }

   @Override
   public final Long droppedCount() {
      return this.droppedCount;
   }

   @Override
   public final Long batchCount() {
      return this.batchCount;
   }

   @Override
   public final Long flushCount() {
      return this.flushCount;
   }

   @Override
   public final Long openCount() {
      return this.openCount;
   }

   @Override
   public final Long closeCount() {
      return this.closeCount;
   }

   @Override
   public final Long streamCount() {
      return this.streamCount;
   }

   @Override
   public final Long ackCount() {
      return this.ackCount;
   }

   @Override
   public final Long nackCount() {
      return this.nackCount;
   }

   @Override
   public final Long resetCount() {
      return this.resetCount;
   }

   @Override
   public final RequestPhase rpcState() {
      return this.rpcState;
   }
}
