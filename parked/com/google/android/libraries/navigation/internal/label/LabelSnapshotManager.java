/*
 * Records label events from placement as pooled LabelOp objects and later folds them into
 * per-label state, which commit() publishes to listeners as LabelSnapshots. Producers add ops
 * under the pendingOps lock through enqueue, queueState and queueRemoval. drainPending copies and
 * clears that queue, then applies each op under the instance lock and returns it to the pool.
 * Placed ops without a custom state become labelStates entries, placed ops with one only count
 * toward a group, hide ops land in hiddenStates by key, and removals undo placements. The
 * pendingOps lock guards the queue; the instance lock guards the folded state.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.apps.gmm.map.api.model.AnchorPoint;
import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.b_2;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.aav.lh_2;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.w_2;
import com.google.android.libraries.navigation.internal.ahi.an_2;
import com.google.android.libraries.navigation.internal.cache.ObjectPool;
import com.google.android.libraries.navigation.internal.labelmodel.LabelPlacement;
import com.google.android.libraries.navigation.internal.labelmodel.LabelSnapshotListener;
import com.google.android.libraries.navigation.internal.labelmodel.LabelState;
import com.google.android.libraries.navigation.internal.fe.LabelMetadataUtil;
import com.google.android.libraries.navigation.internal.us.RendererRegistry;
import com.google.android.libraries.navigation.internal.trace.Trace2;
import com.google.android.libraries.navigation.internal.trace.TraceSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class LabelSnapshotManager {
    /**
     * Every op taken by enqueue, queueState or queueRemoval comes back here, either after
     * drainPending applies it or after flushPending discards it.
     */
    private final ObjectPool<LabelOp> opPool = new LabelOpPool(1200, "LoggingOp");
    private final List<LabelOp> pendingOps = new ArrayList();
    private final Set<LabelSnapshotListener> listeners = lh_2.a();
    /**
     * Per-label states keyed by label id, for placed labels without a custom state.
     */
    private final an_2<LabelState> labelStates = new an_2<>();
    /**
     * Repressed or trumped states keyed by label key. A later hide for the same key replaces the
     * earlier one, and commit() lets labelStates override these on equal keys.
     */
    private final Map<bb_2, LabelState> hiddenStates = new HashMap();
    /**
     * Label id to group id for placed labels with a custom state. This map decides whether a
     * removal must decrement groupCounts.
     */
    private final Map<Integer, Integer> idToGroup = new HashMap();
    /**
     * Source of ids for enqueue and queueState. It is only touched while the pendingOps lock is
     * held.
     */
    private int nextId = 1;
    /**
     * Group id to the number of tracked labels in that group. A group's entry is deleted when its
     * count reaches zero.
     */
    private final Map<Integer, Integer> groupCounts = new HashMap();
    /**
     * Atomic because incrementVersion takes no lock, while commit reads the value inside one.
     */
    private final AtomicInteger version = new AtomicInteger();

    /**
     * Both flags together take precedence over either alone. For example, secondary hidden alone
     * gives SECONDARY_HIDDEN, and neither flag gives FULL.
     */
    private static LabelDisplayState computeVisibility(LabelRequest request) {
        if (request.isTertiaryHidden() && request.isSecondaryHidden()) {
            return LabelDisplayState.SECONDARY_AND_TERTIARY_HIDDEN;
        }
        if (request.isSecondaryHidden()) {
            return LabelDisplayState.SECONDARY_HIDDEN;
        }
        if (request.isTertiaryHidden()) {
            return LabelDisplayState.TERTIARY_HIDDEN;
        }
        return LabelDisplayState.FULL;
    }

    // Skips 0, so an allocated id is never 0.
    private final int allocateId() {
        // nextId reaches 0 only after wrapping past Integer.MAX_VALUE and climbing back up through
        // the negative values.
        if (this.nextId == 0) {
            this.nextId++;
        }
        int i = this.nextId;
        this.nextId = i + 1;
        return i;
    }

    /**
     * Discards queued ops without applying them. Its only caller holds the pendingOps lock.
     */
    private final void flushPending() {
        for (LabelOp op : this.pendingOps) {
            op.reset();
            this.opPool.offer(op);
        }
        this.pendingOps.clear();
    }

    /**
     * Raises the version stamped on the next committed snapshot. A commit without a preceding
     * increment repeats the previous version.
     */
    final void incrementVersion() {
        this.version.getAndIncrement();
    }

    /**
     * Builds a new key-to-state map under the instance lock. Hidden states go in first, so a
     * placed state with the same key replaces them. Listeners are then called after the lock is
     * released.
     */
    final void commit() {
        TraceSection traceSection = Trace2.begin("LabelSnapshotManager.commit");
        try {
            LabelSnapshot snapshot;
            synchronized (this) {
                Map<bb_2, LabelState> states = new HashMap<>();
                states.putAll(this.hiddenStates);
                Iterator iterator = ((com.google.android.libraries.navigation.internal.ahk.de_2) this.labelStates.values()).a();
                while (iterator.hasNext()) {
                    LabelState s = (LabelState) iterator.next();
                    states.put(s.getKey(), s);
                }
                // The map is local to this call and wrapped read-only, so later changes to the
                // manager's maps do not show through it.
                snapshot = new LabelSnapshot(Collections.unmodifiableMap(states), this.version.get(), ei_2.a(this.groupCounts));
            }
            for (LabelSnapshotListener listener : this.listeners) {
                listener.onSnapshot(snapshot);
            }
        } catch (Throwable th) {
            // On failure the trace section is still closed before rethrowing. A failure from close
            // is handed, together with the original, to a helper rather than replacing the
            // original.
            if (traceSection != null) {
                try {
                    traceSection.close();
                } catch (Throwable th2) {
                    com.google.android.libraries.navigation.internal.aca.b_2.a(th, th2);
                }
            }
            throw th;
        }
        if (traceSection != null) {
            traceSection.close();
        }
    }

    /**
     * Drops only the repressed and trumped states; per-label states and group counts stay.
     */
    final synchronized void clearHiddenStates() {
        this.hiddenStates.clear();
    }

    /**
     * Takes the two locks one after the other, never nested. It discards queued ops and then all
     * folded state, leaving nextId and version unchanged.
     */
    final void reset() {
        synchronized (this.pendingOps) {
            flushPending();
        }
        synchronized (this) {
            this.groupCounts.clear();
            this.labelStates.clear();
            this.hiddenStates.clear();
            this.idToGroup.clear();
        }
    }

    final ap<LabelHandle> enqueue(LabelRequest request) {
        RendererRegistry.instance.check();
        w_2 custom = null;
        if (request.getKey() != null) {
            custom = LabelMetadataUtil.getCustomState(request.getKey());
        }
        // Records nothing and returns the empty result unless logging is requested, the feature's
        // logging config is enabled, or the key carries a custom state.
        if (!request.isLoggingRequested() && !request.getFeature().getLoggingConfig().isEnabled() && custom == null) {
            return (ap<LabelHandle>) (ap) b_2.a;
        }
        synchronized (this.pendingOps) {
            // The allocated id becomes both the op's generation and the returned handle, so a
            // handle matches the generation of the state it later produces.
            int id = allocateId();
            Feature2 feature = request.getFeature();
            // The anchor is filled only when feature.getPlacement().c() is true; otherwise it
            // stays null.
            AnchorPoint anchor = feature.getPlacement().c() ? as.a(feature.getPlacement().a()).anchor.getPosition() : null;
            // A non-null custom state makes applyOp count this label in its group instead of
            // storing a per-label state.
            this.pendingOps.add(this.opPool.acquire().setPlaced(request.getLabelId(), request.getFeature().getKey(), computeVisibility(request), id, anchor, custom));
            return ap.b(LabelHandle.of(id));
        }
    }

    /**
     * True when the id has a per-label state or a group entry. Ops still waiting in pendingOps are
     * not reflected until drainPending runs.
     */
    final synchronized boolean isTracked(int labelId) {
        return this.labelStates.a(labelId) || this.idToGroup.containsKey(Integer.valueOf(labelId));
    }

    /**
     * Producers are blocked only while the queue is copied and cleared, not while the ops are
     * applied.
     */
    final void drainPending() {
        ea_2<LabelOp> ops;
        synchronized (this.pendingOps) {
            ops = ea_2.a(this.pendingOps);
            this.pendingOps.clear();
        }
        synchronized (this) {
            int size = ops.size();
            for (int i = 0; i < size; i++) {
                LabelOp op = ops.get(i);
                applyOp(op);
                // Each op is reset before going back to the pool, so the next acquire starts from
                // the unset state.
                op.reset();
                this.opPool.offer(op);
            }
        }
    }

    /**
     * Counts a label in its group only once. A second placed op for the same id leaves the counts
     * unchanged even if its group differs. Example: ids 5 and 8 in group 2 give groupCounts {2=2}.
     */
    private final void trackGroup(LabelOp op) {
        if (!this.idToGroup.containsKey(Integer.valueOf(op.labelId))) {
            // op.state is non-null here because applyOp calls this only when isDetached() is
            // false.
            Integer groupId = as.a(op.state).b;
            this.idToGroup.put(Integer.valueOf(op.labelId), groupId);
            int count = 1;
            if (this.groupCounts.containsKey(groupId)) {
                count = 1 + this.groupCounts.get(groupId).intValue();
            }
            this.groupCounts.put(groupId, Integer.valueOf(count));
        }
    }

    /**
     * Records a hide only when the feature's logging config is enabled. Unlike enqueue, it has no
     * request flag or custom-state path.
     */
    final void queueState(Feature2 feature, LabelHideKind kind) {
        if (feature.getLoggingConfig().isEnabled()) {
            synchronized (this.pendingOps) {
                int id = allocateId();
                this.pendingOps.add(this.opPool.acquire().setQueued(feature.getKey(), kind, id));
            }
        }
    }

    /**
     * Queued unconditionally. Whether anything is actually removed is decided when the op is
     * applied.
     */
    final void queueRemoval(int labelId) {
        synchronized (this.pendingOps) {
            this.pendingOps.add(this.opPool.acquire().setRemoved(labelId));
        }
    }

    // opType is 1-based.
    private final void applyOp(LabelOp op) {
        // Subtracting one turns the 1-based opType into cases 0 to 6. An opType of 0, as left by
        // reset(), falls to default and does nothing.
        switch (op.opType - 1) {
            // Cases 0 to 3 are the four placed visibilities. Each one either stores a per-label
            // state keyed by label id or, when a custom state is present, counts the label's
            // group.
            case 0:
                if (op.isDetached()) {
                    this.labelStates.a(op.labelId, LabelState.create(op.key, op.generation, LabelPlacement.PLACED_FULLY, op.anchor));
                    return;
                }
                trackGroup(op);
                return;
            case 1:
                if (op.isDetached()) {
                    this.labelStates.a(op.labelId, LabelState.create(op.key, op.generation, LabelPlacement.SECONDARY_HIDDEN, op.anchor));
                    return;
                }
                trackGroup(op);
                return;
            case 2:
                if (op.isDetached()) {
                    this.labelStates.a(op.labelId, LabelState.create(op.key, op.generation, LabelPlacement.TERTIARY_HIDDEN, op.anchor));
                    return;
                }
                trackGroup(op);
                return;
            case 3:
                if (op.isDetached()) {
                    this.labelStates.a(op.labelId, LabelState.create(op.key, op.generation, LabelPlacement.SECONDARY_AND_TERTIARY_HIDDEN, op.anchor));
                    return;
                }
                trackGroup(op);
                return;
            // Cases 4 and 5 are hides. setQueued always leaves state null, so these always write
            // hiddenStates by key, replacing any earlier state for that key.
            case 4:
                if (op.isDetached()) {
                    this.hiddenStates.put(op.key, LabelState.create(op.key, op.generation, LabelPlacement.REPRESSED, null));
                    return;
                }
                return;
            case 5:
                if (op.isDetached()) {
                    this.hiddenStates.put(op.key, LabelState.create(op.key, op.generation, LabelPlacement.TRUMPED, null));
                    return;
                }
                return;
            // Drops the per-label state first. If the id belongs to a group, it then decrements
            // that group's count. Example: a group at count 2 drops to 1, and a second removal
            // from it deletes the group entry.
            case 6:
                this.labelStates.b(op.labelId);
                Integer groupId = op.labelId;
                if (this.idToGroup.containsKey(groupId)) {
                    Integer id = this.idToGroup.get(groupId);
                    int count = 0;
                    if (this.groupCounts.containsKey(id)) {
                        count = this.groupCounts.get(id).intValue() - 1;
                    }
                    if (count == 0) {
                        this.groupCounts.remove(id);
                    } else {
                        this.groupCounts.put(id, Integer.valueOf(count));
                    }
                    this.idToGroup.remove(Integer.valueOf(op.labelId));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
