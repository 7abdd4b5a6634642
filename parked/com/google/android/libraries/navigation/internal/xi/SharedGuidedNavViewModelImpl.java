/*
 * Holds the guided-navigation screen state and turns each fragment state change into display text,
 * a route wrapper and listener callbacks. A state change enters through a(current, previous),
 * which copies flags from the guidance data and pushes the state into navState and the status
 * presenter. It then rebuilds the summary and detail text, swaps the route wrapper when the
 * underlying route object changes, and submits every registered listener to the executor. navState
 * also calls notifyListeners through its callback, and IndexProvider reads the step index stored
 * here live. a(Bundle) subscribes to mode-change events; a() and b() start and stop collaborators
 * held by navState.
 */
package com.google.android.libraries.navigation.internal.xi;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.google.android.libraries.navigation.internal.ij.i_2;
import com.google.android.libraries.navigation.internal.im.f_2;
import com.google.android.libraries.navigation.internal.iv.k;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.settings3.q_2;
import com.google.android.libraries.navigation.internal.od.af_2;
import com.google.android.libraries.navigation.internal.om.j_2;
import com.google.android.libraries.navigation.internal.om.m_2;
import com.google.android.libraries.navigation.internal.om.n_2;
import com.google.android.libraries.navigation.internal.pm.g_2;
import com.google.android.libraries.navigation.internal.pq.ao_2;
import com.google.android.libraries.navigation.internal.q.h_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.wo.o_2;
import com.google.android.libraries.navigation.internal.xh.GuidedNavFlags;
import com.google.android.libraries.navigation.internal.xh.SharedGuidedNavViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;

public class SharedGuidedNavViewModelImpl extends com.google.android.libraries.navigation.internal.ip.b_2 implements SharedGuidedNavViewModel {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/xi/b");
    /**
     * Starts at -1 and is overwritten on each updateText with remaining.b(). Route wrappers read
     * it through IndexProvider, so they see the current value, not a copy.
     */
    public int stepIndex = -1;
    /**
     * Guarded by this object's monitor: add, remove and notify are all synchronized.
     */
    private final List<Runnable> listeners = new ArrayList<>();
    private final Context context;
    private final g_2 controller;
    private final com.google.android.libraries.navigation.internal.om.b_2 distanceFormatter;
    private final com.google.android.libraries.navigation.internal.sw.a_2 clock;
    private final j_2 resourceStrings;
    private final k host;
    private final e_2 eventBus;
    public final com.google.android.libraries.navigation.internal.iv.e_2 navState;
    private final com.google.android.libraries.navigation.internal.iy.a_2 routeFactory;
    private final com.google.android.libraries.navigation.internal.xh.GuidedNavFlags flags;
    private com.google.android.libraries.navigation.internal.jb.d_2 route;
    private final com.google.android.libraries.navigation.internal.iv.g_2 statusPresenter;
    private boolean ready;
    private CharSequence title;
    private String distanceText;
    private String timeText;
    private String summaryText;
    private CharSequence detailText;
    private String firstLine;
    private String secondLine;
    private boolean following;
    private boolean guiding;
    private boolean idle;
    private final af_2 executor;
    private final com.google.android.libraries.navigation.internal.v.a_2 gate;

