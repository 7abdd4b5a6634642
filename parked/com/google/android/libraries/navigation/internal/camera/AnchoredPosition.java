/*
 * Pairs a CameraPosition2 with an AnchorPosition that defaults to BOTTOM_LEFT. The position field
 * is final and owned by this object: copyFrom, setPosition and the two-argument constructor pass
 * incoming positions to its b method and never store the caller's object. The anchor is assigned
 * by reference.
 */
package com.google.android.libraries.navigation.internal.camera;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.protos.Ornament.AnchorPosition;

public final class AnchoredPosition {
    public final CameraPosition2 position;
    public AnchorPosition anchor;

    public final void copyFrom(AnchoredPosition other) {
        this.position.b(other.position);
        this.anchor = other.anchor;
    }

    public final void setPosition(CameraPosition2 value) {
        this.position.b(value);
    }

    public AnchoredPosition() {
        this.position = new CameraPosition2();
        this.anchor = AnchorPosition.BOTTOM_LEFT;
    }

    public AnchoredPosition(CameraPosition2 value, AnchorPosition anchorPosition) {
        this.position = new CameraPosition2();
        this.anchor = AnchorPosition.BOTTOM_LEFT;
        this.position.b(value);
        this.anchor = anchorPosition;
    }
}
