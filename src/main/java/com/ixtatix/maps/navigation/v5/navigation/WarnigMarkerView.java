/*
 * ConstraintLayout subclass with no behaviour; its only constructor is protected and passes a null
 * context to the superclass.
 */
package com.ixtatix.maps.navigation.v5.navigation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

public final class WarnigMarkerView extends ConstraintLayout implements LifecycleObserver {
    protected WarnigMarkerView() {
        super(null);
    }
}
