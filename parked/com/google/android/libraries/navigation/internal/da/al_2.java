/*
 * Static helpers that fit a map viewport into a screen rect. One shifts the rect's top so a
 * projected target lands within the padded area; the other picks one candidate rect by the
 * viewport's width-to-height ratio.
 */
package com.google.android.libraries.navigation.internal.da;

import android.graphics.Rect;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.aq;
import com.google.android.libraries.navigation.internal.aav.go_2;
import com.google.android.libraries.navigation.internal.aav.kh_2;

import java.util.ArrayList;

public final class al_2 {
   // Moves the rect's top edge down by the target's scaled offset within the viewport.
   public static void a(Rect screenRect, int edgePadding, aq mapViewport, ab_2 target) {
      double screenWidth = (double)screenRect.width();
      double screenHeight = (double)screenRect.height();
      double mapWidth = (double)mapViewport.a;
      double mapHeight = (double)mapViewport.b;
      ab_2 mapViewportFillCenter = mapViewport.b(new ab_2());
      ab_2 projectedPoint = target.h(mapViewportFillCenter);
      // The target's y is taken after rotating by viewport.c degrees, then shifted by half the map
      // height.
      double targetMapY = projectedPoint.b(Math.toRadians(mapViewport.c)).b + mapHeight / (double)2F;
      double availableHeight = screenHeight - (double)edgePadding;
      double heightFillFactor = Math.max((double)0.0F, availableHeight / targetMapY);
      if (!(mapHeight * heightFillFactor < screenHeight)) {
         heightFillFactor = screenHeight / mapHeight;
      }

      double fillFactor = heightFillFactor;
      if (!(mapWidth * heightFillFactor <= screenWidth)) {
         fillFactor = screenWidth / mapWidth;
      }

      // Example: screen 1000x2000, padding 100, map 500x1000 and targetMapY 1200 give a factor of
      // 1900/1200≈1.583. Both fit checks hold, so top = 200*1.583+100 ≈ 417.
      double top = Math.max((double)0.0F, (targetMapY - mapHeight) * fillFactor + (double)edgePadding);
      screenRect.top += (int)Math.round(top);
   }

   // Picks one of the rects, ranked by an_2 for the viewport's aspect ratio.
   public static Rect a(Rect[] rects, aq viewport) {
      ArrayList rectList = go_2.a(rects);
      // A zero viewport height gives an infinite or NaN ratio rather than an exception.
      double aspectRatio = (double)viewport.a / (double)viewport.b;
      an_2 func = new an_2(aspectRatio);
      return (Rect)kh_2.a.a(func).b(rectList);
   }
}
