/*
 * Manages the map-control views inside one RelativeLayout. It binds a primary control, finds the
 * header, footer, overlay container, compass container and compass button, and keeps a compass
 * control bound to the current target. It also rebuilds an overlay from the settings object and
 * computes the part of the map left free by insets, header, footer and overlay. Many methods read
 * the settings field with no null check, so findViews, then setSettings, must run before the
 * others. Custom controls go into one of three containers and slide in or out with an animation.
 */
package com.google.android.libraries.navigation.internal.compasscontrol;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.libraries.geo.mapcore.internal.ui.CompassButtonView;
import com.google.android.libraries.navigation.CustomControlPosition;
import com.google.android.libraries.navigation.internal.viewbinding.ci_2;

public class MapControlsManager implements com.google.android.libraries.navigation.internal.xd.f_2 {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/ye/aa");
    private final Context context;
    public final com.google.android.libraries.navigation.internal.ta.ar uiFactory;
    private final com.google.android.libraries.navigation.internal.oy.l_2 controlFactory;
    private final RelativeLayout layout;
    private final com.google.android.libraries.navigation.internal.vh.b_2 mapView;
    /**
     * Null until setSettings runs; it is dereferenced directly by bounds, overlay, target and
     * activation calls.
     */
    public bd_2 settings;
    /**
     * Target whose compass is bound, or null when none. Only its id from a() is compared when a
     * new target arrives.
     */
    public com.google.android.libraries.navigation.internal.gq.b_2 currentTarget;
    /**
     * Set by e(), cleared by f(), reported by g(); it moves together with settings.b.
     */
    private boolean active;
    private View headerView;
    private View footerView;
    private ViewGroup overlayContainer;
    private ViewGroup compassContainer;
    public CompassButtonView compassButton;
    /**
     * Assigned only in findViews; setSettings, computeBounds and releaseControls call it without a
     * null check.
     */
    private ci_2<ba_2> primaryControl;
    /**
     * Non-null only while a target is shown; showCompassFor replaces it and clears it.
     */
    private ci_2<com.google.android.libraries.navigation.internal.ox.a_2> compassControl;
    /**
     * The overlay object itself, kept apart from overlayControl (its binding into
     * overlayContainer); refreshOverlay tears down both.
     */
    private com.google.android.libraries.navigation.internal.jb.d_2 overlay;
    private ci_2<com.google.android.libraries.navigation.internal.jb.d_2> overlayControl;

    private final com.google.android.libraries.navigation.internal.ta.an_2 holder;

    private MapControlsManager(Context context,
                               com.google.android.libraries.navigation.internal.ta.ar uiFactory,
                               RelativeLayout layout,
                               com.google.android.libraries.navigation.internal.vh.b_2 mapView,
                               com.google.android.libraries.navigation.internal.oy.l_2 controlFactory) {
        this.holder = new com.google.android.libraries.navigation.internal.ta.an_2();
        this.context = context;
        this.uiFactory = uiFactory;
        this.layout = layout;
        this.mapView = mapView;
        this.controlFactory = controlFactory;
    }

    /**
     * Tears down the old binding before binding a new one, so compassContainer never holds two
     * compass views. A null target only clears. currentTarget is updated last, on both paths.
     */
    private final void showCompassFor(com.google.android.libraries.navigation.internal.gq.b_2 target) {
        ci_2<com.google.android.libraries.navigation.internal.ox.a_2> prevControl = this.compassControl;
        if (prevControl != null) {
            prevControl.d();
            this.compassControl = null;
            // Empties the container so the next bind into it starts with no stale compass view.
            compassContainer.removeAllViews();
        }
        if (target != null) {
            com.google.android.libraries.navigation.internal.ta.cn_2 binder = uiFactory.e();
            com.google.android.libraries.navigation.internal.ov.a_2 opts = new com.google.android.libraries.navigation.internal.ov.a_2(null);
            ci_2<com.google.android.libraries.navigation.internal.ox.a_2> newBound = binder.a(opts, compassContainer, true);
            this.compassControl = newBound;
            newBound.a(createCompassControl(target));
        }
        currentTarget = target;
    }

    /**
     * The predicate holds this manager and the target's id read once here, not the target object.
     */
    private final com.google.android.libraries.navigation.internal.ox.a_2 createCompassControl(com.google.android.libraries.navigation.internal.gq.b_2 target) {
        long targetId = target.a();
        ActivePredicate activePredicate = new ActivePredicate(this, targetId);
        return controlFactory.a(activePredicate, context, target, true, true, null, null);
    }

