/*
 * Fills the middle timeline item's holder with its twelve views, found by id in the item layout,
 * and clears all twelve again in unbind. Only the @BindView fields are set here; the holder's
 * constructor sets its own view, listener and context.
 */
package com.lorvinor.oladriver.adapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class TimelineListAdapter$TimelineViewHolder_ViewBinding implements Unbinder {
   private TimelineListAdapter.TimelineViewHolder target;

   public TimelineListAdapter$TimelineViewHolder_ViewBinding(TimelineListAdapter.TimelineViewHolder target, View source) {
      this.target = target;
      target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'mTitleLayout'", LinearLayout.class);
      target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
      target.mIcon = Utils.findRequiredViewAsType(source, R.id.iconTitle, "field 'mIcon'", ImageView.class);
      target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", TextView.class);
      target.mTimelineArrow = Utils.findRequiredViewAsType(source, R.id.timeline_arrow, "field 'mTimelineArrow'", ImageView.class);
      // mOrangeCircle and mRedCircle come from the customer_name_replace and
      // customer_name_replace2 ids, so these field names do not match their ids.
      target.mOrangeCircle = Utils.findRequiredViewAsType(source, R.id.customer_name_replace, "field 'mOrangeCircle'", ImageView.class);
      target.mRedCircle = Utils.findRequiredViewAsType(source, R.id.customer_name_replace2, "field 'mRedCircle'", ImageView.class);
      // Both solid connectors are plain Views with no type check, while their dotted counterparts
      // must be ImageViews.
      target.mLeftViewSolid = Utils.findRequiredView(source, R.id.leftViewSolid, "field 'mLeftViewSolid'");
      target.mRightViewSolid = Utils.findRequiredView(source, R.id.rightViewSolid, "field 'mRightViewSolid'");
      target.mRightViewDotted = Utils.findRequiredViewAsType(source, R.id.rightViewDotted, "field 'mRightViewDotted'", ImageView.class);
      target.mLeftViewDotted = Utils.findRequiredViewAsType(source, R.id.leftViewDotted, "field 'mLeftViewDotted'", ImageView.class);
      target.mLinearCenter = Utils.findRequiredViewAsType(source, R.id.linearCenter, "field 'mLinearCenter'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      TimelineListAdapter.TimelineViewHolder target = this.target;
      // A null target means unbind already ran, so each binding can be released only once.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mTitleLayout = null;
         target.mTxtTitle = null;
         target.mIcon = null;
         target.mCustomerName = null;
         target.mTimelineArrow = null;
         target.mOrangeCircle = null;
         target.mRedCircle = null;
         target.mLeftViewSolid = null;
         target.mRightViewSolid = null;
         target.mRightViewDotted = null;
         target.mLeftViewDotted = null;
         target.mLinearCenter = null;
      }
   }
}
