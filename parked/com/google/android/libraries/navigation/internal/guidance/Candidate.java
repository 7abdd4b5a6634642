/*
 * Holds a fixed pairing of a route point with an anchor position, which CandidateIterator produces
 * and RouteSnapper scores as a possible snap.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.ornament.Ornament.AnchorPosition;

final class Candidate {
    public final CameraPosition2 point;
    public final AnchorPosition segment;

    public Candidate(CameraPosition2 point, AnchorPosition segment) {
        this.point = point;
        this.segment = segment;
    }
}