    public SharedGuidedNavViewModelImpl(
            com.google.android.libraries.navigation.internal.io.a_2 freeNavViewModel,
            com.google.android.libraries.navigation.internal.io.b_2 navUiViewModel,
            Context context,
            g_2 controller,
            e_2 eventBus,
            com.google.android.libraries.navigation.internal.om.b_2 distanceFormatter,
            com.google.android.libraries.navigation.internal.sw.a_2 clock,
            k host,
            Args args,
            com.google.android.libraries.navigation.internal.iv.e_2 navState,
            com.google.android.libraries.navigation.internal.iy.a_2 routeFactory,
            com.google.android.libraries.navigation.internal.xh.GuidedNavFlags flags,
            Executor executor1,
            final q_2 locationSource,
            com.google.android.libraries.navigation.internal.v.a_2 toggleable
    ) {
        super(freeNavViewModel, navUiViewModel);
        this.context = context;
        this.controller = controller;
        this.distanceFormatter = distanceFormatter;
        this.clock = clock;
        this.resourceStrings = new j_2(context.getResources());
        this.host = null;
        this.eventBus = eventBus;
        this.navState = navState;
        // Lets navState trigger listener notification itself, so changes made inside navState
        // reach listeners without passing through applyFragmentState.
        navState.g = this::notifyListeners;
        this.routeFactory = routeFactory;
        this.flags = flags;
        // The status presenter supplies the headline and header title that updateText reads, and
        // it receives every fragment state before updateText runs.
        com.google.android.libraries.navigation.internal.iv.g_2 headerStepsController = new com.google.android.libraries.navigation.internal.iv.g_2(context, eventBus, clock, context.getResources(), resourceStrings, args.args);
        this.statusPresenter = headerStepsController;
        this.executor = new af_2(executor1);
        this.gate = null;
    }

    // The host is never set, so this always yields null.
    private final String placeholderText() {
        if (this.host != null) {
            throw new NoSuchMethodError();
        }
        return null;
    }

    public final synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    @Override
    public final cm_2.a_2 d() {
        // navOk is true only when gate exists and both of its checks pass; otherwise the g()
        // fallbacks run instead of posting events.
        boolean navOk = gate != null && gate.a() && gate.b();
        // Active, non-idle guidance posts f_2 or calls g().f(); any other state posts c_2 or calls
        // g().a(false) then g().b(). Both paths return cm_2.a_2.a.
        if (guiding && !idle) {
            if (navOk) {
                eventBus.a(new f_2());
            } else {
                g().f();
            }
        } else {
            if (navOk) {
                eventBus.a(new com.google.android.libraries.navigation.internal.im.c_2());
            } else {
                g().a(false);
                g().b();
            }
        }
        return cm_2.a_2.a;
    }

    @Override
    public final cm_2.a_2 e() {
        g().e();
        return cm_2.a_2.a;
    }

    @Override
    public final void k() {
        eventBus.a(this);
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        // After this call, each lt.a_2 event on the bus leads to refresh on the UI thread.
        ModeChangeSubscriber.register(eventBus, this);
    }

    @Override
    public final void a() {
        try (com.google.android.libraries.navigation.internal.oa.e_2 trace = com.google.android.libraries.navigation.internal.oa.d_2.a("SharedGuidedNavViewModelImpl.onHostStarted()")) {
            // Each collaborator can be absent, so each one is null-checked and skipped when
            // missing; b() mirrors this with the matching stop calls.
            com.google.android.libraries.navigation.internal.ij.b_2 errorReporter = navState.a;
            if (errorReporter != null) {
                errorReporter.a();
            }
            com.google.android.libraries.navigation.internal.ia.a_2 roadDataMarker = navState.q();
            if (roadDataMarker != null) {
                roadDataMarker.a();
            }
            i_2 locationMarker = navState.b.b;
            if (locationMarker != null) {
                locationMarker.a();
            }
        }
    }

    @Override
    public final void b() {
        com.google.android.libraries.navigation.internal.ij.b_2 errorReporter = this.navState.a;
        if (errorReporter != null) {
            errorReporter.b();
        }

        com.google.android.libraries.navigation.internal.ia.a_2 roadDataMarker = this.navState.q();
        if (roadDataMarker != null) {
            roadDataMarker.b();
        }

        i_2 locationMarker = this.navState.b.b;
        if (locationMarker != null) {
            locationMarker.b();
        }

    }

    public final synchronized void notifyListeners() {
        // Each listener is submitted separately rather than run inline. Holding the lock while
        // submitting stops another thread's add or remove from changing the list mid-loop.
        for (Runnable listener : listeners) {
            executor.execute(listener);
        }
    }

