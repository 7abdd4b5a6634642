/*
 * Binds the fragment's options list and more button from the fragment layout, and wires the button
 * to showMenu through a debouncing listener, which drops rapid repeat taps. The button view is
 * kept separately so unbind can detach its listener after the fragment fields are cleared. Calling
 * unbind twice throws.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;

public class MoreFragment_ViewBinding implements Unbinder {
    private MoreFragment target;

    private View moreButtonView;

    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        target.mOptions = Utils.findRequiredViewAsType(source, R.id.options, "field 'mOptions'", ListView.class);
        View view;
        // The view is looked up once and then used both for the moreBtn field and for the click
        // listener.
        view = Utils.findRequiredView(source, R.id.ic_more, "method 'showMenu'");
        target.moreBtn = Utils.castView(view, R.id.ic_more, "field 'moreBtn'", ImageButton.class);
        moreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMenu();
            }
        });
    }

    @Override
    public void unbind() {
        MoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOptions = null;
        target.moreBtn = null;

        // Detaching the listener stops any later tap from calling showMenu on a fragment whose
        // fields are now null.
        moreButtonView.setOnClickListener(null);
        moreButtonView = null;
    }
}