    /**
     * Starts from the map's size, u() by v(), and shrinks it. With no map data it returns a 1x1
     * rect at the origin, the same fallback as d().
     */
    private final Rect computeBounds() {
        com.google.android.apps.gmm.renderer.w_2 data = mapView.i();
        if (data == null) {
            return new Rect(0, 0, 1, 1);
        } else {
            int inset = context.getResources().getDimensionPixelOffset(com.google.android.libraries.navigation.internal.q.a_2.c);
            int right = data.u();
            int bottom = data.v();
            int left;
            // The predicate on primaryControl.b() swaps which settings value, e or f, is applied
            // to which side. With width 1080, e=40 and f=0, a true result gives left=0 and
            // right=1040; a false one gives left=40 and right=1080.
            if (com.google.android.libraries.navigation.internal.pw.e_2.a(primaryControl.b())) {
                bd_2 uiSettings = settings;
                left = uiSettings.f;
                bd_2 uiSettings2 = settings;
                right -= uiSettings2.e;
            } else {
                bd_2 uiSettings3 = settings;
                left = uiSettings3.e;
                bd_2 uiSettings4 = settings;
                right -= uiSettings4.f;
            }
            bd_2 uiSettings5 = settings;
            int top = uiSettings5.k().intValue();
            bd_2 uiSettings6 = settings;
            bottom -= uiSettings6.m().intValue();
            Rect insetRect = new Rect(left, top, right, bottom);
            // max and min mean the header, footer or overlay can only tighten the rect, never
            // loosen an inset already taken from settings.
            if (headerView.isShown()) {
                insetRect.top = Math.max(insetRect.top, headerView.getBottom());
            }
            if (footerView.isShown()) {
                insetRect.bottom = Math.min(insetRect.bottom, footerView.getTop());
            }
            // An overlay container whose top is 0 is skipped. Otherwise min would pull the bottom
            // edge up to 0.
            if (overlayControl != null && overlayContainer.getTop() != 0) {
                insetRect.bottom = Math.min(insetRect.bottom, overlayContainer.getTop());
            }
            // Shrinks all four sides by the dimension. Example: (40,120,1080,1800) with an inset
            // of 16 becomes (56,136,1064,1784).
            insetRect.inset(inset, inset);
            return insetRect;
        }
    }

    /**
     * primaryControl is set only by findViews, so that must run first. The header height is read
     * in a post, after the next layout pass, so it is not read before measuring. The lambda reads
     * this.settings when it runs, so a later setSettings call gets the height instead, if its
     * settings have a header callback.
     */
    public final void setSettings(bd_2 uiSettings) {
        this.settings = uiSettings;
        if (headerView != null && uiSettings.b() != null) {
            headerView.post(() -> {
                bd_2 current = this.settings;
                if (current.b() != null) {
                    current.b().b(headerView.getMeasuredHeight());
                }
            });
        }
        primaryControl.a(this.settings);
        com.google.android.libraries.navigation.internal.ta.cw.a(this.settings);
    }

    /**
     * Binds the primary control into the layout first; the remaining views are then looked up by
     * the af_2 ids. headerView found here is also used by the hide animation in addCustomControl.
     */
    public final void findViews() {
        com.google.android.libraries.navigation.internal.ta.cn_2 binder = uiFactory.e();
        com.google.android.libraries.navigation.internal.ta.ax viewFinder = uiFactory.c();
        primaryControl = binder.a(new af_2(), layout, true);
        headerView = viewFinder.a(layout, af_2.b);
        footerView = viewFinder.a(layout, af_2.c);
        overlayContainer = com.google.android.libraries.navigation.internal.ta.cw.a(
                layout, af_2.e, ViewGroup.class);
        compassContainer = com.google.android.libraries.navigation.internal.ta.cw.a(
                layout, af_2.d, ViewGroup.class);
        compassButton = com.google.android.libraries.navigation.internal.ta.cw.a(
                layout, af_2.a, CompassButtonView.class);
    }

    /**
     * Calls d() on each binding that exists. Unlike showCompassFor and refreshOverlay, it leaves
     * the fields set and the containers filled.
     */
    public final void releaseControls() {
        primaryControl.d();
        ci_2<com.google.android.libraries.navigation.internal.ox.a_2> compassBinding = compassControl;
        if (compassBinding != null) {
            compassBinding.d();
        }
        ci_2<com.google.android.libraries.navigation.internal.jb.d_2> overlayBinding = overlayControl;
        if (overlayBinding != null) {
            overlayBinding.d();
        }
    }

