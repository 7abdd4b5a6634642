/*
 * Wraps a maneuver step for callout display: the superclass receives the guidance, step, locale
 * and auto-zoom flag, and the placement is computed once from the screen size and the displayed
 * step.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.graphics.Rect;

import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.Step;
import com.google.android.libraries.navigation.internal.maneuver.TurnType;

/**
 * A turn callout.
 */
public final class TurnCallout extends ManeuverBuilder {

    /**
     * Exactly three turn types count for isTurnOrPedestrianPath: a plain turn and two pedestrian
     * path types.
     */
    private static final ey<TurnType> TURN_TYPES = ey.a(
            TurnType.TURN, TurnType.PEDESTRIAN_OVERPASS_UNDERPASS, TurnType.PEDESTRIAN_ACCESS_PATH);
    /**
     * Placement information for the callout.
     */
    public final CalloutPlacement placement;

    public TurnCallout(Guidance guidance, Step maneuverStep, Rect screenSize, String deviceLocale,
                       Step displayedStep, boolean isAutoZoomEnabled) {
        super(guidance, maneuverStep, deviceLocale, isAutoZoomEnabled);
        // Placement uses displayedStep rather than maneuverStep and is fixed at construction, so a
        // different screen size needs a new TurnCallout.
        this.placement = CalloutPlacement.create(screenSize, guidance, displayedStep);
    }

    /**
     * Returns whether the step is a turn or pedestrian path step.
     */
    public static boolean isTurnOrPedestrianPath(Step step) {
        return TURN_TYPES.contains(step.turnType);
    }
}
