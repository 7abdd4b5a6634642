/*
 * Binds the first timeline item's holder to its views. The constructor looks up each view by id in
 * the inflated item layout and stores it in the holder's fields, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name plus
 * _ViewBinding.
 */
package com.lorvinor.oladriver.adapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class TimelineListAdapter$TimelineFirstItemViewHolder_ViewBinding implements Unbinder {
   private TimelineListAdapter.TimelineFirstItemViewHolder target;

   public TimelineListAdapter$TimelineFirstItemViewHolder_ViewBinding(TimelineListAdapter.TimelineFirstItemViewHolder target, View source) {
      this.target = target;
      // Each lookup throws, naming the quoted field, if the id is missing from source or the view
      // has the wrong type. mViewSolid is taken as a plain View with no type check.
      target.mLeftDot = Utils.findRequiredViewAsType(source, R.id.leftDot, "field 'mLeftDot'", ImageView.class);
      target.mViewDotted = Utils.findRequiredViewAsType(source, R.id.leftViewDotted, "field 'mViewDotted'", ImageView.class);
      target.mViewSolid = Utils.findRequiredView(source, R.id.rightViewSolid, "field 'mViewSolid'");
      target.mDotName = Utils.findRequiredViewAsType(source, R.id.dot_name, "field 'mDotName'", TextView.class);
   }

   @Override
   public void unbind() {
      TimelineListAdapter.TimelineFirstItemViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first makes any later unbind call hit the exception above.
         this.target = null;
         target.mLeftDot = null;
         target.mViewDotted = null;
         target.mViewSolid = null;
         target.mDotName = null;
      }
   }
}
