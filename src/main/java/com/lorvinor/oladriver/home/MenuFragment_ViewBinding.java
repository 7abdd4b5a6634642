/*
 * Assigns MenuFragment's menu holder from the layout, throwing if the id is missing, and clears it
 * again on unbind, which throws if called a second time.
 */
package com.lorvinor.oladriver.home;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        target.mMenuHolder = Utils.findRequiredViewAsType(source, R.id.menuHolder, "field 'mMenuHolder'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMenuHolder = null;
    }
}
