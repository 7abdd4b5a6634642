/*
 * Connects HomeFragment's annotated fields and click handlers to views in its inflated layout, and
 * undoes that on unbind. The constructor looks up each required id, assigns the fragment's field
 * and attaches a debouncing click listener that calls the matching fragment method. It keeps each
 * clickable view so that unbind can detach its listener. unbind clears the fragment's fields and
 * listeners and refuses to run twice.
 */
package com.lorvinor.oladriver.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View brightnessView;
    private View nameView;
    private View profileView;
    private View overflowView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description text names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.brightness, "field 'mBrightness' and method 'onBrightnessClick'");
        target.mBrightness = Utils.castView(view, R.id.brightness, "field 'mBrightness'", ImageView.class);
        brightnessView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before it calls the fragment
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBrightnessClick(v);
            }
        });
        // The container has no click handler, so no view reference is kept for it.
        target.mCommPropContainer = Utils.findRequiredViewAsType(source, R.id.comm_property_container, "field 'mCommPropContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.name, "field 'mName' and method 'onProfileClick'");
        target.mName = Utils.castView(view, R.id.name, "field 'mName'", TextView.class);
        nameView = view;
        // Name and profile share onProfileClick, and each gets its own listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile, "field 'mProfile' and method 'onProfileClick'");
        target.mProfile = Utils.castView(view, R.id.profile, "field 'mProfile'", ImageView.class);
        profileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.overflow, "field 'mOverflow' and method 'onOverflowClick'");
        // There is no cast here, because mOverflow is declared as a plain View.
        target.mOverflow = view;
        overflowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOverflowClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // target doubles as the bound flag: a second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrightness = null;
        target.mCommPropContainer = null;
        target.mName = null;
        target.mProfile = null;
        target.mOverflow = null;

        // Listeners are removed so that the views no longer call into the fragment after
        // unbinding.
        brightnessView.setOnClickListener(null);
        brightnessView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        profileView.setOnClickListener(null);
        profileView = null;
        overflowView.setOnClickListener(null);
        overflowView = null;
    }
}
