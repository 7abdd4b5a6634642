/*
 * Delivers event-bus events to a GestureHandler. Each subscriber carries a case index fixed at
 * creation, and handle dispatches on it; index 0 sends direction-setting change events to
 * onDirectionSettingChanged. subscribe builds the type-to-subscriber mapping and registers it
 * under the handler instance.
 */
package com.google.android.libraries.navigation.internal.gesture;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbus.EventSubscriber;
import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.settings.GestureDirectionSetting;

public final class GestureSubscriber<T> extends EventSubscriber<T> {

  /**
   * Selects the handler method; subscribe only creates index 0.
   */
  private final int caseIndex;

  private GestureSubscriber(int caseValue, Class<? extends Marker2> type, T instance) {
    super(type, instance);
    this.caseIndex = caseValue;
  }

  @Override
  public final void handle(Marker2 event) {
    switch (caseIndex) {
      case 0:
        ((GestureHandler) target).onDirectionSettingChanged((GestureDirectionSetting.ChangeEvent) event);
        break;
      default:
        // Any other index throws.
        throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
    }
  }

  /**
   * Creates a {@link GestureSubscriber} for each handled event type and registers them in the
   * event bus.
   */
  public static void subscribe(EventBus eventBus, GestureHandler instance) {
    ew.a_2 builder = new fb_2.a_2<>();
    builder.b(GestureDirectionSetting.ChangeEvent.class,
        new GestureSubscriber<>(0, GestureDirectionSetting.ChangeEvent.class, instance));
    // Registered under the handler instance, which is also what GestureHandler.unregister passes
    // to the bus.
    eventBus.register(instance, (fb_2) builder.a());
  }
}
