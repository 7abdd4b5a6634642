/*
 * Binds AppFeedbackFragment's six view fields from an inflated layout by id and releases them. The
 * constructor fills each field through Utils.findRequiredViewAsType, which fails with the field
 * name when a view is missing or has another type; unbind clears the same fields and may run only
 * once.
 */
package com.lorvinor.oladriver.apprating.action.feedback;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class AppFeedbackFragment_ViewBinding implements Unbinder {
    private AppFeedbackFragment target;

    /**
     * source is the root of the inflated fragment layout.
     */
    public AppFeedbackFragment_ViewBinding(AppFeedbackFragment target, View source) {
        this.target = target;

        // Each id here must match the @BindView id on the same fragment field.
        target.buttonClose = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'buttonClose'", ImageButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_reasons, "field 'recyclerView'", RecyclerView.class);
        target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit_feedback, "field 'buttonSubmit'", Button.class);
        target.linearLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'linearLayoutHeader'", LinearLayout.class);
        target.feedbackBody = Utils.findRequiredViewAsType(source, R.id.feedback_body, "field 'feedbackBody'", TextView.class);
        target.feedbackHeader = Utils.findRequiredViewAsType(source, R.id.feedback_header, "field 'feedbackHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        AppFeedbackFragment target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonClose = null;
        target.recyclerView = null;
        target.buttonSubmit = null;
        target.linearLayoutHeader = null;
        target.feedbackBody = null;
        target.feedbackHeader = null;
    }
}
