/*
 * Wraps an inflated navigation screen layout in a holder of typed, final view references so
 * callers avoid repeated lookups. inflate builds the layout from a resource, optionally attaches
 * it to a parent and hands the root to bind. bind looks up each required child by resource ID in a
 * fixed order and wraps three included sub-layouts in their own binding types. It then either
 * returns a fully populated holder through the private constructor or throws, naming the first ID
 * it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatix.maps.navigation.v5.navigation.OlaMapView;
import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;
import com.lorvinor.oladriver.ui.widget.OlaWaterMarkerView;


/**
 * Instances exist only through bind or inflate, because the constructor is private.
 */
public final class NavigationWebViewBinding {
  public final ImageView arrowDown;

  public final TextView btnExitNavigation;

  public final RelativeLayout btnLayout;

  public final ImageButton btnViewRoute;

  /**
   * Typed binding for an included sub-layout; bind builds it from the included root view, so that
   * layout's own children are reached through this object.
   */
  public final ManoeuvreBinding includedManoeuvreViewNormal;

  public final TurnPipBinding includedManoeuvreViewPip;

  public final NavigationEtaBinding includedNavEtaAtaView;

  public final FrameLayout navigationFragment;

  /**
   * Looked up by the navigation_view_web_view ID; the field name and the ID differ, so search the
   * layout by the ID when changing it.
   */
  public final OlaMapView navigationWebView;

  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  private final RelativeLayout container;

  /**
   * Refers to the same root view as container, because bind passes the cast root for both
   * constructor arguments.
   */
  public final RelativeLayout container2;

  public final RelativeLayout rltNavigationFragment;

  public final RelativeLayout rlytBottomDetailsCards;

  public final RelativeLayout rlytHeader;

  public final TextView tvHeaderText;

  public final TextView tvOpenExternalNavigation;

  public final OlaWaterMarkerView waterMarker;

  private NavigationWebViewBinding(RelativeLayout container,
      ImageView arrowDown, TextView btnExitNavigation,
      RelativeLayout btnLayout, ImageButton btnViewRoute,
      ManoeuvreBinding includedManoeuvreViewNormal,
      TurnPipBinding includedManoeuvreViewPip, NavigationEtaBinding includedNavEtaAtaView,
      FrameLayout navigationFragment, OlaMapView navigationWebView,
      RelativeLayout container2, RelativeLayout rltNavigationFragment,
      RelativeLayout rlytBottomDetailsCards, RelativeLayout rlytHeader,
      TextView tvHeaderText, TextView tvOpenExternalNavigation,
      OlaWaterMarkerView waterMarker) {
    this.container = container;
    this.arrowDown = arrowDown;
    this.btnExitNavigation = btnExitNavigation;
    this.btnLayout = btnLayout;
    this.btnViewRoute = btnViewRoute;
    this.includedManoeuvreViewNormal = includedManoeuvreViewNormal;
    this.includedManoeuvreViewPip = includedManoeuvreViewPip;
    this.includedNavEtaAtaView = includedNavEtaAtaView;
    this.navigationFragment = navigationFragment;
    this.navigationWebView = navigationWebView;
    this.container2 = container2;
    this.rltNavigationFragment = rltNavigationFragment;
    this.rlytBottomDetailsCards = rlytBottomDetailsCards;
    this.rlytHeader = rlytHeader;
    this.tvHeaderText = tvHeaderText;
    this.tvOpenExternalNavigation = tvOpenExternalNavigation;
    this.waterMarker = waterMarker;
  }

  /**
   * Returns the same RelativeLayout that bind received and cast; no new view is created.
   */
  public RelativeLayout getRoot() {
    return container;
  }

  /**
   * Inflates with attach set to false and adds the view itself afterwards, so bind always receives
   * the layout's own root rather than the parent that the inflater returns when it attaches.
   * parent must be non-null when attachToParent is true, or addView throws a NullPointerException.
   */
  public static NavigationWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_olamaps_tbt_navigation_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavigationWebViewBinding bind(View rootView) {
    // Holds the ID most recently looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labelled block: each failed lookup breaks out past the return to the throw below. Lookups
    // run in order and stop at the first missing view, so only one ID is ever reported.
    missingId: {
      id = R.id.arrowDown;
      ImageView arrowDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.btnExitNavigation;
      TextView btnExitNavigation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExitNavigation == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      RelativeLayout btnLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_view_route;
      ImageButton btnViewRoute = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnViewRoute == null) {
        break missingId;
      }

      // Included layouts are fetched as a plain View and passed to their own binding's bind, which
      // checks that layout's children in turn and can throw on its own.
      id = R.id.includedManoveurViewNormal;
      View includedManoveurViewNormal = ViewBindings.findChildViewById(rootView, id);
      if (includedManoveurViewNormal == null) {
        break missingId;
      }
      ManoeuvreBinding includedManoeuvreViewNormal = ManoeuvreBinding.bind(includedManoveurViewNormal);

      id = R.id.includedManoveurViewPip;
      View includedManoveurViewPip = ViewBindings.findChildViewById(rootView, id);
      if (includedManoveurViewPip == null) {
        break missingId;
      }
      TurnPipBinding includedManoeuvreViewPip = TurnPipBinding.bind(includedManoveurViewPip);

      id = R.id.includedNavEtaAtaView;
      View includedNavEtaAtaView = ViewBindings.findChildViewById(rootView, id);
      if (includedNavEtaAtaView == null) {
        break missingId;
      }
      NavigationEtaBinding includedNavEtaAtaViewBinding = NavigationEtaBinding.bind(includedNavEtaAtaView);

      id = R.id.navigation_fragment;
      FrameLayout navigationFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationFragment == null) {
        break missingId;
      }

      id = R.id.navigation_view_web_view;
      // Each cast throws ClassCastException if the layout declares a different view type under
      // this ID.
      OlaMapView navigationWebView = (OlaMapView) ViewBindings.findChildViewById(rootView, id);
      if (navigationWebView == null) {
        break missingId;
      }

      // The root needs no lookup; it is cast directly and later passed in as container2.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rltNavigationFragment;
      RelativeLayout rltNavigationFragment = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rltNavigationFragment == null) {
        break missingId;
      }

      id = R.id.rlytBottomDetailsCards;
      RelativeLayout rlytBottomDetailsCards = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlytBottomDetailsCards == null) {
        break missingId;
      }

      id = R.id.rlytHeader;
      RelativeLayout rlytHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlytHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      TextView tvHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // The ID carries a New suffix that the field name drops.
      id = R.id.tvOpenExternalNavigationNew;
      TextView tvOpenExternalNavigation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenExternalNavigation == null) {
        break missingId;
      }

      id = R.id.waterMarker;
      OlaWaterMarkerView waterMarker = (OlaWaterMarkerView) ViewBindings.findChildViewById(rootView, id);
      if (waterMarker == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded, so no constructor argument is null.
      return new NavigationWebViewBinding((RelativeLayout) rootView, arrowDown, btnExitNavigation,
          btnLayout, btnViewRoute, includedManoeuvreViewNormal, includedManoeuvreViewPip,
          includedNavEtaAtaViewBinding, navigationFragment, navigationWebView, container,
          rltNavigationFragment, rlytBottomDetailsCards, rlytHeader, tvHeaderText,
          tvOpenExternalNavigation, waterMarker);
    }
    // Turns the integer ID into its package:type/entry resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
