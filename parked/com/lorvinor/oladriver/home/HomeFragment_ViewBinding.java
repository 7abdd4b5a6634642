package com.lorvinor.oladriver.home;

import bindings.ClickListener;
import bindings.ViewBinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

/**
 * Keeps each clicked view so that unbind can remove its listener and drop the reference.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View brightnessView;
    private View nameView;
    private View profileView;
    private View overflowView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = ViewBinder.requiredView(source, R.ViewIds.brightness, "field 'mBrightness' and method 'onBrightnessClick'");
        target.mBrightness = ViewBinder.castView(view, R.ViewIds.brightness, "field 'mBrightness'", ImageView.class);
        brightnessView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onBrightnessClick(v);
            }
        });
        target.mCommPropContainer = ViewBinder.findRequiredViewAsType(source, R.ViewIds.comm_property_container, "field 'mCommPropContainer'", ViewGroup.class);
        // The name and profile views share onProfileClick.
        view = ViewBinder.requiredView(source, R.ViewIds.name, "field 'mName' and method 'onProfileClick'");
        target.mName = ViewBinder.castView(view, R.ViewIds.name, "field 'mName'", TextView.class);
        nameView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick(v);
            }
        });
        view = ViewBinder.requiredView(source, R.ViewIds.profile, "field 'mProfile' and method 'onProfileClick'");
        target.mProfile = ViewBinder.castView(view, R.ViewIds.profile, "field 'mProfile'", ImageView.class);
        profileView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick(v);
            }
        });
        view = ViewBinder.requiredView(source, R.ViewIds.overflow, "field 'mOverflow' and method 'onOverflowClick'");
        // The overflow view is stored as a plain View, so no cast is needed.
        target.mOverflow = view;
        overflowView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onOverflowClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails at the check above.
        this.target = null;

        target.mBrightness = null;
        target.mCommPropContainer = null;
        target.mName = null;
        target.mProfile = null;
        target.mOverflow = null;

        // Each listener holds the fragment, so removing it stops the views from keeping the
        // fragment alive.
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
