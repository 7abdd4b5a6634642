/*
 * Immutable pair of a tie point and a justification, exposed through LabelState's getters. The
 * constructor rejects a null for either one. equals matches any LabelState whose getters return
 * equal values.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.libraries.navigation.internal.mapdata.JustificationProto;
import com.google.android.libraries.navigation.internal.mapdata.PlacementProto;

import java.util.Objects;

final class TiePointJustification extends LabelState {
   private final PlacementProto.TiePoint tiePoint;
   private final JustificationProto.Justification justification;

   TiePointJustification(PlacementProto.TiePoint tiePoint, JustificationProto.Justification justification) {
      // Fails fast with a NullPointerException whose message names the field, so equals and
      // hashCode can dereference both fields without checks.
      Objects.requireNonNull(tiePoint, "Null tiePoint");
      this.tiePoint = tiePoint;
      Objects.requireNonNull(justification, "Null justification");
      this.justification = justification;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof LabelState) {
            LabelState that = (LabelState)other;
            if (this.tiePoint.equals(that.getTiePoint()) && this.justification.equals(that.getJustification())) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Computed as (tiePointHash ^ 1000003) * 1000003 ^ justificationHash, using the same two
      // fields that equals compares.
      return (this.tiePoint.hashCode() ^ 1000003) * 1000003 ^ this.justification.hashCode();
   }

   @Override
   public final PlacementProto.TiePoint getTiePoint() {
      return this.tiePoint;
   }

   @Override
   public final JustificationProto.Justification getJustification() {
      return this.justification;
   }
}
