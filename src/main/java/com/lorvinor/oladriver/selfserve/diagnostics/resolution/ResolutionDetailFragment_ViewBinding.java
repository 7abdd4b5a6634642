/*
 * Fills a ResolutionDetailFragment's operator name view and four step text views from the source
 * view, and clears them on unbind. Every lookup is optional, so the same binding works with a
 * layout that has only some of these ids.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.resolution;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;
import com.fenrofen.custom.view.StyledTextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class ResolutionDetailFragment_ViewBinding implements Unbinder {
  private ResolutionDetailFragment target;

  public ResolutionDetailFragment_ViewBinding(ResolutionDetailFragment target, View source) {
    this.target = target;

    // A missing id leaves the field null instead of throwing, so the fragment must check each
    // field before use.
    target.mOperatorTextView = Utils.findOptionalViewAsType(source, R.id.operator_name_text, "field 'mOperatorTextView'", StyledTextView.class);
    target.offline_step1_text = Utils.findOptionalViewAsType(source, R.id.offline_step1_text, "field 'offline_step1_text'", TextView.class);
    target.offline_step2_text = Utils.findOptionalViewAsType(source, R.id.offline_step2_text, "field 'offline_step2_text'", TextView.class);
    target.update_map_step1 = Utils.findOptionalViewAsType(source, R.id.update_map_step1_text, "field 'update_map_step1'", TextView.class);
    target.update_map_step2 = Utils.findOptionalViewAsType(source, R.id.update_map_step2_text, "field 'update_map_step2'", TextView.class);
  }

  @Override
  public void unbind() {
    ResolutionDetailFragment target = this.target;
    // Clearing target first makes any repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOperatorTextView = null;
    target.offline_step1_text = null;
    target.offline_step2_text = null;
    target.update_map_step1 = null;
    target.update_map_step2 = null;
  }
}
