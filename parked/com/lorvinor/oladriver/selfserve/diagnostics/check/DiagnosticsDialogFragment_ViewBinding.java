package com.lorvinor.oladriver.selfserve.diagnostics.check;

import a2.b_2;
import a2.c_2;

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
    target.dialogTitle = c_2.d(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogBody = c_2.d(source, R.id.dialog_body, "field 'dialogBody'", TextView.class);
    // The same view is both the actionOne field and the source of primary-button clicks.
    view = c_2.c(source, R.id.dialog_action1, "field 'actionOne' and method 'onDialogButtonClicked'");
    target.actionOne = c_2.a(view, R.id.dialog_action1, "field 'actionOne'", TextView.class);
    actionOneView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onDialogButtonClicked();
      }
    });
    // The secondary button follows the same pattern and routes to onDialogSecondaryButtonClicked.
    view = c_2.c(source, R.id.dialog_action2, "field 'actionTwo' and method 'onDialogSecondaryButtonClicked'");
    target.actionTwo = c_2.a(view, R.id.dialog_action2, "field 'actionTwo'", TextView.class);
    actionTwoView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onDialogSecondaryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiagnosticsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a second call stops at the guard.
    this.target = null;

    target.dialogTitle = null;
    target.dialogBody = null;
    target.actionOne = null;
    target.actionTwo = null;

    // Each listener captured the fragment, so both must be removed.
    actionOneView.setOnClickListener(null);
    actionOneView = null;
    actionTwoView.setOnClickListener(null);
    actionTwoView = null;
  }
}
