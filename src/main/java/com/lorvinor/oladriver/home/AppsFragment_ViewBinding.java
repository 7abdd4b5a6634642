/*
 * Connects the views of the apps screen to AppsFragment's fields and routes toggle taps to
 * onToggle; unbind reverses this once.
 */
package com.lorvinor.oladriver.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class AppsFragment_ViewBinding implements Unbinder {
  private AppsFragment target;

  private View toggleView;

  public AppsFragment_ViewBinding(AppsFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks the view; the same view serves as the mToggle field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.toggleView, "field 'mToggle' and method 'onToggle'");
    target.mToggle = Utils.castView(view, R.id.toggleView, "field 'mToggle'", ImageView.class);
    toggleView = view;
    // The debouncing listener drops taps that follow another too closely, so a double tap does not
    // flip the mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggle(v);
      }
    });
    target.mApps = Utils.findRequiredViewAsType(source, R.id.apps, "field 'mApps'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'mTitle'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    AppsFragment target = this.target;
    // A second unbind throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggle = null;
    target.mApps = null;
    target.mTitle = null;
    target.mEmptyView = null;

    // Clearing the listener stops the view from calling back into the fragment.
    toggleView.setOnClickListener(null);
    toggleView = null;
  }
}
