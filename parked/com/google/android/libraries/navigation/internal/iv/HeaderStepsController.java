/*
 * Keeps the header step and one destination card for each destination step in the step list.
 * updateSteps passes the navigation state to stepsView, records the first step as the header step,
 * then refreshes destinationCards from the steps and the route's waypoint list, and finally passes
 * itself to cw.a. Cards persist between calls and are reused by position while the number of
 * destination steps stays the same. a() and b() expose the cards and the header step.
 */
package com.google.android.libraries.navigation.internal.iv;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.maneuvericons.d_2;
import com.google.android.libraries.navigation.internal.directions3.ba_2;
import com.google.android.libraries.navigation.internal.support.o_2;
import com.google.android.libraries.navigation.internal.om.n_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cw;

import java.util.ArrayList;
import java.util.List;

public final class HeaderStepsController implements com.google.android.libraries.navigation.internal.ix.f_2 {
   private com.google.android.libraries.navigation.internal.ix.a_2 currentHeaderStep;
   /**
    * Index i holds the card for the i-th destination step; entries are reused across updateSteps
    * calls and dropped only when the destination count changes.
    */
   private final List<com.google.android.libraries.navigation.internal.dt.b_2> destinationCards = new ArrayList<>();
   private final Context context;
   public final j_2 stepsView;

   public HeaderStepsController(Context context, com.google.android.libraries.navigation.internal.lz.e_2 eventBus,
         com.google.android.libraries.navigation.internal.sw.a_2 clock, Resources resources,
         com.google.android.libraries.navigation.internal.om.j_2 stepStyle, n_2 textStyle) {
      this.context = context;
      this.stepsView = new j_2(context, eventBus, clock, resources, stepStyle, textStyle);
   }

   public final void updateSteps(com.google.android.libraries.navigation.internal.iu.a_2 navigationState,
         List<? extends com.google.android.libraries.navigation.internal.ix.a_2> steps, boolean refresh, cm_2 clickHandler) {
      this.stepsView.a(navigationState);
      if (!steps.isEmpty()) {
         // The header step is the first step in the list; an empty list leaves it null, which b()
         // then returns, and passes a message to o_2.c.
         this.currentHeaderStep = steps.get(0);
      } else {
         this.currentHeaderStep = null;
         o_2.c("Unexpected state: no header steps.");
      }

      this.updateDestinationCards(steps, as.a(navigationState.m).l.c().a.x(), refresh, clickHandler);
      cw.a(this);
   }

   public final CharSequence getHeaderTitle() {
      return this.stepsView.a;
   }

   /**
    * Splits steps into runs that each end at a DESTINATION step and gives each run to a card named
    * by waypoints.get(index + 1). For steps [turn, turn, DEST, turn, DEST], card 0 gets the first
    * three step values with waypoint 1's name and card 1 gets the last two with waypoint 2's name.
    * Steps after the last destination go to no card. waypoints must hold at least one more entry
    * than there are destination steps, or get throws IndexOutOfBoundsException.
    */
   private void updateDestinationCards(List<? extends com.google.android.libraries.navigation.internal.ix.a_2> steps, List<ba_2> waypoints,
         boolean refresh, cm_2 clickHandler) {
      int destinationCount = 0;
      for (com.google.android.libraries.navigation.internal.ix.a_2 step : steps) {
         d_2 maneuver = step.g();
         if (maneuver != null && maneuver.a == com.google.android.libraries.navigation.internal.acm.b_2.DESTINATION) {
            ++destinationCount;
         }
      }

      // With an unchanged count the existing cards are kept and updated by index below; otherwise
      // all are dropped and built again.
      if (destinationCount != this.destinationCards.size()) {
         this.destinationCards.clear();
      }

      // Steps are grouped per destination; each group ends with a destination step.
      List<com.google.android.libraries.navigation.internal.ds.b_2> groupSteps = new ArrayList<>();
      int destinationIndex = 0;
      for (com.google.android.libraries.navigation.internal.ix.a_2 step : steps) {
         groupSteps.add(step.b());
         d_2 maneuver = step.g();
         if (maneuver != null && maneuver.a == com.google.android.libraries.navigation.internal.acm.b_2.DESTINATION) {
            int nextIndex = destinationIndex + 1;
            String destinationName = waypoints.get(nextIndex).a(true);
            if (this.destinationCards.size() > destinationIndex) {
               this.destinationCards.get(destinationIndex).a(destinationName, groupSteps, refresh);
            } else {
               com.google.android.libraries.navigation.internal.dt.b_2 card = new com.google.android.libraries.navigation.internal.dt.b_2(this.context,
                     destinationName, destinationIndex, false, groupSteps);
               // Only new cards receive clickHandler; reused cards keep the handler they were
               // built with.
               card.a = clickHandler;
               this.destinationCards.add(card);
            }

            // The previous list was passed to a card, so later steps go into a new list instead of
            // that one.
            groupSteps = new ArrayList<>();
            destinationIndex = nextIndex;
         }
      }
   }

   @Override
   public final List<? extends com.google.android.libraries.navigation.internal.ds.a_2> a() {
      // Returns the field itself, not a copy, so callers see later updates.
      return this.destinationCards;
   }

   @Override
   public final com.google.android.libraries.navigation.internal.ix.a_2 b() {
      return this.currentHeaderStep;
   }
}
