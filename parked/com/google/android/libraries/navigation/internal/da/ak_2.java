/*
 * Keeps at most one waypoint ornament overlay on the map. It builds the overlay as a proto from
 * am_2 styles and places it through the map controller. The public methods are synchronized and
 * share three fields: the current overlay, its waypoint and its listener. c() tears all three
 * down, and a(waypoint, ...) rebuilds them through the private builders, which assemble marker,
 * label and pin messages and flip the layout for right-to-left configurations. a(boolean) replays
 * the last waypoint with a new night flag, and b() also calls d.a() after the teardown.
 */
package com.google.android.libraries.navigation.internal.da;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aec.ax;
import com.google.android.libraries.navigation.internal.aec.ay;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.dg_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.camera.aw;
import com.google.android.libraries.navigation.internal.camera.j_2;
import com.google.android.libraries.navigation.internal.fe.l_2;
import com.google.android.libraries.navigation.internal.directions3.ba_2;

import java.util.Locale;

public final class ak_2 {
   private final com.google.android.libraries.navigation.internal.ey.d_2 e;
   private final Resources f;
   private final aj_2 g;
   private final am_2 d;
   /**
    * Current overlay, or null when none is shown; b and c hold the waypoint and listener it was
    * built from, and all three are cleared together.
    */
   private j_2 a;
   private ba_2 b;
   private aw<com.google.android.libraries.navigation.internal.fc.o_2> c;

   public ak_2(com.google.android.libraries.navigation.internal.ey.d_2 mapController, Resources resources) {
      this.e = mapController;
      this.f = resources;
      this.g = new aj_2();
      this.d = new am_2(resources, mapController.r());
   }

   // Removes the current overlay, if any; returns whether one was removed.
   private final boolean c() {
      // The waypoint and listener are cleared even when no overlay exists, so after a() or b() a
      // later a(boolean) has nothing to replay.
      this.b = null;
      this.c = null;
      j_2 localOverlay = this.a;
      if (localOverlay == null) {
         return false;
      } else {
         // The overlay is removed from both l() and q(), matching its creation in q() and its
         // registration with l().
         this.e.l().a(localOverlay);
         this.e.q().a(localOverlay);
         this.a = null;
         return true;
      }
   }

   public final synchronized void a(ba_2 waypoint, aw<com.google.android.libraries.navigation.internal.fc.o_2> overlayListener, boolean night) {
      // The waypoint must be non-null. An equal waypoint is a no-op even if night or the listener
      // differ, which is why a(boolean) clears the state before rebuilding.
      if (!waypoint.equals(this.b)) {
         this.c();
         this.a = this.b(waypoint, overlayListener, night);
         // Registers the new overlay with l() using the shared aj_2 handler, the REMOVE_WAYPOINT
         // kind and am_2.a, the same list whose first entry anchors the pin.
         this.e.l().a(as.a(this.a), this.g, com.google.android.libraries.navigation.internal.gn.ab_2.REMOVE_WAYPOINT, 0, am_2.a);
      }

   }

   public final synchronized void b() {
      this.c();
      this.d.a();
   }

