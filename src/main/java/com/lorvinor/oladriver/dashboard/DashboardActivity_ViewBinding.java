/*
 * Wires DashboardActivity's view fields and click handlers from an inflated layout, and later
 * detaches them. The constructor looks up each view in source and stores it on the target, and
 * attaches debounced listeners only to the fab and info icons that exist. It keeps those two icon
 * views so that unbind can remove their listeners. unbind may run only once, and after it the
 * target holds no view references.
 */
package com.lorvinor.oladriver.dashboard;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    private View fabIconView;
    private View infoIconView;

    public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
        this.target = target;

        // This lookup is optional: menuBar stays null when the layout has no menu_bar view.
        target.menuBar = Utils.findOptionalViewAsType(source, R.id.menu_bar, "field 'menuBar'", LinearLayout.class);

        View fabIcon_View = source.findViewById(R.id.fab_icon);
        target.fabIcon = Utils.castView(fabIcon_View, R.id.fab_icon, "field 'fabIcon'", ImageView.class);
        // The fab icon may be missing from this layout, so the listener is attached only when the
        // view was found.
        if(fabIcon_View != null) {
            fabIconView = fabIcon_View;
            fabIcon_View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onFabIconClick();
                }
            });
        }

        // These required lookups fail at once if a view is missing, so every layout bound here
        // must contain all four.
        target.layoutFifo = Utils.findRequiredViewAsType(source, R.id.fifo_strip, "field 'layoutFifo'", ViewGroup.class);
        target.fifoLabel = Utils.findRequiredViewAsType(source, R.id.fifoLabel, "field 'fifoLabel'", TextView.class);
        target.fifoToken = Utils.findRequiredViewAsType(source, R.id.fifoToken, "field 'fifoToken'", TextView.class);

        target.commPropContainer = Utils.findRequiredViewAsType(source, R.id.comm_property_container, "field 'commPropContainer'",
                FrameLayout.class);

        // infoIcon is not stored on the target; only its clicks are routed, to target.onClick().
        View infoIcon_View = source.findViewById(R.id.infoIcon);
        if(infoIcon_View != null) {
            infoIconView = infoIcon_View;
            infoIcon_View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick();
                }
            });
        }
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // A second call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuBar = null;
        target.fabIcon = null;

        target.layoutFifo = null;
        target.fifoLabel = null;
        target.fifoToken = null;

        target.commPropContainer = null;

        // Removing the listeners drops the anonymous classes' references to the target activity.
        if (fabIconView != null) {
            fabIconView.setOnClickListener(null);
            fabIconView = null;
        }
        if (infoIconView != null) {
            infoIconView.setOnClickListener(null);
            infoIconView = null;
        }
    }
}