    @Override
    public void a(com.google.android.libraries.navigation.internal.iu.a_2 currentState, com.google.android.libraries.navigation.internal.iu.a_2 previousNavState) {
        // The previous state is ignored, and this path always forces a presenter update.
        applyFragmentState(currentState, true);
    }

    private final void applyFragmentState(com.google.android.libraries.navigation.internal.iu.a_2 navState, boolean forceUpdate) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 trace = com.google.android.libraries.navigation.internal.oa.d_2.a("SharedGuidedNavViewModelImpl.onFragmentStateChanged")) {
            o_2 guidance = navState.m;
            // Without guidance data, only navState.g() runs: flags, text and route keep their last
            // values, and listeners are not notified from here.
            if (guidance == null) {
                this.navState.g();
            } else {
                this.following = navState.c.a == com.google.android.libraries.navigation.internal.ie.a_2.FOLLOWING;
                this.ready = navState.n;
                this.guiding = guidance.l.b();
                this.idle = guidance.i;
                // Order matters: navState and the presenter take the new state before updateText
                // reads presenter text. updateRoute runs before notifyListeners, so listeners see
                // the new route.
                this.navState.a(navState);
                if (this.host != null) {
                    throw new NoSuchMethodError();
                }
                this.statusPresenter.a(navState, this.navState.f, forceUpdate, this);
                this.updateText(guidance);
                this.updateRoute(navState);
                this.notifyListeners();
            }
        }
    }

    @Override
    public final void a(Configuration newConfig) {
        this.notifyListeners();
    }

    private final void updateText(o_2 navState) {
        // headline keeps the previous title object when mergeText finds the same text and colours,
        // and otherwise takes the presenter's new text.
        CharSequence headline = mergeText(this.title, this.statusPresenter.a.a());
        com.google.android.libraries.navigation.internal.vf.a_2 remaining = navState.l.c();
        // Assigns stepIndex as a side effect; -1 here, like -1 meters or a null headline, clears
        // the texts below.
        int currentStep = this.stepIndex = remaining.b();
        int meters = remaining.h;
        // In this branch, a distanceText of "2 km" and etaText of "14:05" give summaryText "2 km
        // •  14:05", and detailText gets the headline followed by that summary.
        if (currentStep != -1 && meters != -1 && headline != null) {
            this.distanceText = this.distanceFormatter.a(meters, remaining.a.F, true, true);
            long etaEpochSeconds = this.stepIndex + this.clock.a() / 1000L;
            String etaText = this.formatEta(this.context, etaEpochSeconds, remaining.a.i(), remaining.a.j());
            this.timeText = etaText;
            this.summaryText = this.distanceText + "  •  " + etaText;
            this.detailText = mergeText(this.detailText, TextUtils.concat(headline, "  •  ", this.summaryText));
            this.title = headline;
        } else {
            // title is not cleared here and keeps its last headline.
            this.distanceText = null;
            this.timeText = null;
            this.summaryText = null;
            this.detailText = null;
        }

        // Both lines are recomputed on every call, whichever branch ran above; each is the header
        // title followed by a different string resource.
        CharSequence headerTitle = this.statusPresenter.c();

        this.firstLine = (new com.google.android.libraries.navigation.internal.om.c_2(this.context)).a(headerTitle).a(this.context.getString(h_2.a)).toString();
        this.secondLine = (new com.google.android.libraries.navigation.internal.om.c_2(this.context)).a(headerTitle).a(this.context.getString(h_2.b)).toString();
    }

    private final String formatEta(Context context, long epochSeconds, TimeZone timeZone, String formatType) {
        // The formatted text is returned either way; when result.b is false, an ao_2 event is also
        // reported through controller.d().
        m_2.b_2 result = m_2.b_2.a(context, epochSeconds, timeZone, formatType);
        if (!result.b) {
            this.controller.d().a(ao_2.a(com.google.android.libraries.navigation.internal.afw.k.m));
        }
        return result.a.toString();
    }

    // Keeps the existing text unless its content or foreground colours differ.
    private static CharSequence mergeText(CharSequence existing, CharSequence updated) {
        // Either side null returns updated, so a null update clears the text. Different text
        // returns updated. With identical text, spans are compared by position: a count mismatch
        // returns updated. Only index pairs where both spans are ForegroundColorSpan compare
        // colours. Example: "Main St" in red against "Main St" in red returns existing, and
        // against blue returns updated.
        if (existing == null || updated == null) {
            return updated;
        }
        if (!existing.toString().contentEquals(updated)) {
            return updated;
        }
        if (existing instanceof Spanned && updated instanceof Spanned) {
            CharacterStyle[] existingSpans = ((Spanned) existing).getSpans(0, existing.length(), CharacterStyle.class);
            CharacterStyle[] updatedSpans = ((Spanned) updated).getSpans(0, updated.length(), CharacterStyle.class);
            if (existingSpans.length != updatedSpans.length) {
                return updated;
            }
            for (int index = 0; index < existingSpans.length; index++) {
                CharacterStyle left = existingSpans[index];
                if (left.getUnderlying() instanceof ForegroundColorSpan) {
                    if (updatedSpans[index].getUnderlying() instanceof ForegroundColorSpan) {

                        ForegroundColorSpan fcsLeft = (ForegroundColorSpan) left.getUnderlying();
                        ForegroundColorSpan fcsRight = (ForegroundColorSpan) updatedSpans[index].getUnderlying();

                        if (fcsLeft.getForegroundColor() != fcsRight.getForegroundColor()) {
                            return updated;
                        }
                    }
                }
            }
        }
        return existing;
    }

    private final void updateRoute(com.google.android.libraries.navigation.internal.iu.a_2 navState) {
        com.google.android.libraries.navigation.internal.iv.e_2 target;
        com.google.android.libraries.navigation.internal.wo.af_2 newRoute = navState.b;
        com.google.android.libraries.navigation.internal.jb.d_2 current = this.route;
        // The route is rebuilt only when the wrapped route differs by reference; null to null
        // leaves everything untouched.
        if ((current == null ? null : current.a()) != newRoute) {
            target = this.navState;
            // navState.c records whether a route is present.
            target.c = newRoute != null;
            if (newRoute == null) {
                current = null;
            } else {
                // Passing an IndexProvider lets the new wrapper read stepIndex live, not a
                // snapshot.
                current = this.routeFactory.a(newRoute, new IndexProvider(this));
            }

            this.route = current;
            target = this.navState;
            if (current != null) {
                // w() is called once on each newly built wrapper.
                current.w();
                target = this.navState;
            }

            // Runs after every route change, including a change to no route.
            target.d = false;
            this.g().d();
        }

    }

    @Override
    public final Boolean c() {
        // Reflects the n flag copied from the last fragment state that carried guidance data.
        return this.ready;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.jb.d_2 f() {
        return this.route;
    }


    @Override
    public final CharSequence getTitle() {
        return this.title;
    }

    @Override
    public final String getSummaryText() {
        return this.summaryText;
    }

    @Override
    public final CharSequence getDetailText() {
        return this.detailText;
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.placeholderText();
    }

    @Override
    public final com.google.android.libraries.navigation.internal.ix.f_2 getStatusPresenter() {
        return this.statusPresenter;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.xh.GuidedNavFlags getFlags() {
        return this.flags;
    }

    /**
     * True once updateRoute has built a wrapper, and false again after the route goes away.
     */
    public final Boolean hasRoute() {
        return this.route != null;
    }

    /**
     * Reached from ModeChangeSubscriber for each lt.a_2 event.
     */
    public final void refresh() {
        this.navState.h();
    }

    /**
     * Carries the n_2 value that the constructor hands to the status presenter.
     */
    public static final class Args {
        public final n_2 args;

        public Args(n_2 args) {
            this.args = args;
        }
    }
}