   private final j_2 b(ba_2 waypoint, aw<com.google.android.libraries.navigation.internal.fc.o_2> overlayListener, boolean night) {
      bb_2.b_2 ornament = (bb_2.b_2)bb_2.u.s();
      ay markerOptions = this.b(night);
      // Every write to a builder's message in these methods is preceded by this c check and p()
      // call; keep that pairing for any field added.
      if (ornament.c) {
         ornament.p();
         ornament.c = false;
      }

      bb_2 ornamentMessage = (bb_2)ornament.b;
      markerOptions.getClass();
      ornamentMessage.b = markerOptions;
      // Presence bits: marker 1, label 2, pin 4 and direction 16, so a fully built ornament ends
      // with a equal to 23.
      ornamentMessage.a |= 1;
      ay labelOptions = this.a(waypoint, night);
      if (ornament.c) {
         ornament.p();
         ornament.c = false;
      }

      ornamentMessage = (bb_2)ornament.b;
      labelOptions.getClass();
      ornamentMessage.c = labelOptions;
      ornamentMessage.a |= 2;
      bb_2.d_2 direction;
      // Right-to-left configurations lay the ornament out from the right centre to the left
      // centre; others run left to right.
      if (com.google.android.libraries.navigation.internal.ob.x_2.a(this.f.getConfiguration())) {
         direction = bb_2.d_2.CENTER_RIGHT_TO_CENTER_LEFT;
      } else {
         direction = bb_2.d_2.CENTER_LEFT_TO_CENTER_RIGHT;
      }

      if (ornament.c) {
         ornament.p();
         ornament.c = false;
      }

      ornamentMessage = (bb_2)ornament.b;
      ornamentMessage.f = direction.q;
      ornamentMessage.a |= 16;
      com.google.android.libraries.navigation.internal.aec.a_2 pinOptions = a(waypoint);
      if (ornament.c) {
         ornament.p();
         ornament.c = false;
      }

      ornamentMessage = (bb_2)ornament.b;
      pinOptions.getClass();
      ornamentMessage.d = pinOptions;
      ornamentMessage.a |= 4;
      bb_2 builtOrnament = (bb_2)(av)ornament.t();
      // Positions inside the ornament are read with lat/lng E7 world encoding.
      j_2 overlay = this.e.q().c(builtOrnament, dg_2.WORLD_ENCODING_LAT_LNG_E7);
      overlay.a(overlayListener);
      // State is recorded only after the overlay exists, so a build that throws leaves b and c as
      // cleared by the preceding c().
      this.b = waypoint;
      this.c = overlayListener;
      return overlay;
   }

   public final synchronized boolean a() {
      return this.c();
   }

   public final synchronized void a(boolean night) {
      // The waypoint and listener are read before c() because c() nulls them. With b then null,
      // the rebuild passes the equality check in a(...).
      ba_2 wp = this.b;
      aw<com.google.android.libraries.navigation.internal.fc.o_2> ol = this.c;
      this.c();
      // Nothing is rebuilt when no overlay was shown.
      if (wp != null && ol != null) {
         this.a(wp, ol, night);
      }

   }

   private final ay a(ba_2 waypoint, boolean night) {
      ay.b_2 builder = (ay.b_2)ay.f.s();
      ay.a_2 justification;
      // Justification follows the same right-to-left check as the ornament direction.
      if (com.google.android.libraries.navigation.internal.ob.x_2.a(this.f.getConfiguration())) {
         justification = ay.a_2.RIGHT_JUSTIFY;
      } else {
         justification = ay.a_2.LEFT_JUSTIFY;
      }

      if (builder.c) {
         builder.p();
         builder.c = false;
      }

      ay options = (ay)builder.b;
      options.e = justification.d;
      options.a |= 4;
      ax.a_2 theText = (ax.a_2)ax.h.s();
      // The waypoint's label becomes the first text, stored as field b with bit 1; a null label
      // throws at getClass().
      String label = waypoint.a(true);
      if (theText.c) {
         theText.p();
         theText.c = false;
      }

      ax textMessage = (ax)theText.b;
      label.getClass();
      textMessage.a |= 1;
      textMessage.b = label;
      // Only the label style switches with night; the caption below always uses the h style.
      int labelStyle = this.d.b(night).a();
      if (theText.c) {
         theText.p();
         theText.c = false;
      }

      textMessage = (ax)theText.b;
      textMessage.a |= 2;
      textMessage.c = labelStyle;
      ay.b_2 withLabel = builder.a(theText);
      // The second text holds the resource caption, upper-cased in the default locale, with f set
      // to true under bit 16.
      ax.a_2 message = (ax.a_2)ax.h.s();
      if (message.c) {
         message.p();
         message.c = false;
      }

      textMessage = (ax)message.b;
      textMessage.a |= 16;
      textMessage.f = true;
      String caption = this.f.getString(com.google.android.libraries.navigation.internal.q.h_2.M).toUpperCase(Locale.getDefault());
      if (message.c) {
         message.p();
         message.c = false;
      }

      textMessage = (ax)message.b;
      caption.getClass();
      textMessage.a |= 1;
      textMessage.b = caption;
      int captionStyle = this.d.h.a();
      if (message.c) {
         message.p();
         message.c = false;
      }

      textMessage = (ax)message.b;
      textMessage.a |= 2;
      textMessage.c = captionStyle;
      // The builder receives the label text first and the caption second.
      return (ay)(av)withLabel.a(message).t();
   }

