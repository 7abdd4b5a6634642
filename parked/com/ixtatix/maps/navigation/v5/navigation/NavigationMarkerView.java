/*
 * Shows a text message inside a bubble and colours both the bubble and its text with either a
 * highlighted or a normal colour pair. The constructor inflates the bubble layout and stores its
 * binding, which showMessage then uses to reach the label and the bubble.
 */
package com.ixtatix.maps.navigation.v5.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import app.ui.marker.MarkerBubbleBinding;

import res.ColorRes;

public final class NavigationMarkerView extends ConstraintLayout implements LifecycleObserver {

    private MarkerBubbleBinding binding;

    private void initBinding() {
        // Passing true for attachToParent adds the inflated bubble as a child of this view, so no
        // separate addView call is needed.
        MarkerBubbleBinding inflate = MarkerBubbleBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflate;
    }

    /**
     * The label text is set before the colours are chosen, and each call repaints both bubble and
     * label, so a call with false after a highlighted one brings back the normal colours.
     */
    public final void showMessage(boolean isHighlight, String message) {
        binding.label.setText(message);
        if (isHighlight) {
            binding.bubbleLayout.setBubbleColor(getResources().getColor(ColorRes.highlightedBackground));
            binding.label.setTextColor(getResources().getColor(ColorRes.highlightedText));
        } else {
            binding.bubbleLayout.setBubbleColor(getResources().getColor(ColorRes.normalBackground));
            binding.label.setTextColor(getResources().getColor(ColorRes.normalText));
        }
    }

    /**
     * Creates the binding that showMessage needs; the two-argument constructor comes through here.
     */
    public NavigationMarkerView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        initBinding();
    }

    public NavigationMarkerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }
}
