/*
 * Connects the last timeline item's holder to its right dot and solid connector views by id when
 * built, and releases them in unbind. unbind may run only once: a second call throws because
 * target is already null.
 */
package com.lorvinor.oladriver.adapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class TimelineListAdapter$TimelineLastItemViewHolder_ViewBinding implements Unbinder {
   private TimelineListAdapter.TimelineLastItemViewHolder target;

   public TimelineListAdapter$TimelineLastItemViewHolder_ViewBinding(TimelineListAdapter.TimelineLastItemViewHolder target, View source) {
      this.target = target;
      target.mRightDot = Utils.findRequiredViewAsType(source, R.id.rightDot, "field 'mRightDot'", ImageView.class);
      // The connector is kept as a plain View, so no type check applies to it.
      target.mViewSolid = Utils.findRequiredView(source, R.id.rightViewSolid, "field 'mViewSolid'");
   }

   @Override
   public void unbind() {
      TimelineListAdapter.TimelineLastItemViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mRightDot = null;
         target.mViewSolid = null;
      }
   }
}
