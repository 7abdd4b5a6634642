/*
 * Fills a list row holder's icon and text fields from the row view. ButterKnife.bind, called from
 * the ViewHolder constructor, finds this class by the holder's binary class name plus the
 * _ViewBinding suffix. Both lookups are required, so a row layout missing either id fails at bind
 * time.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;

public class MoreFragment$OptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MoreFragment.OptionsAdapter.ViewHolder target;

    public MoreFragment$OptionsAdapter$ViewHolder_ViewBinding(MoreFragment.OptionsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreFragment.OptionsAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the target reference is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mText = null;
    }
}
