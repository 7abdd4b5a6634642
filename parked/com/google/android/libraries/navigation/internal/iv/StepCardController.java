/*
 * Keeps the list of step cards for the remaining route steps and reacts when the user selects or
 * swipes to a step. onNavigationStateChanged is the main entry point: it stores the new state,
 * route result and current step, then either updates the existing cards in place or rebuilds them
 * through the step card factory. Selection then flows back in through the swipe and pager
 * callbacks, which forward the chosen step to the presenter and may ask the guidance provider for
 * fresh guidance. navigationState, currentStep and the two card lists are shared by all of these
 * paths, so card rebuilding must follow a state update.
 */
package com.google.android.libraries.navigation.internal.iv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.apps.gmm.navigation.ui.guidednav.views.SwipeableHeaderView;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.abw.ap;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.aer.af_2;
import com.google.android.libraries.navigation.internal.directions3.am_2;
import com.google.android.libraries.navigation.internal.r.d_2;
import com.google.android.libraries.navigation.internal.viewbinding.ai_2;
import com.google.android.libraries.navigation.internal.viewbinding.an_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cw;
import com.google.android.libraries.navigation.internal.wo.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class StepCardController implements com.google.android.apps.gmm.base.views.viewpager.e_2, SwipeableHeaderView.c_2,
      com.google.android.libraries.navigation.internal.bn.a_2,
      com.google.android.libraries.navigation.internal.ix.e_2,
      com.google.android.libraries.navigation.internal.ix.g_2 {
   /**
    * Logger keyed by this class's path string.
    */
   public static final com.google.android.libraries.navigation.internal.aax.b_2 LOG = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/iv/e");
   private boolean showAllSteps;
   /**
    * Card the user currently has selected; rebuildStepCards clears it and updateSelectedStep sets
    * it again from the navigation state.
    */
   private com.google.android.libraries.navigation.internal.iv.a_2 stepCard;
   private String headerText;
   /**
    * Index set by b(int) and handed to each card on the next rebuild; it has no effect on cards
    * that already exist.
    */
   private int stepIndex;
   public boolean updatesEnabled;
   public boolean pendingSelection;
   /**
    * Passed to every new card through as.a, so a change only reaches cards built afterwards.
    */
   public Runnable pendingAction;
   private com.google.android.libraries.navigation.internal.iu.a_2 navigationState;
   private com.google.android.libraries.navigation.internal.vf.a_2 routeResult;
   private am_2 currentStep;
   /**
    * Holder shared with stepDetailsView, which the constructor binds to it together with the
    * context.
    */
   private final com.google.android.libraries.navigation.internal.x.a_2 stateHolder = new com.google.android.libraries.navigation.internal.x.a_2();
   public List<com.google.android.libraries.navigation.internal.iv.a_2> allStepCards;
   /**
    * Both lists start as the same ea_2.g() list. After a rebuild, visibleStepCards is either
    * allStepCards itself or a subList view of its prefix, so the two share storage.
    */
   private List<com.google.android.libraries.navigation.internal.iv.a_2> visibleStepCards = allStepCards = ea_2.g();
   private final com.google.android.libraries.navigation.internal.io.a_2 featureGate;
   private final com.google.android.libraries.navigation.internal.io.b_2 presenter;
   private final Context context;
   private final com.google.android.libraries.navigation.internal.iv.b_2 stepCardFactory;
   private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.vp.a_2> guidanceProvider;
   private final Executor ioExecutor;
   private final k legacyAdapter;
   private final com.google.android.libraries.navigation.internal.ij.g_2 headerStateFactory;
   private final com.google.android.libraries.navigation.internal.hz.a_2 navigationInfoProvider;
   private final com.google.android.libraries.navigation.internal.hx.a_2 trafficFeature;
   private final com.google.android.libraries.navigation.internal.px.a_2 featureFlags;
   private final com.google.android.libraries.navigation.internal.mp.e_2 configProvider;
   private final an_2 viewUpdater;
   private final com.google.android.libraries.navigation.internal.lz.e_2 eventBus;
   private final d_2 accessibilityHelper;
   private final boolean hasTrafficFeature;
   private final boolean isLargeScreen;
   private final boolean isDriving;
   private com.google.android.libraries.navigation.internal.ij.h_2 headerState;
   public final com.google.android.libraries.navigation.internal.ij.b_2 headerView;
   public final com.google.android.libraries.navigation.internal.ij.f_2 stepDetailsView;
   private final com.google.android.libraries.navigation.internal.xc.a_2 visibilityTracker;
   private final com.google.android.libraries.navigation.internal.wz.a_2 loggingHelper;

   /**
    * Public entry point that delegates to the private constructor, passing null for the header and
    * details controllers, session provider, state provider, legacy adapter, info provider, traffic
    * feature, feature flags, alert provider, account store, traffic option, header state factory
    * and header listener, and d_2.a as the accessibility helper. The private constructor and later
    * methods null-check these before use.
    */
   public StepCardController(com.google.android.libraries.navigation.internal.io.a_2 featureGate,
         com.google.android.libraries.navigation.internal.io.b_2 presenter, Context context,
         com.google.android.libraries.navigation.internal.ij.c_2 headerController,
         com.google.android.libraries.navigation.internal.ij.j_2 detailsController,
         com.google.android.libraries.navigation.internal.hj.a_2 sessionProvider,
         com.google.android.libraries.navigation.internal.vp.k guidanceController,
         com.google.android.libraries.navigation.internal.iv.b_2 stepCardFactory,
         com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.qn.a_2> stateProvider,
         com.google.android.libraries.navigation.internal.mp.e_2 configProvider,
         com.google.android.libraries.navigation.internal.lz.e_2 eventBus,
         com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.vp.a_2> guidanceProvider,
         Executor executor, k legacyAdapter, com.google.android.libraries.navigation.internal.lq.b_2 stateMonitor,
         com.google.android.libraries.navigation.internal.hz.a_2 navigationInfoProvider,
         com.google.android.libraries.navigation.internal.hx.a_2 trafficFeature,
         com.google.android.libraries.navigation.internal.px.a_2 featureFlags,
         com.google.android.libraries.navigation.internal.ic.a_2 alertProvider,
         com.google.android.libraries.navigation.internal.eu.a_2 accountStore,
         com.google.android.libraries.navigation.internal.tq.h_2 trafficOption,
         com.google.android.libraries.navigation.internal.ij.g_2 headerStateFactory,
         com.google.android.libraries.navigation.internal.ij.e_2 headerListener, an_2 viewUpdater,
         com.google.android.libraries.navigation.internal.it.d_2 stageHelper) {
      this(featureGate, presenter, context, null, null, null, guidanceController, stepCardFactory, null, configProvider, eventBus,
            guidanceProvider, executor, null, stateMonitor, null, null, null, null, null, null, null, null, viewUpdater, stageHelper,
            d_2.a);
   }

   /**
    * Compares by identity: true only when the first visible card wraps the very same step object
    * as currentStep. An empty list yields false, which makes onNavigationStateChanged rebuild.
    */
   private boolean hasCurrentStep() {
      return !this.visibleStepCards.isEmpty() && this.visibleStepCards.get(0).a == this.currentStep;
   }

   /**
    * Keeps the current selection if it already wraps the state's step o; otherwise picks the first
    * visible card whose step is identical. If no card matches, stepCard keeps its previous value,
    * which is null right after a rebuild.
    */
   private void updateSelectedStep() {
      com.google.android.libraries.navigation.internal.iu.a_2 state = this.navigationState;
      if (state == null) {
         return;
      }
      am_2 step = state.o;
      com.google.android.libraries.navigation.internal.iv.a_2 selected = this.stepCard;
      if (selected != null && selected.a == step) {
         return;
      }
      for (com.google.android.libraries.navigation.internal.iv.a_2 card : this.visibleStepCards) {
         if (card.a == step) {
            this.stepCard = card;
            break;
         }
      }
   }

   private cm_2.a_2 stopGuidance() {
      if (this.isGuidanceActive()) {
         this.presenter.e();
         this.presenter.e_();
         this.eventBus.a(new com.google.android.libraries.navigation.internal.im.g_2(true));
      }
      return cm_2.a_2.a;
   }

   @Override
   public final Boolean a() {
      return Boolean.FALSE;
   }

   @Override
   public final Boolean b() {
      return false;
   }

   public final Boolean isGuidanceActive() {
      return false;
   }

   /**
    * True only when a header text is set, a navigation state exists and that state's c() is false.
    * Since iu.a_2 is assigned to an ii.d_2 variable, the state is read through that supertype.
    */
   @Override
   public final Boolean d() {
      com.google.android.libraries.navigation.internal.ii.d_2 state;
      boolean hasPendingMessage;
      if (this.headerText != null && (state = this.navigationState) != null && !state.c()) {
         hasPendingMessage = true;
      } else {
         hasPendingMessage = false;
      }
      return hasPendingMessage;
   }

   /**
    * Replaces both lists with fresh ea_2.g() lists and drops the selection and current step. The
    * route result and navigation state are left in place.
    */
   public final void reset() {
      this.visibleStepCards = ea_2.g();
      this.allStepCards = ea_2.g();
      this.stepCard = null;
      this.currentStep = null;
   }

   /**
    * Does nothing until both a navigation state and a route result are known. Cards start at the
    * current step's index h, or at 0 when there is no current step. For example, with 10 route
    * steps and h = 3, seven cards are built for steps 3 to 9.
    */
   public final void rebuildStepCards() {
      if (this.navigationState != null && this.routeResult != null) {
         List<com.google.android.libraries.navigation.internal.iv.a_2> cards = new ArrayList<>();
         am_2 step = this.currentStep;
         int startIndex;
         if (step == null) {
            startIndex = 0;
         } else {
            startIndex = step.h;
         }

         List steps = ea_2.a(this.routeResult.a.h);
         List<com.google.android.libraries.navigation.internal.iv.a_2> previousCards = this.visibleStepCards;
         // The old first card is kept only when there was a current step and a non-empty list. It
         // is handed to the factory for the first new card alone, so that card can carry over from
         // its predecessor.
         com.google.android.libraries.navigation.internal.ix.a_2 previousFirstCard = previousCards != null && this.currentStep != null
               && !previousCards.isEmpty() ? this.visibleStepCards.get(0) : null;

         for (int index = startIndex; index < steps.size(); ++index) {
            am_2 routeStep = (am_2) steps.get(index);
            StepUpdateTask updateTask = new StepUpdateTask(this, routeStep);
            com.google.android.libraries.navigation.internal.iv.b_2 factory = this.stepCardFactory;
            com.google.android.libraries.navigation.internal.iu.a_2 state = this.navigationState;
            boolean rerouting = state.n;
            // Evaluated later by the card, not now, so it reads whatever details session
            // stepDetailsView holds at call time.
            Callable callable = () -> {
               com.google.android.libraries.navigation.internal.bl.a_2 session = this.stepDetailsView.a;
               return session != null && session.n();
            };
            boolean showHeader = this.p();
            boolean hasHeaderText = !TextUtils.isEmpty(this.headerText);
            com.google.android.libraries.navigation.internal.ix.a_2 reusedCard = index == startIndex ? previousFirstCard : null;
            cards.add(factory.a(routeStep, state, this, rerouting, callable, showHeader, hasHeaderText, reusedCard, updateTask,
                  as.a(this.pendingAction), false, this.showAllSteps, false, this.stepIndex));
         }

         this.allStepCards = cards;
         // With the state's a flag set, the seven cards in the example above yield six visible
         // ones as a subList view. Otherwise all cards are visible.
         if (this.navigationState.a) {
            // Only the first six cards are visible in this mode.
            int visibleCount = Math.min(cards.size(), 6);
            this.visibleStepCards = this.allStepCards.subList(0, visibleCount);
         } else {
            this.visibleStepCards = cards;
         }

         // Cleared because the old card object is no longer in the list; callers follow with
         // updateSelectedStep to pick the matching new card.
         this.stepCard = null;
      }
   }

   @Override
   public final Boolean n() {
      com.google.android.libraries.navigation.internal.iu.a_2 state = this.navigationState;
      // Reads the state's n flag, the same value passed to the factory as rerouting; it is false
      // before any state arrives.
      return state != null && state.n;
   }

   @Override
   public final com.google.android.libraries.navigation.internal.ik.g_2 o() {
      // The headerState field is only ever set to null in this class, so this returns null unless
      // another writer sets it.
      if (this.headerState == null) {
         if (this.p() && this.headerStateFactory != null) {
            throw new NoSuchMethodError();
         }
         this.headerState = null;
      }
      return this.headerState;
   }

   @Override
   public final Boolean p() {
      // The header check applies only when isDriving is set, a traffic feature is present and
      // reports a() false, and feature flags exist; every other case returns FALSE.
      if (this.isDriving && this.trafficFeature != null && !com.google.android.libraries.navigation.internal.hx.a_2.a()
            && this.featureFlags != null) {
         if (this.hasVisibilityTracker()) {
            return Boolean.FALSE;
         }

         // Context checks come first. A visibility tracker forces FALSE, while ai_2.b being false
         // or a travel mode other than DRIVE forces TRUE before any flag is read.
         if (!ai_2.b(this.context)) {
            return Boolean.TRUE;
         }

         com.google.android.libraries.navigation.internal.iu.a_2 state = this.navigationState;
         if (state != null && !af_2.DRIVE.equals(state.f())) {
            return Boolean.TRUE;
         }

         // The flag future may still be pending. In that case the view is refreshed through cw.a
         // on ioExecutor once a value arrives, a failure is ignored, and FALSE is returned for
         // now.
         bb_2 future = this.featureFlags.b();
         if (!future.isDone()) {
            // Refresh the view once the flag value is known.
            ap.a(future, new com.google.android.libraries.navigation.internal.abw.am_2() {
               private final void refreshView() {
                  an_2 updater = StepCardController.this.viewUpdater;
                  cw.a(StepCardController.this);
               }

               @Override
               public void a(Object result) {
                  this.refreshView();
               }

               @Override
               public void a(Throwable error) {
               }
            }, this.ioExecutor);
            return Boolean.FALSE;
         }

         // Once done, a cancelled future or a false flag value yields TRUE, and a true flag yields
         // FALSE.
         return future.isCancelled() || !(Boolean) ap.b(future);
      }

      return Boolean.FALSE;
   }

   @Override
   public final com.google.android.libraries.navigation.internal.ia.a_2 q() {
      // Info comes from navigationInfoProvider only when p() holds and a provider was supplied;
      // otherwise null.
      if (this.p()) {
         com.google.android.libraries.navigation.internal.hz.a_2 infoProvider = this.navigationInfoProvider;
         if (infoProvider != null) {
            return infoProvider.a();
         }
      }

      return null;
   }

   @Override
   public final Boolean r() {
      if (this.legacyAdapter != null) {
         throw new NoSuchMethodError();
      }
      return Boolean.FALSE;
   }

   /**
    * Reads navigationState without using it and always returns cm_2.a_2.a.
    */
   public final cm_2.a_2 getHeaderState() {
      com.google.android.libraries.navigation.internal.iu.a_2 state = this.navigationState;
      return cm_2.a_2.a;
   }

   @Override
   public final Boolean v() {
      // FALSE when no details view is attached; otherwise the answer comes from the details view's
      // v().a().
      com.google.android.libraries.navigation.internal.ik.b_2 details = this.stepDetailsView.a;
      if (details == null) {
         return Boolean.FALSE;
      }
      return details.v().a();
   }

   @Override
   public final cm_2.a_2 w() {
      // Calls e() on the details view's v() when one is attached, and returns cm_2.a_2.a either
      // way.
      com.google.android.libraries.navigation.internal.ik.b_2 details = this.stepDetailsView.a;
      if (details != null) {
         details.v().e();
      }

      return cm_2.a_2.a;
   }

   private StepCardController(com.google.android.libraries.navigation.internal.io.a_2 featureGate,
         com.google.android.libraries.navigation.internal.io.b_2 presenter, Context context,
         com.google.android.libraries.navigation.internal.ij.c_2 headerController,
         com.google.android.libraries.navigation.internal.ij.j_2 detailsController,
         com.google.android.libraries.navigation.internal.hj.a_2 sessionProvider,
         com.google.android.libraries.navigation.internal.vp.k guidanceController,
         com.google.android.libraries.navigation.internal.iv.b_2 stepCardFactory,
         com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.qn.a_2> stateProvider,
         com.google.android.libraries.navigation.internal.mp.e_2 configProvider,
         com.google.android.libraries.navigation.internal.lz.e_2 eventBus,
         com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.vp.a_2> guidanceProvider,
         Executor executor, k legacyAdapter, com.google.android.libraries.navigation.internal.lq.b_2 stateMonitor,
         com.google.android.libraries.navigation.internal.hz.a_2 navigationInfoProvider,
         com.google.android.libraries.navigation.internal.hx.a_2 trafficFeature,
         com.google.android.libraries.navigation.internal.px.a_2 featureFlags,
         com.google.android.libraries.navigation.internal.ic.a_2 alertProvider,
         com.google.android.libraries.navigation.internal.eu.a_2 accountStore,
         com.google.android.libraries.navigation.internal.tq.h_2 trafficOption,
         com.google.android.libraries.navigation.internal.ij.g_2 headerStateFactory,
         com.google.android.libraries.navigation.internal.ij.e_2 headerListener, an_2 viewUpdater,
         com.google.android.libraries.navigation.internal.it.d_2 stageHelper, d_2 accessibilityHelper) {
      this.featureGate = featureGate;
      this.presenter = presenter;
      this.context = context;
      this.stepCardFactory = stepCardFactory;
      this.guidanceProvider = guidanceProvider;
      this.ioExecutor = executor;
      this.legacyAdapter = legacyAdapter;
      this.headerStateFactory = headerStateFactory;
      this.navigationInfoProvider = navigationInfoProvider;
      this.trafficFeature = trafficFeature;
      this.featureFlags = featureFlags;
      this.configProvider = configProvider;
      this.viewUpdater = viewUpdater;
      this.eventBus = eventBus;
      this.accessibilityHelper = accessibilityHelper;
      // The screen counts as compact when smallestScreenWidthDp is at most 360, the same threshold
      // s() uses. For example, 360 keeps it compact and 411 clears it.
      boolean compactScreen = true;
      // A missing traffic option counts as having the feature.
      this.hasTrafficFeature = trafficOption == null || trafficOption.a();
      if (context.getResources().getConfiguration().smallestScreenWidthDp > 360) {
         compactScreen = false;
      }

      this.isLargeScreen = configProvider.F().m;
      // Every field p() reads is assigned above this point, because the p() calls below run during
      // construction. navigationState is still null here, so the state-dependent checks in p() are
      // skipped.
      this.isDriving = false;
      if (this.p() && headerStateFactory != null) {
         throw new NoSuchMethodError();
      }

      this.headerState = null;
      // headerView is built only when p() holds, and may be null otherwise; y() exposes it as is.
      this.headerView = this.p().booleanValue()
            ? new com.google.android.libraries.navigation.internal.ij.b_2(context, viewUpdater, eventBus, stateProvider, true, compactScreen)
            : null;
      com.google.android.libraries.navigation.internal.bl.a_2 session = sessionProvider != null ? sessionProvider.a().a() : null;
      com.google.android.libraries.navigation.internal.ij.i_2 guidanceInfo = guidanceController != null
            ? new com.google.android.libraries.navigation.internal.ij.i_2(context, viewUpdater, guidanceController) : null;
      com.google.android.libraries.navigation.internal.iu.a_2 state;
      com.google.android.libraries.navigation.internal.ii.d_2 baseState;
      // No navigation state exists yet, so the travel mode and the c.a mode are passed as null.
      // The details view then receives them through later a(...) calls in
      // onNavigationStateChanged.
      this.stepDetailsView = new com.google.android.libraries.navigation.internal.ij.f_2(null, headerController, detailsController, session,
            guidanceInfo, (state = this.navigationState) == null ? null : state.f(),
            (baseState = this.navigationState) == null ? null : baseState.c.a, accountStore, configProvider, viewUpdater, this.p());
      this.stepDetailsView.a(this.stateHolder, context);
      this.visibilityTracker = null;
      this.loggingHelper = null;
   }

   /**
    * Pushes the new state only into the first visible card, the one for the current step.
    */
   private void notifyCurrentStep(com.google.android.libraries.navigation.internal.iu.a_2 navigationState) {
      if (!this.visibleStepCards.isEmpty()) {
         this.visibleStepCards.get(0).a(navigationState);
      }
   }

   /**
    * Pushes the state's n flag into every visible card, which is needed when that flag flips
    * without the cards being rebuilt.
    */
   private void notifyAllSteps(com.google.android.libraries.navigation.internal.iu.a_2 navigationState) {
      for (com.google.android.libraries.navigation.internal.ix.a_2 card : this.visibleStepCards) {
         card.a(navigationState.n);
      }
   }

   /**
    * Always tells the presenter first. Guidance is pulled only when aak.a_2.a(context) is false,
    * the step is the current one and a route result exists, through a request built from
    * routeResult with PULL_GUIDANCE. A visibility tracker, if present, also gets the step index h
    * and a refresh.
    */
   private void notifyStepChanged(am_2 step) {
      this.presenter.a(step);
      if (!com.google.android.libraries.navigation.internal.aak.a_2.a(this.context) && step == this.currentStep && this.routeResult != null) {
         com.google.android.libraries.navigation.internal.vs.d_2 guidanceRequest = this.guidanceProvider.a().f().a(this.routeResult, null);
         this.guidanceProvider.a().a(guidanceRequest, com.google.android.libraries.navigation.internal.vp.d_2.PULL_GUIDANCE, null);
      }

      com.google.android.libraries.navigation.internal.xc.a_2 tracker = this.visibilityTracker;
      if (tracker != null) {
         tracker.a(step.h);
         cw.a(this.visibilityTracker);
      }
   }

   /**
    * States without a route m are ignored entirely, so neither navigationState nor the cards
    * change.
    */
   public final void onNavigationStateChanged(com.google.android.libraries.navigation.internal.iu.a_2 navigationState) {
      o_2 route = navigationState.m;
      if (route == null) {
         return;
      }

      com.google.android.libraries.navigation.internal.iu.a_2 previousState = this.navigationState;
      this.navigationState = navigationState;
      com.google.android.libraries.navigation.internal.xc.a_2 tracker = this.visibilityTracker;
      if (tracker != null) {
         tracker.a(route);
         // Fires when the mode moves from INSPECT_STEP to any other mode, not on entering it.
         if (isInspectStepEntered(navigationState, previousState)) {
            this.visibilityTracker.a();
         }

         cw.a(this.visibilityTracker);
      }

      // The route result comes from route.l.c(), and its b becomes the current step. Both must be
      // set before rebuildStepCards, which reads them.
      this.currentStep = (this.routeResult = route.l.c()).b;
      this.updateHeaderText(route);
      com.google.android.libraries.navigation.internal.ij.c_2 details = this.stepDetailsView.a;
      // Calls c_2.w() only on the transition where t becomes true, that is, previously false or no
      // prior state, and only when details are attached.
      if ((previousState == null || !previousState.t) && navigationState.t && details != null) {
         com.google.android.libraries.navigation.internal.ij.c_2.w();
      }

      // Cards are kept when a previous state exists, its a flag matches the new one and the first
      // card still wraps the current step. Then only that card is refreshed, plus all cards if n
      // changed. Any other case, including the first state, rebuilds the list.
      if (previousState != null && !isCurrentStepChanged(previousState, navigationState) && this.hasCurrentStep()) {
         this.notifyCurrentStep(navigationState);
         if (isReroutingChanged(previousState, navigationState)) {
            this.notifyAllSteps(navigationState);
         }
      } else {
         this.rebuildStepCards();
      }

      this.stepDetailsView.a(this.routeResult.a.f);
      boolean showDetails;
      // Details are shown when u is set and n is not. For example, u true with n true hides them.
      // The header state, if any, mirrors the same value.
      if (navigationState.u && !navigationState.n) {
         showDetails = true;
      } else {
         showDetails = false;
      }

      this.stepDetailsView.a(showDetails);
      com.google.android.libraries.navigation.internal.ij.h_2 state = this.headerState;
      if (state != null) {
         state.a = showDetails;
      }

      this.stepDetailsView.a(navigationState.c.a);
      // Runs last so it sees the rebuilt or refreshed card list.
      this.updateSelectedStep();
   }

   /**
    * Ignores requests before any navigation state exists.
    */
   private void handleStepRequest(am_2 step) {
      if (this.navigationState == null) {
         return;
      }

      if (this.x() && this.b()) {
         this.getHeaderState();
         return;
      }

      // When isLargeScreen is set and hasTrafficFeature is not, a tap on the current step is
      // dropped.
      if (this.isLargeScreen && step == this.currentStep && !this.hasTrafficFeature) {
         return;
      }

      // In INSPECT_STEP mode only the current step does anything, calling presenter.j(); other
      // steps are dropped without notifying the presenter.
      if (this.navigationState.c.a == com.google.android.libraries.navigation.internal.ie.a_2.INSPECT_STEP) {
         if (step == this.currentStep) {
            this.presenter.j();
         }
         return;
      }

      this.notifyStepChanged(step);
   }

   private void handleStepRequestWhileRerouting(am_2 step) {
      if (this.legacyAdapter != null) {
         throw new NoSuchMethodError();
      }
      this.notifyStepChanged(step);
   }

   /**
    * Despite its name, this compares the states' a flags, the same flag that caps the visible
    * cards at six; a null old state counts as changed.
    */
   private static boolean isCurrentStepChanged(com.google.android.libraries.navigation.internal.iu.a_2 oldState,
         com.google.android.libraries.navigation.internal.iu.a_2 newState) {
      return oldState == null || newState.a != oldState.a;
   }

   private static boolean isReroutingChanged(com.google.android.libraries.navigation.internal.iu.a_2 oldState,
         com.google.android.libraries.navigation.internal.iu.a_2 newState) {
      // Compares the n flags; a null old state counts as changed.
      return oldState == null || newState.n != oldState.n;
   }

   @Override
   public final void b(int index) {
      this.stepIndex = index;
   }

   /**
    * Note the argument order, new state first. Returns false without a prior state.
    */
   private static boolean isInspectStepEntered(com.google.android.libraries.navigation.internal.iu.a_2 newState,
         com.google.android.libraries.navigation.internal.iu.a_2 oldState) {
      if (oldState == null) {
         return false;
      }
      com.google.android.libraries.navigation.internal.ie.a_2 oldMode = oldState.c.a;
      com.google.android.libraries.navigation.internal.ie.a_2 inspectStep = com.google.android.libraries.navigation.internal.ie.a_2.INSPECT_STEP;
      return oldMode == inspectStep && newState.c.a != inspectStep;
   }

   /**
    * The header text is a string resource chosen by it.b_2 when it.b_2.a accepts the route, and
    * null otherwise. d(), e() and the factory's hasHeaderText argument all depend on it.
    */
   private void updateHeaderText(o_2 routeResponse) {
      if (com.google.android.libraries.navigation.internal.it.b_2.a(routeResponse)) {
         int stringId = com.google.android.libraries.navigation.internal.it.b_2.b(routeResponse);
         this.headerText = this.context.getString(stringId);
         return;
      }
      this.headerText = null;
   }

   /**
    * Nothing happens unless featureGate.a() holds. r() then decides which of the two handlers
    * receives the step.
    */
   @Override
   public final void a(am_2 step) {
      if (!this.featureGate.a()) {
         return;
      }

      if (this.r()) {
         this.handleStepRequestWhileRerouting(step);
         return;
      }

      this.handleStepRequest(step);
   }

   /**
    * Positions outside the visible list are ignored. A scroll state of f_2.d skips presenter.a,
    * while the accessibility announcement from the card's K() still runs when a view exists.
    */
   @Override
   public final void a(int position, int scrollState) {
      if (this.featureGate.a() && this.visibleStepCards.size() > position) {
         am_2 step = this.visibleStepCards.get(position).a;
         View view = cw.b(this);
         if (view != null) {
            d_2.a(view, this.visibleStepCards.get(position).K());
         }

         if (scrollState != com.google.android.apps.gmm.base.views.viewpager.f_2.d) {
            this.presenter.a(step);
         }

         // Reached the last visible card while more cards exist.
         if (this.visibleStepCards.size() < this.allStepCards.size() && position >= this.visibleStepCards.size() - 1) {
            this.featureGate.a(com.google.android.libraries.navigation.internal.hr.i_2.aY);
         }
      }
   }

   @Override
   public final void a(int position, boolean smoothScroll) {
      // A smooth scroll maps to f_2.a, so the presenter is told. A jump maps to f_2.d, so it is
      // not.
      this.a(position, smoothScroll ? com.google.android.apps.gmm.base.views.viewpager.f_2.a
            : com.google.android.apps.gmm.base.views.viewpager.f_2.d);
   }

   @Override
   public final void a(boolean showAllSteps) {
      // A rebuild happens only on an actual change, followed by reselection because the rebuild
      // clears stepCard.
      if (this.showAllSteps != showAllSteps) {
         this.showAllSteps = showAllSteps;
         this.rebuildStepCards();
         this.updateSelectedStep();
      }
   }

   private boolean hasVisibilityTracker() {
      return this.visibilityTracker != null;
   }

   @Override
   public final void a(int state) {
   }

   @Override
   public final String e() {
      return this.headerText;
   }

   /**
    * Returns every card, including those beyond the six-card visible prefix.
    */
   @Override
   public final List<? extends com.google.android.libraries.navigation.internal.ix.a_2> f() {
      return this.allStepCards;
   }

   @Override
   public final com.google.android.libraries.navigation.internal.ix.a_2 i() {
      return this.stepCard;
   }

   /**
    * This controller serves as its own pager listener and header listener.
    */
   @Override
   public final com.google.android.apps.gmm.base.views.viewpager.e_2 j() {
      return this;
   }

   @Override
   public final SwipeableHeaderView.c_2 k() {
      return this;
   }

   @Override
   public final void l() {
   }

   @Override
   public final void m() {
   }

   @Override
   public final Boolean s() {
      // Uses the same 360 dp threshold as the constructor's compactScreen check.
      return this.context.getResources().getConfiguration().smallestScreenWidthDp <= 360;
   }

   @Override
   public final Boolean t() {
      return Boolean.FALSE;
   }

   @Override
   public final Boolean x() {
      return Boolean.FALSE;
   }

   @Override
   public final com.google.android.libraries.navigation.internal.ik.c_2 y() {
      return this.headerView;
   }

   @Override
   public final com.google.android.libraries.navigation.internal.ik.e_2 z() {
      return this.stepDetailsView;
   }
}
