/*
 * Binds a DiagnosticsDialogFragment's title, body and two action views. Each action view is stored
 * on the fragment as a TextView and also gets a debounced click listener: the first calls
 * onDialogButtonClicked and the second calls onDialogSecondaryButtonClicked. Unbind clears the
 * four fields and detaches both listeners through its own references to the action views.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.check;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class DiagnosticsDialogFragment_ViewBinding implements Unbinder {
  private DiagnosticsDialogFragment target;

  private View actionOneView;

  private View actionTwoView;

  public DiagnosticsDialogFragment_ViewBinding(final DiagnosticsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogBody = Utils.findRequiredViewAsType(source, R.id.dialog_body, "field 'dialogBody'", TextView.class);
    // The view is found once as a plain View for the listener and then cast for the field; the
    // cast fails with the quoted description if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.dialog_action1, "field 'actionOne' and method 'onDialogButtonClicked'");
    target.actionOne = Utils.castView(view, R.id.dialog_action1, "field 'actionOne'", TextView.class);
    actionOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClicked();
      }
    });
    // The local view variable is reused, which is why the first button was saved in actionOneView
    // beforehand.
    view = Utils.findRequiredView(source, R.id.dialog_action2, "field 'actionTwo' and method 'onDialogSecondaryButtonClicked'");
    target.actionTwo = Utils.castView(view, R.id.dialog_action2, "field 'actionTwo'", TextView.class);
    actionTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogSecondaryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiagnosticsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogBody = null;
    target.actionOne = null;
    target.actionTwo = null;

    // The fragment fields are already null here, so the listeners are detached through the views
    // this binding kept.
    actionOneView.setOnClickListener(null);
    actionOneView = null;
    actionTwoView.setOnClickListener(null);
    actionTwoView = null;
  }
}