    /**
     * Always discards the current overlay and its binding first. A new one is built only when
     * settings.d is set and settings.a.f() returns non-null; otherwise no overlay remains.
     */
    public final void refreshOverlay() {
        com.google.android.libraries.navigation.internal.jb.d_2 existing = overlay;
        if (existing != null) {
            existing.h();
            overlay = null;
        }
        ci_2<com.google.android.libraries.navigation.internal.jb.d_2> overlayBinding = overlayControl;
        if (overlayBinding != null) {
            overlayBinding.d();
            overlayControl = null;
            overlayContainer.removeAllViews();
        }
        bd_2 uiSettings = settings;
        if (uiSettings.d) {
            com.google.android.libraries.navigation.internal.jb.d_2 newOverlay = uiSettings.a.f();
            overlay = newOverlay;
            if (newOverlay != null) {
                bd_2 uiSettings2 = settings;
                // Passes the same e, f and m() values that computeBounds uses for the side and
                // bottom insets.
                newOverlay.a(uiSettings2.e, uiSettings2.f, uiSettings2.m().intValue());
                com.google.android.libraries.navigation.internal.ta.cn_2 binder = uiFactory.e();
                com.google.android.libraries.navigation.internal.iz.bo_2 opts = new com.google.android.libraries.navigation.internal.iz.bo_2();
                ci_2<com.google.android.libraries.navigation.internal.jb.d_2> binding = binder.a(opts, overlayContainer, true);
                overlayControl = binding;
                // The overlay is attached to its binding before c() is called on it.
                binding.a(overlay);
                overlay.c();
            }
        }
        // Runs on every path, as it does after each settings change in setSettings, e() and f().
        com.google.android.libraries.navigation.internal.ta.cw.a(settings);
    }

    @Override
    public final Rect[] c() {
        // A one-element array holding the same rect that b() returns.
        return new Rect[]{computeBounds()};
    }

    @Override
    public final boolean a() {
        com.google.android.libraries.navigation.internal.vh.b_2 mapView = this.mapView;
        // False when there is no map view; otherwise the map view's l() decides.
        return mapView != null && mapView.l();
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.gq.b_2 target) {
        com.google.android.libraries.navigation.internal.aat.as.a(target);
        com.google.android.libraries.navigation.internal.gq.b_2 targ = target;
        // Rebinds only when the target's id changes. If the current id is 7, another target with
        // id 7 does nothing; id 8 rebinds the compass and calls g(true).
        if (currentTarget == null || targ.a() != currentTarget.a()) {
            showCompassFor(targ);
            settings.g(true);
        }
    }

    @Override
    public final void h() {
        // Does nothing when no target is bound. Otherwise it reverses a(target): g(false), then
        // the compass is cleared.
        if (currentTarget != null) {
            settings.g(false);
            showCompassFor(null);
        }
    }

    @Override
    public final boolean i() {
        return Boolean.valueOf(settings.c);
    }

    @Override
    public final void a(int left, int top, int right, int bottom) {
        settings.a(left, top, right, bottom);
    }

    @Override
    public final Rect b() {
        return computeBounds();
    }

    @Override
    public final Point d() {
        // Map size in pixels, or 1x1 when there is no map data.
        com.google.android.apps.gmm.renderer.w_2 data = mapView.i();
        if (data == null) {
            return new Point(1, 1);
        } else {
            return new Point(data.u(), data.v());
        }
    }

    @Override
    public final void e() {
        // Sets the flag before settings.b is updated and pushed. f() clears it only after pushing.
        active = true;
        bd_2 uiSettings = settings;
        uiSettings.b = true;
        com.google.android.libraries.navigation.internal.ta.cw.a(uiSettings);
    }

    @Override
    public final void f() {
        bd_2 uiSettings = settings;
        uiSettings.b = false;
        com.google.android.libraries.navigation.internal.ta.cw.a(uiSettings);
        active = false;
    }

    @Override
    public final boolean g() {
        return active;
    }

    @Override
    public final void j() {
        com.google.android.libraries.navigation.internal.ta.cw.a(settings);
    }

