/*
 * Binds the views of a navigation layout to typed public fields, working from a view tree that has
 * already been inflated, since no inflate method is offered. bind looks up each required child by
 * ID and breaks out of a labeled block at the first null. The error code after the block then
 * turns the last ID tried into a NullPointerException that names the resource. navigationLayout is
 * not looked up; it is the root view itself, so it and getRoot return the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lorvinor.oladriver.R;

public final class NavigationEtaBinding {
  private final RelativeLayout rootView;

  public final LinearLayout distanceAtaLayout;

  public final TextView dotView;

  /**
   * Typed as a plain View, so its lookup needs no cast and cannot fail on type.
   */
  public final View footerShadow;

  public final TextView navNotifView;

  public final TextView navigationAta;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  public final RelativeLayout navigationLayout;

  public final TextView navigationDistance;

  public final TextView navigationEta;

  public final RelativeLayout olaRideLayout;

  public final RelativeLayout topDragView;

  public final LinearLayout waitTimerLayout;

  public final TextView waitTimerText;

  public final TextView waitTimerTitle;

  private NavigationEtaBinding(RelativeLayout rootView, LinearLayout distanceAtaLayout,
      TextView dotView, View footerShadow, TextView navNotifView, TextView navigationAta,
      RelativeLayout navigationLayout, TextView navigationDistance, TextView navigationEta,
      RelativeLayout olaRideLayout, RelativeLayout topDragView, LinearLayout waitTimerLayout,
      TextView waitTimerText, TextView waitTimerTitle) {
    this.rootView = rootView;
    this.distanceAtaLayout = distanceAtaLayout;
    this.dotView = dotView;
    this.footerShadow = footerShadow;
    this.navNotifView = navNotifView;
    this.navigationAta = navigationAta;
    this.navigationLayout = navigationLayout;
    this.navigationDistance = navigationDistance;
    this.navigationEta = navigationEta;
    this.olaRideLayout = olaRideLayout;
    this.topDragView = topDragView;
    this.waitTimerLayout = waitTimerLayout;
    this.waitTimerText = waitTimerText;
    this.waitTimerTitle = waitTimerTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NavigationEtaBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.distance_ata_layout;
      LinearLayout distanceAtaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (distanceAtaLayout == null) {
        break missingId;
      }

      id = R.id.dotView;
      TextView dotView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.footer_shadow;
      View footerShadow = ViewBindings.findChildViewById(rootView, id);
      if (footerShadow == null) {
        break missingId;
      }

      id = R.id.nav_notif_view;
      TextView navNotifView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navNotifView == null) {
        break missingId;
      }

      id = R.id.navigation_ata;
      TextView navigationAta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationAta == null) {
        break missingId;
      }

      // Involves no lookup, so it has no null check and leaves id unchanged. This cast runs before
      // the remaining lookups, so a root of another type throws ClassCastException here before any
      // later missing ID can be reported.
      RelativeLayout navigationLayout = (RelativeLayout) rootView;

      id = R.id.navigation_distance;
      TextView navigationDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationDistance == null) {
        break missingId;
      }

      id = R.id.navigation_eta;
      TextView navigationEta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationEta == null) {
        break missingId;
      }

      id = R.id.ola_ride_layout;
      RelativeLayout olaRideLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (olaRideLayout == null) {
        break missingId;
      }

      id = R.id.top_drag_view;
      RelativeLayout topDragView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topDragView == null) {
        break missingId;
      }

      id = R.id.wait_timer_layout;
      LinearLayout waitTimerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitTimerLayout == null) {
        break missingId;
      }

      id = R.id.wait_timer_text;
      TextView waitTimerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (waitTimerText == null) {
        break missingId;
      }

      id = R.id.wait_timer_title;
      TextView waitTimerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (waitTimerTitle == null) {
        break missingId;
      }

      // The same root object goes in as both rootView and navigationLayout.
      return new NavigationEtaBinding((RelativeLayout) rootView, distanceAtaLayout, dotView,
          footerShadow, navNotifView, navigationAta, navigationLayout, navigationDistance,
          navigationEta, olaRideLayout, topDragView, waitTimerLayout, waitTimerText, waitTimerTitle
          );
    }
    // For example, if wait_timer_text were the first absent view, the message would end in
    // ":id/wait_timer_text" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