   private final ay b(boolean night) {
      ay.b_2 builder = (ay.b_2)ay.f.s();
      // The marker's own style switches with night, while the icon and spacer styles are fixed.
      int markerStyle = this.d.b(night).a();
      if (builder.c) {
         builder.p();
         builder.c = false;
      }

      ay options = (ay)builder.b;
      options.a |= 1;
      options.c = markerStyle;
      // The icon text carries only a style under bit 2 and no string.
      ax.a_2 iconBuilder = (ax.a_2)ax.h.s();
      int iconStyle = this.d.e.a();
      if (iconBuilder.c) {
         iconBuilder.p();
         iconBuilder.c = false;
      }

      ax textMessage = (ax)iconBuilder.b;
      textMessage.a |= 2;
      textMessage.c = iconStyle;
      ax icon = (ax)(av)iconBuilder.t();
      ax.a_2 spacerBuilder = (ax.a_2)ax.h.s();
      // The spacer is two spaces with its own i style, placed on one side of the icon.
      String spacerText = "  ";
      if (spacerBuilder.c) {
         spacerBuilder.p();
         spacerBuilder.c = false;
      }

      textMessage = (ax)spacerBuilder.b;
      textMessage.a |= 1;
      textMessage.b = spacerText;
      int spacerStyle = this.d.i.a();
      if (spacerBuilder.c) {
         spacerBuilder.p();
         spacerBuilder.c = false;
      }

      textMessage = (ax)spacerBuilder.b;
      textMessage.a |= 2;
      textMessage.c = spacerStyle;
      ax spacer = (ax)(av)spacerBuilder.t();
      // Right-to-left layouts put the spacer before the icon.
      if (com.google.android.libraries.navigation.internal.ob.x_2.a(this.f.getConfiguration())) {
         builder.a(spacer).a(icon);
      } else {
         builder.a(icon).a(spacer);
      }

      return (ay)(av)builder.t();
   }

   private static com.google.android.libraries.navigation.internal.aec.a_2 a(ba_2 waypoint) {
      com.google.android.libraries.navigation.internal.aec.a_2.b_2 builder = (com.google.android.libraries.navigation.internal.aec.a_2.b_2)com.google.android.libraries.navigation.internal.aec.a_2.f.s();
      com.google.android.libraries.navigation.internal.aec.b_2 shape = l_2.a(com.google.android.apps.gmm.map.api.model.ab_2.a(as.a(waypoint.d)));
      if (builder.c) {
         builder.p();
         builder.c = false;
      }

      com.google.android.libraries.navigation.internal.aec.a_2 pinMessage = (com.google.android.libraries.navigation.internal.aec.a_2)builder.b;
      shape.getClass();
      pinMessage.b = shape;
      pinMessage.a |= 1;
      // The pin uses only the first anchor of am_2.a, while the whole list is passed at
      // registration.
      com.google.android.libraries.navigation.internal.aec.a_2.a_3 anchor = am_2.a.get(0);
      if (builder.c) {
         builder.p();
         builder.c = false;
      }

      pinMessage = (com.google.android.libraries.navigation.internal.aec.a_2)builder.b;
      // The anchor is stored as its j value under bit 2, after the shape's bit 1.
      pinMessage.c = anchor.j;
      pinMessage.a |= 2;
      return (com.google.android.libraries.navigation.internal.aec.a_2)(av)builder.t();
   }
}