    public void addCustomControl(View control, CustomControlPosition position) {
        // A control that already has a parent is logged at level 6 (Android's error level) and
        // rejected without changes.
        if (control != null && control.getParent() != null) {
            com.google.android.libraries.navigation.internal.ob.p_2.a(6, "Error: Custom control already has a parent view.");
            return;
        }

        com.google.android.libraries.navigation.internal.ta.bu container = null;

        // Sign of the vertical slide used when showing or hiding the control.
        int landscapeMultiplier = 1;
        // Ordinals 0, 1 and 2 pick containers f, g and h. Ordinal 2 is skipped entirely in
        // landscape, and its slide uses a negative sign.
        int id = position.ordinal();
        if (id == 0) {
            container = af_2.f;
        } else if (id == 1) {
            container = af_2.g;
        } else if (id == 2) {
            if (isLandscape()) {
                return;
            }

            landscapeMultiplier = -1;
            container = af_2.h;
        }

        ViewGroup controlContainer = (ViewGroup) uiFactory.c().a(layout, container);
        if (controlContainer == null) {
            return;
        }

        // A non-null control is shown with a slide-in; a null control slides the container out.
        if (control != null) {
            // Replaces any earlier control, so the container holds one custom control.
            controlContainer.removeAllViews();
            controlContainer.addView(control);
            if (position == CustomControlPosition.SECONDARY_HEADER) {
                com.google.android.libraries.navigation.internal.aat.as.a(settings);
                settings.a(Boolean.TRUE);
            }

            // A container that is not visible keeps the new control but gets no animation.
            if (controlContainer.getVisibility() != View.VISIBLE) {
                return;
            }

            // Hidden until the posted task runs, because its measured height is only known after
            // layout.
            controlContainer.setVisibility(View.INVISIBLE);
            // An effectively final copy is needed because landscapeMultiplier is reassigned above
            // and cannot be captured by the lambda.
            int multiplier = landscapeMultiplier;
            controlContainer.post(() -> {
                // Starts one full height away and slides to 0 after a 500 ms delay over 330 ms.
                // With a height of 120, a sign of 1 starts at +120 and a sign of -1 starts at
                // -120.
                controlContainer.setTranslationY(multiplier * controlContainer.getMeasuredHeight());
                controlContainer
                        .animate()
                        .setStartDelay((long) 500)
                        .setInterpolator(com.google.android.libraries.navigation.internal.ay.b_2.a)
                        .setDuration((long) 330)
                        .translationY((float) 0)
                        .setListener(new ControlShowListener(controlContainer))
                        .start();
            });
            return;
        }

        // Slides by the container height plus the header height. For example, 120 + 200 moves it
        // 320 px in the sign's direction. ControlHideListener receives this manager, the container
        // and the position.
        controlContainer
                .animate()
                .setInterpolator(com.google.android.libraries.navigation.internal.ay.b_2.a)
                .setDuration((long) 330)
                .translationY(landscapeMultiplier * (controlContainer.getMeasuredHeight() + headerView.getMeasuredHeight()))
                .setListener(new ControlHideListener(this, controlContainer, position))
                .start();
    }

    private final boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Builds the UI factory from the context, a new aw, the route callback, the settings store and
     * the attachment. It does not call findViews or setSettings; the caller must.
     */
    public static MapControlsManager create(Context context,
                                            com.google.android.libraries.navigation.internal.pm.l_2 routeCallback,
                                            com.google.android.libraries.navigation.internal.nq.d_2 settingsStore,
                                            RelativeLayout container,
                                            com.google.android.libraries.navigation.internal.vh.b_2 mapView,
                                            com.google.android.libraries.navigation.internal.bd.a_2.a_3 attachment,
                                            com.google.android.libraries.navigation.internal.oy.l_2 controlFactory) {

        com.google.android.libraries.navigation.internal.uy.a_2 uiFactory =
                new com.google.android.libraries.navigation.internal.uy.a_2(
                        context,
                        new com.google.android.libraries.navigation.internal.ta.aw(),
                        routeCallback,
                        settingsStore,
                        attachment
                );

        return new MapControlsManager(
                context,
                uiFactory,
                container,
                mapView,
                controlFactory
        );
    }

    public void refreshCompass() {
        // Needs findViews first for compassButton. It passes the map view's i() and j() unchanged.
        compassButton.a(mapView.i(), mapView.j());
    }

    /**
     * Gives every Animator.AnimatorListener callback an empty body, so an instance ignores all
     * animation events.
     */
    static class NoOpAnimatorListener implements Animator.AnimatorListener {
        NoOpAnimatorListener() {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }
}
