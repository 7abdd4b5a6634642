/*
 * Turns guidance engine events into spoken prompts and event-bus notifications. Once start has
 * registered this handler, GuidanceSubscriber routes approaching-guidance, step-change and
 * connectivity events to it. Each handler method asks the lazily fetched GuidanceSession's state
 * for the prompts to speak and plays them. Step changes also post a RouteSegmentEvent and, when
 * the prompt has a segment, dispatch a StepChangedEvent, while PlaybackListener posts playback
 * progress back onto the same bus. Route updates and the navigation-state check go through the
 * injected executor, and onVisibilityChanged drops the bus registration.
 */
package com.google.android.libraries.navigation.internal.guidance2;

import com.google.android.libraries.navigation.internal.connectivity.ConnectivityEvent;
import com.google.android.libraries.navigation.internal.directions3.Route;
import com.google.android.libraries.navigation.internal.directions3.StepInfo;
import com.google.android.libraries.navigation.internal.dispatch.Dispatcher;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.guidance.ApproachingGuidanceEvent;
import com.google.android.libraries.navigation.internal.guidance.GuidanceEvent;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.location.MatchDistribution;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.navmode.NavMode;
import com.google.android.libraries.navigation.internal.navstate.NavigationState;
import com.google.android.libraries.navigation.internal.promptevents.RouteSegmentEvent;
import com.google.android.libraries.navigation.internal.promptevents.StepChangedEvent;
import com.google.android.libraries.navigation.internal.prompts.AudioFocusManager;
import com.google.android.libraries.navigation.internal.prompts.GuidanceSession;
import com.google.android.libraries.navigation.internal.prompts.GuidanceSettings;
import com.google.android.libraries.navigation.internal.prompts.PlaybackCallback;
import com.google.android.libraries.navigation.internal.prompts.PlaybackEvent;
import com.google.android.libraries.navigation.internal.prompts.PlaybackSource;
import com.google.android.libraries.navigation.internal.proto.RouteUpdate;
import com.google.android.libraries.navigation.internal.session.SessionListener;
import com.google.android.libraries.navigation.internal.session.StartParams;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.speech.Prompt;
import com.google.android.libraries.navigation.internal.speech.PromptType;
import com.google.android.libraries.navigation.internal.speech.RouteSegment;
import com.google.android.libraries.navigation.internal.state.SessionState;
import com.google.android.libraries.navigation.internal.routeoptions.TravelModes;
import com.google.android.libraries.navigation.internal.uiproto.DrivingMode;

import java.util.List;
import java.util.concurrent.Executor;

// A class to handle lower-level events from the guidance engine.
public class GuidanceEventHandler implements SessionListener {

  private static final Logger2 LOGGER = Logger2.forName("com/google/android/libraries/navigation/internal/vo/aw");
  public final EventBus eventBus;
  private final Executor executor;
  /**
   * Set true by start and read only by onVisibilityChanged, which passes it to the session's
   * setActive.
   */
  public boolean active = false;
  
  /**
   * Nothing holds the session itself; every method calls get() on this supplier when an event
   * arrives.
   */
  private final LazyProvider<GuidanceSession> sessionSupplier;
  private final AudioFocusManager playbackManager;
  private final GuidanceSettings settings;
  private final LazyProvider<Dispatcher> dispatcher;
  private final NavigationState navigationState;
  private final SettingsStore timer;

  /**
   * The last connectivity state seen. It starts false, so a first ConnectivityEvent, even a
   * disconnect, never plays the connectivity prompt.
   */
  private boolean connected = false;
  /**
   * Lets onVisibilityChanged unregister from the bus at most once after each start.
   */
  private boolean registered = false;

  public GuidanceEventHandler(
      LazyProvider<GuidanceSession> sessionSupplier,
      AudioFocusManager playbackManager,
      EventBus eventBus,
      GuidanceSettings settings,
      LazyProvider<Dispatcher> dispatcher,
      NavigationState navigationState,
      SettingsStore timer,
      Executor executor) {
    this.sessionSupplier = sessionSupplier;
    this.playbackManager = playbackManager;
    this.eventBus = eventBus;
    this.settings = settings;
    this.dispatcher = dispatcher;
    this.navigationState = navigationState;
    this.timer = timer;
    this.executor = executor;
  }

  private final SessionState currentSession() {
    return sessionSupplier.get().sessionState();
  }

  /**
   * Only state ordinals 2 and 3 lead to resetState, and every other state leaves the session
   * untouched. start hands this check to the executor.
   */
  private void handleStateChange() {
    switch (navigationState.getState().ordinal()) {
      case 2:
      case 3:
        resetState();
        return;
      default:
        return;
    }
  }

