/*
 * Binds the car selection fragment's views and click handlers from an inflated layout, and removes
 * them again on unbind. The constructor looks up each view by id and stores it in a fragment
 * field. For each clickable view it also keeps a private reference, so unbind can detach the
 * listener later. Click and item-click listeners forward straight to fragment methods. unbind may
 * run only once, and afterwards all of the fragment's bound view fields are null.
 */
package com.lorvinor.oladriver.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class CarSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets this to null, which also marks the binding as
   * cleared.
   */
  private CarSelectionFragment target;

  /**
   * These listener-holding views are kept only so unbind can remove their listeners. Each one is
   * null after unbind.
   */
  private View viewBack;

  private View viewMore;

  private View viewList;

  private View viewErrorAction;

  private View viewBackErrorScreen;

  private View viewContinue;

  public CarSelectionFragment_ViewBinding(final CarSelectionFragment target, View source) {
    this.target = target;

    View view;
    // The action bar title is optional. A missing id leaves actionTitle null instead of throwing,
    // so fragment code must null-check it.
    target.actionTitle = Utils.findOptionalViewAsType(source, R.id.actionbar_title, "field 'actionTitle'", StyledTextView.class);
    // findRequiredView throws IllegalStateException when the layout lacks this id. The description
    // string names the binding in that message.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'goBack'");
    target.backBtn = Utils.castView(view, R.id.ic_back, "field 'backBtn'", ImageButton.class);
    viewBack = view;
    // DebouncingOnClickListener drops extra taps made before the previous debounced click is
    // handled, so a quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_more, "method 'showMenu'");
    target.moreBtn = Utils.castView(view, R.id.ic_more, "field 'moreBtn'", ImageButton.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showMenu();
      }
    });
    // One view serves as both the mAvailableListView field and the item-click target, so it is
    // looked up once and then type-checked as a ListView before the AdapterView cast below.
    view = Utils.findRequiredView(source, R.id.list, "field 'mAvailableListView' and method 'onItemClick'");
    target.mAvailableListView = Utils.castView(view, R.id.list, "field 'mAvailableListView'", ListView.class);
    viewList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row view, its position and its id are forwarded; the parent AdapterView is
        // dropped.
        target.onItemClick(itemView, position, id);
      }
    });
    // The layouts and error views from here on are plain field bindings with no listeners, so
    // unbind only nulls them.
    target.mNoCarLayout = Utils.findRequiredViewAsType(source, R.id.no_car_screen, "field 'mNoCarLayout'", RelativeLayout.class);
    target.mCarLayout = Utils.findRequiredViewAsType(source, R.id.car_screen, "field 'mCarLayout'", RelativeLayout.class);
    target.mNoCarErrorMessage = Utils.findRequiredViewAsType(source, R.id.no_car_error_msg, "field 'mNoCarErrorMessage'", StyledTextView.class);
    target.mNoCarErrorDesc = Utils.findRequiredViewAsType(source, R.id.no_car_error_desc, "field 'mNoCarErrorDesc'", StyledTextView.class);
    target.mNoCarImage = Utils.findRequiredViewAsType(source, R.id.no_car_image, "field 'mNoCarImage'", ImageView.class);
    target.mErrorIcon = Utils.findRequiredViewAsType(source, R.id.error_screen_image, "field 'mErrorIcon'", ImageView.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_screen_error_msg, "field 'mErrorMessage'", StyledTextView.class);
    target.mErrorDesc = Utils.findRequiredViewAsType(source, R.id.error_screen_error_desc, "field 'mErrorDesc'", StyledTextView.class);
    view = Utils.findRequiredView(source, R.id.error_screen_error_action, "field 'mErrorAction' and method 'doRetry'");
    target.mErrorAction = Utils.castView(view, R.id.error_screen_error_action, "field 'mErrorAction'", StyledTextView.class);
    viewErrorAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doRetry();
      }
    });
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.ViewSwitcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.ic_back_error_screen, "method 'goBackFromError'");
    viewBackErrorScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBackFromError();
      }
    });
    // The continue button has no fragment field. Only its listener is bound, so the fragment never
    // holds a reference to this view.
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local lets the method clear it first and still null the fields. A
    // repeated call then finds null and throws.
    CarSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.backBtn = null;
    target.moreBtn = null;
    target.mAvailableListView = null;
    target.mNoCarLayout = null;
    target.mCarLayout = null;
    target.mNoCarErrorMessage = null;
    target.mNoCarErrorDesc = null;
    target.mNoCarImage = null;
    target.mErrorIcon = null;
    target.mErrorMessage = null;
    target.mErrorDesc = null;
    target.mErrorAction = null;
    target.mViewSwitcher = null;

    // The anonymous listeners capture the fragment, so clearing them stops these views from
    // keeping it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    ((AdapterView<?>) viewList).setOnItemClickListener(null);
    viewList = null;
    viewErrorAction.setOnClickListener(null);
    viewErrorAction = null;
    viewBackErrorScreen.setOnClickListener(null);
    viewBackErrorScreen = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
