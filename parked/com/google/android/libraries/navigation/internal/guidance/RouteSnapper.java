/*
 * Chooses where to snap a placement request along a route by scoring position and anchor pairs
 * through one shared RequestPipeline. snap tries three strategies in order and stops at the first
 * success: the request's current anchor at its position, the best other anchor at that position,
 * then points sampled along the route by CandidateIterator. Each accepted choice goes through
 * applySnap, which checks visibility, dispatches the choice, records history, fills the callback
 * and stores the current distance in SnapState. On later calls hasMovedEnough compares against
 * that stored distance to gate the first two strategies, and listeners can be handed the
 * dispatched bounds.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.graphics.Rect;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.b_2;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.camera.ViewportOptions;
import com.google.android.libraries.navigation.internal.geometry.FloatBounds;
import com.google.android.libraries.navigation.internal.ornament.Ornament.AnchorPosition;
import com.google.android.libraries.navigation.internal.placement.DistanceStage;
import com.google.android.libraries.navigation.internal.placement.FallbackStage;
import com.google.android.libraries.navigation.internal.placement.FilterStage;
import com.google.android.libraries.navigation.internal.placement.NearbyStage;
import com.google.android.libraries.navigation.internal.placement.PipelineBuilder;
import com.google.android.libraries.navigation.internal.placement.RecoveryStage;
import com.google.android.libraries.navigation.internal.placement.RequestCallback;
import com.google.android.libraries.navigation.internal.placement.RequestDispatcher;
import com.google.android.libraries.navigation.internal.placement.RequestInfo;
import com.google.android.libraries.navigation.internal.placement.RequestListener;
import com.google.android.libraries.navigation.internal.placement.RequestPipeline;
import com.google.android.libraries.navigation.internal.placement.RequestStage;
import com.google.android.libraries.navigation.internal.placement.ResponseStage;
import com.google.android.libraries.navigation.internal.placement.ScoringStage;
import com.google.android.libraries.navigation.internal.placement.ThresholdStage;
import com.google.android.libraries.navigation.internal.scene.FeatureTags;
import com.google.android.libraries.navigation.internal.scene.ViewMath;

import java.util.Iterator;
import java.util.List;

public final class RouteSnapper implements RequestListener {
    /**
     * When true, applySnap also records the route in the request history. Only the create overload
     * that takes listeners sets this to false.
     */
    private final boolean snapEnabled;
    private final SnapState state;
    private final ap<SnapListener> listeners;
    private final RequestPipeline scorer;
    private final RequestDispatcher tracker;
    /**
     * Eight-float array handed to ViewMath.isInView on each applySnap. The same array is reused
     * across calls.
     */
    private final float[] cornerBuffer;
    /**
     * Bounds filled by the listener-side dispatch in snap and passed to the listener. Each later
     * snap overwrites this same object.
     */
    private final FloatBounds bounds;

    /**
     * Drop in the tags' metrics distance since the last snap at which hasMovedEnough turns true.
     */
    private static final float MIN_REROUTE_MOVEMENT = 2.0F;
    /**
     * The current and best-anchor strategies need a score strictly above this. It also ends the
     * nearby search early.
     */
    private static final float SCORE_SNAP_THRESHOLD = 0.8F;

    private RouteSnapper(boolean snapEnabled, SnapState state, List<PathCoords> paths, SnapFilters.Obstacles obstacles, ap<SnapListener> listeners) {
        this.cornerBuffer = new float[8];
        this.bounds = new FloatBounds(0.0F, 0.0F, 0.0F, 0.0F);
        this.tracker = new RequestDispatcher();
        this.snapEnabled = snapEnabled;
        this.state = state;
        this.listeners = listeners;
        // This constructor has a fixed configuration: ScoringStage at 85 with 0.99, a
        // ThresholdStage of 18, and fallback and recovery at 10 and 5. The nine-argument
        // constructor makes these configurable and leaves the ThresholdStage out.
        ScoringStage scoringStage = new ScoringStage(this.state.route, paths, 10.0F, 0.3F);
        this.scorer = (new PipelineBuilder()).add(new RequestStage()).add(new DistanceStage()).add(new ResponseStage()).add(new FilterStage()).add(obstacles).add(0, new NearbyStage(), 0.5F).add(85, scoringStage, 0.99F).add(new ThresholdStage(18.0F)).add(10, new FallbackStage()).add(5, new RecoveryStage()).build();
    }

    public static RouteSnapper create(SnapState state) {
        // The first two overloads enable route recording and differ only in whether the caller
        // supplies obstacles. When the caller does not, an Obstacles with an empty Rect is built.
        return new RouteSnapper(true, state, ea_2.g(), new SnapFilters.Obstacles(new Rect(), ea_2.g()), (ap) b_2.a);
    }

    public static RouteSnapper create(SnapState state, SnapFilters.Obstacles obstacles) {
        return new RouteSnapper(true, state, ea_2.g(), obstacles, (ap) b_2.a);
    }

    /**
     * Only this overload disables route recording, and it takes caller-supplied paths and
     * listeners.
     */
    public static RouteSnapper create(SnapState state, List<PathCoords> paths, SnapFilters.Obstacles obstacles, ap<SnapListener> listeners) {
        return new RouteSnapper(false, state, paths, obstacles, listeners);
    }

    @Override
    public final boolean snap(ViewportOptions viewportOptions, RequestInfo requestInfo, RequestCallback requestCallback) {
        // The || chain short-circuits, so later strategies run only when earlier ones fail.
        // Whichever strategy succeeds has already filled requestCallback.
        boolean snapped = trySnapCurrent(viewportOptions, requestInfo, requestCallback) || trySnapBest(viewportOptions, requestInfo, requestCallback) || trySnapNearby(viewportOptions, requestInfo, requestCallback);
        boolean dispatched = false;
        // When listeners.a() holds, the callback's final position and anchor are dispatched again
        // into the bounds field. The listener from b() gets those bounds only if that dispatch
        // succeeded, and null otherwise. It is notified even when nothing snapped.
        if (this.listeners.a()) {
            if (snapped) {
                FeatureTags tags = requestInfo.tags;
                CameraPosition2 position = requestCallback.position;
                AnchorPosition anchor = requestCallback.anchor;
                FloatBounds snapBounds = this.bounds;
                dispatched = this.tracker.dispatch(tags, viewportOptions, position, anchor, requestInfo.limits, snapBounds);
            }
            this.listeners.b().onSnapped(!dispatched ? null : this.bounds);
        }
        return snapped;
    }

    private final boolean trySnapCurrent(ViewportOptions viewportOptions, RequestInfo requestInfo, RequestCallback requestCallback) {
        boolean snapped = false;
        // This strategy is skipped once the distance has dropped by MIN_REROUTE_MOVEMENT since the
        // last snap. Before any snap lastDistance is null, so it proceeds.
        if (hasMovedEnough(requestInfo.tags)) {
            return false;
        }
        CameraPosition2 position = requestInfo.getPosition();
        AnchorPosition anchor = requestInfo.anchor;
        // A position and an anchor are both needed to score. Either one being null makes this
        // strategy fail and hands over to trySnapBest.
        if (position == null) {
            return false;
        }
        if (anchor == null) {
            return false;
        }
        RequestPipeline pipeline = this.scorer;
        float score = pipeline.score(viewportOptions, requestInfo, position, anchor);
        // A score strictly above 0.8 is required. Even then the strategy fails if applySnap finds
        // the point out of view or the dispatch fails.
        if (score > SCORE_SNAP_THRESHOLD && this.applySnap(requestInfo, viewportOptions, position, anchor, requestCallback)) {
            snapped = true;
        }
        return snapped;
    }

    private final boolean trySnapBest(ViewportOptions viewportOptions, RequestInfo requestInfo, RequestCallback requestCallback) {
        boolean snapped = false;
        // This is the same movement gate as in trySnapCurrent.
        if (this.hasMovedEnough(requestInfo.tags)) {
            return snapped;
        } else {
            CameraPosition2 position = requestInfo.getPosition();
            float bestScore;
            if (position == null) {
                return snapped;
            } else {
                bestScore = 0.0F;
                AnchorPosition bestAnchor = requestInfo.anchor;
                Iterator<AnchorPosition> anchors = requestInfo.anchors.iterator();

                AnchorPosition anchor;
                while (true) {
                    while (anchors.hasNext()) {
                        anchor = anchors.next();
                        // The current anchor is compared by identity and skipped, because
                        // trySnapCurrent covers it.
                        if (anchor == requestInfo.anchor) {
                            continue;
                        }
                        RequestPipeline pipeline = this.scorer;
                        float score = pipeline.score(viewportOptions, requestInfo, position, anchor);
                        // Only a strictly higher score replaces the best, so on a tie the earlier
                        // anchor in the list wins. bestAnchor stays the current anchor only while
                        // bestScore is 0, which cannot pass the threshold.
                        if (score > bestScore) {
                            bestScore = score;
                            bestAnchor = anchor;
                        }
                    }
                   if (bestScore > SCORE_SNAP_THRESHOLD && this.applySnap(requestInfo, viewportOptions, position, bestAnchor, requestCallback)) {
                       snapped = true;
                   }
                   return snapped;

                }
            }
        }
    }

    private final boolean trySnapNearby(ViewportOptions viewportOptions, RequestInfo requestInfo, RequestCallback requestCallback) {
        // Unlike the other two strategies, this one is not gated by hasMovedEnough and accepts any
        // score above zero.
        CameraPosition2 bestPosition = requestInfo.getPosition();
        AnchorPosition bestAnchor = requestInfo.anchor;
        ea_2<AnchorPosition> anchors = requestInfo.anchors;
        float bestScore = 0.0F;
        // Passing the current anchor starts the segment rotation at its index, so that anchor is
        // tried first for each sampled point.
        CandidateIterator candidates = new CandidateIterator(requestInfo.tags, this.state.route, bestAnchor, anchors);

        while (candidates.hasNext()) {
            Candidate candidate = candidates.nextCandidate();
            float score = this.scorer.score(viewportOptions, requestInfo, candidate.point, candidate.segment);
            if (score > bestScore) {
                CameraPosition2 point = candidate.point;
                bestAnchor = candidate.segment;
                bestScore = score;
                bestPosition = point;
            }

            // The search stops as soon as a candidate scores above 0.8. Otherwise it scores up to
            // 40 candidates and keeps the highest.
            if (bestScore > SCORE_SNAP_THRESHOLD) {
                break;
            }
        }

        boolean snapped;
        // A positive score means bestPosition and bestAnchor came from a candidate. That position
        // goes through as.a before applySnap.
        if (bestScore > 0.0F) {
            CameraPosition2 position = as.a(bestPosition);
            snapped = this.applySnap(requestInfo, viewportOptions, position, bestAnchor, requestCallback);
        } else {
            snapped = false;
        }

        return snapped;
    }

    /**
     * Configurable variant: the scoring weight and the priorities of the scoring, fallback and
     * recovery stages are parameters, and no ThresholdStage is added.
     */
    private RouteSnapper(boolean snapEnabled, SnapState state, List<PathCoords> paths, SnapFilters.Obstacles obstacles, ap<SnapListener> listeners, float scoringWeight, int scoringPriority, int fallbackPriority, int recoveryPriority) {
        this.cornerBuffer = new float[8];
        this.bounds = new FloatBounds(0.0F, 0.0F, 0.0F, 0.0F);
        this.tracker = new RequestDispatcher();
        this.snapEnabled = snapEnabled;
        this.state = state;
        this.listeners = listeners;
        ScoringStage scoringStage = new ScoringStage(this.state.route, paths, 10.0F, 0.3F);
        this.scorer = (new PipelineBuilder()).add(new RequestStage()).add(new DistanceStage()).add(new ResponseStage()).add(new FilterStage()).add(obstacles).add(0, new NearbyStage(), 0.5F).add(scoringPriority, scoringStage, scoringWeight).add(fallbackPriority, new FallbackStage()).add(recoveryPriority, new RecoveryStage()).build();
    }

    public static RouteSnapper create(SnapState state, List<PathCoords> paths) {
        // Enables route recording with weight 0.9 and priorities 40, 50 and 10 for the scoring,
        // fallback and recovery stages.
        return new RouteSnapper(true, state, paths, new SnapFilters.Obstacles(new Rect(), ea_2.g()), (ap) b_2.a, 0.9F, 40, 50, 10);
    }

    // True when the last snapped distance exceeds the current one by at least MIN_REROUTE_MOVEMENT.
    private final boolean hasMovedEnough(FeatureTags tags) {
        SnapState snapState = this.state;
        Float lastDistance = snapState.lastDistance;
        // lastDistance stays null until applySnap first succeeds, so the first two strategies are
        // never skipped before any snap.
        if (lastDistance == null) {
            return false;
        }
        float last = lastDistance;
        float current = tags.getMetrics().distance;
        // With last 50 and current 47.5 the drop is 2.5, which is at least 2, so the result is
        // true. A rise in distance never triggers it.
        if (last - current >= MIN_REROUTE_MOVEMENT) {
            return true;
        }
        return false;
    }

    private final boolean applySnap(RequestInfo requestInfo, ViewportOptions viewportOptions, CameraPosition2 center, AnchorPosition anchorPosition, RequestCallback requestCallback) {
        boolean snapped = false;
        // The visibility check comes first, so an off-screen point is rejected before any
        // dispatch.
        if (!ViewMath.isInView(requestInfo.tags, center, this.cornerBuffer)) {
            return false;
        }
        // A fresh bounds object on each call receives the dispatched bounds, which are then
        // recorded in history with the target.
        FloatBounds snapBounds = new FloatBounds(0.0F, 0.0F, 0.0F, 0.0F);
        RequestDispatcher dispatcher = this.tracker;
        if (!dispatcher.dispatch(requestInfo.tags, viewportOptions, center, anchorPosition, requestInfo.limits, snapBounds)) {
            return snapped;
        } else {
            requestInfo.history.record(requestInfo.target, snapBounds);
            // The route is recorded only when snapEnabled is true.
            if (this.snapEnabled) {
                requestInfo.history.record(this.state.route);
            }

            requestCallback.setPosition(center);
            requestCallback.anchor = anchorPosition;
            FeatureTags tags = requestInfo.tags;
            // hasMovedEnough compares against the distance stored here on the next request. It is
            // written only after a successful dispatch.
            this.state.setLastDistance(tags.getMetrics().distance);
            snapped = true;
            return snapped;
        }
    }
}