  /**
   * Acknowledges the navigation state first, then clears the session and plays a DELAY prompt
   * carrying the state's delay in milliseconds.
   */
  private final void resetState() {
    navigationState.acknowledge();
    playDelayPrompt(navigationState.getDelayMillis());
  }

  /**
   * The status is stored before refresh, inside one task handed to the executor, so the refresh
   * sees the new status. PromptPlayer copies transitionsEnabled from the GuidanceSettings it
   * receives when it is constructed, so the flag affects only players built afterwards.
   */
  public final void handleRouteUpdate(RouteUpdate.Status status,
      DrivingMode drivingMode) {
    executor.execute(
        () -> {
          sessionSupplier.get().sessionState().routeStatus = status;
          settings.transitionsEnabled = true;
          sessionSupplier.get().refresh();
        });
  }

  /**
   * Handles ApproachingGuidanceEvent: it plays every prompt the session state still reports as
   * pending for the event's state, section, step and position.
   */
  public final void onRouteSegment(ApproachingGuidanceEvent event) {
    List<Prompt> unspoken =
        currentSession().pendingPrompts(event.guidanceState, event.sectionIndex, event.stepIndex, event.position);
    sessionSupplier.get().playAll(unspoken);
  }

  /**
   * A null prompt is still passed to play and leaves text and segment null. The RouteSegmentEvent
   * is posted in either case, but the StepChangedEvent is dispatched only when a segment exists.
   */
  public final void onStepChanged(GuidanceEvent event) {
    Prompt prompt =
        currentSession().promptFor(event.guidanceState, event.details,
                event.position, event.matchDistribution);
    Route route = event.guidanceState.getRoute();
    int section = event.sectionIndex;
    int step = event.stepIndex;
    String text = prompt == null ? null : prompt.phrase.toText();

    RouteSegment segment = prompt == null ? null : prompt.segment;
    // The listener captures route, section, step and text, so playback callbacks reach the bus
    // tagged with this step.
    PlaybackListener listener = new PlaybackListener(this, route, section, step, text);
    sessionSupplier.get().play(prompt, PlaybackSource.GUIDANCE, listener);

    eventBus.post(new RouteSegmentEvent(route, section, step, text, segment));

    if (segment != null) {
      MatchDistribution prob =
          event.matchDistribution;
      // A missing match distribution is reported as the literal text "null" instead of failing.
      String probability = prob == null ? "null" : prob.describe();
      StepInfo info = segment.stepInfo;
      dispatcher.get().dispatch(
          new StepChangedEvent(segment.segmentId, info.label, info.value, section,
              segment.offset, info.detail, probability));
    }
  }

  public final void onConnectivityChanged(ConnectivityEvent e) {
    // Plays only on a change from connected to disconnected. For example, events false, true,
    // false play the prompt once, on the third event.
    if (connected && !e.connected) {
      // On losing connectivity, play the session's connectivity prompt.
      sessionSupplier.get().play(currentSession().connectivityPrompt(),
          PlaybackSource.CONNECTIVITY, null);
    }
    connected = e.connected;
  }

  @Override
  public void start(StartParams params) {
    // Guided driving is turned on only for GUIDED_NAV in a drive or two-wheeler travel mode. Every
    // other combination passes false.
    executor.execute(() -> handleStateChange());
    GuidanceSubscriber.register(eventBus, this);
    registered = true;
    active = true;
    playbackManager.setGuidedDriving(
            params.mode == NavMode.GUIDED_NAV
                    && TravelModes.isDriveOrTwoWheeler(params.travelMode));
  }

  /**
   * inForeground is not read. The method pushes the active flag to the session and drops any held
   * bus registration, so no more guidance events reach this handler until start registers it
   * again.
   */
  @Override
  public void onVisibilityChanged(boolean inForeground) {
    sessionSupplier.get().setActive(active);
    if (registered) {
      eventBus.unregister(this);
      registered = false;
    }
  }

  /**
   * The delay travels as the prompt's phrase text. For example, 1500 becomes "1500", which
   * PromptPlayer.prepare parses back with Long.parseLong into a DelayPrompt. The callback ignores
   * both events, so this prompt posts no PromptEvent or DelayElapsedEvent.
   */
  private final void playDelayPrompt(long millis) {
    sessionSupplier.get().clear();
    sessionSupplier.get().play(
            Prompt.create(
                    PromptType.DELAY,
                            String.valueOf(millis)),
        PlaybackSource.GUIDANCE,
        new PlaybackCallback() {
          @Override
          public void onPromptEvent(PlaybackEvent event) {
          }

          @Override
          public void onDelayElapsed(long millis) {
            // Do nothing.
          }
        });
  }
}
