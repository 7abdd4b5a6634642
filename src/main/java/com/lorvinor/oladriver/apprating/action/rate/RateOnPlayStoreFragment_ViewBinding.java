/*
 * Binds the rate prompt fragment's three buttons to views found by id in a given root view, and
 * clears them again on unbind. The constructor must run before unbind. Unbind may run only once: a
 * second call finds the target already null and throws.
 */
package com.lorvinor.oladriver.apprating.action.rate;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class RateOnPlayStoreFragment_ViewBinding implements Unbinder {
    private RateOnPlayStoreFragment target;

    public RateOnPlayStoreFragment_ViewBinding(RateOnPlayStoreFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so a layout change fails here and not at first use.
        target.buttonClose = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'buttonClose'", ImageButton.class);
        target.buttonMaybeLater = Utils.findRequiredViewAsType(source, R.id.btn_maybe_later, "field 'buttonMaybeLater'", Button.class);
        target.buttonRateOnPlayStore = Utils.findRequiredViewAsType(source, R.id.btn_rate_on_play_store, "field 'buttonRateOnPlayStore'", Button.class);
    }

    @Override
    public void unbind() {
        RateOnPlayStoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonClose = null;
        target.buttonMaybeLater = null;
        target.buttonRateOnPlayStore = null;
    }
}
