/*
 * Connects an AssistantSubscriber to the event bus. Four event classes are each paired, through
 * builder.b, with a registrar instance carrying an integer code from 0 to 3 and at.UI_THREAD. The
 * built result goes with the subscriber to eventBus.a. When an event arrives, a(marker) switches
 * on the instance's code to call the matching subscriber method, so the codes in register and the
 * cases in a(marker) must stay in step.
 */
package com.google.android.libraries.navigation.internal.hu;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.vv.ac_2;
import com.google.android.libraries.navigation.internal.vv.af_2;
import com.google.android.libraries.navigation.internal.vv.ag_2;

/**
 * Generic in T, but the private constructor is called only from register, which always passes an
 * AssistantSubscriber.
 */
public final class AssistantSubscriberRegistrar<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
    /**
     * Chooses the branch in a(marker): 0 for ag_2, 1 for lp.a_2, 2 for af_2, 3 for ac_2.
     */
    private final int eventType;

    private AssistantSubscriberRegistrar(int i, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> cls, T t,
                                         at threadPool) {
        super(cls, t, threadPool);
        this.eventType = i;
    }

    /**
     * For example, an lp.a_2 event reaches the instance built with code 1, whose a(marker) calls
     * onAssistantSettingChanged with that event. Adding an event class needs a new code here and a
     * matching case below.
     */
    public static void register(e_2 eventBus,
                                AssistantIntegrationClientController.AssistantSubscriber
                                        assistantSubscriber) {
        ew.a_2 builder = new fb_2.a_2<>();
        fb_2.a_2 agBuilder = (fb_2.a_2) builder.b(
                ag_2.class,
                new AssistantSubscriberRegistrar<>(0, ag_2.class,
                        assistantSubscriber, at.UI_THREAD));

        fb_2.a_2 lpBuilder = (fb_2.a_2) builder.b(
                com.google.android.libraries.navigation.internal.lp.a_2.class,
                new AssistantSubscriberRegistrar<>(1, com.google.android.libraries.navigation.internal.lp.a_2.class,
                        assistantSubscriber, at.UI_THREAD));

        fb_2.a_2 afBuilder = (fb_2.a_2) builder.b(
                af_2.class,
                new AssistantSubscriberRegistrar<>(2, af_2.class,
                        assistantSubscriber, at.UI_THREAD));

        fb_2.a_2 acBuilder = (fb_2.a_2) builder.b(
                ac_2.class,
                new AssistantSubscriberRegistrar<>(3, ac_2.class,
                        assistantSubscriber, at.UI_THREAD));

        eventBus.a(assistantSubscriber, (fb_2) builder.a());
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ma.a_2 marker) {
        // this.a, inherited from the superclass, is cast back to the subscriber. The event casts
        // assume each instance only receives the class it was paired with; any other class throws
        // ClassCastException.
        switch (this.eventType) {
            case 0:
                AssistantIntegrationClientController.AssistantSubscriber assistantSubscriber = (AssistantIntegrationClientController.AssistantSubscriber) this.a;
                ag_2 refreshEvent = (ag_2) marker;
                assistantSubscriber.refreshNavigationState();
                return;
            case 1:
                ((AssistantIntegrationClientController.AssistantSubscriber) this.a).onAssistantSettingChanged(
                        (com.google.android.libraries.navigation.internal.lp.a_2) marker);
                return;
            case 2:
                AssistantIntegrationClientController.AssistantSubscriber assistantSubscriber2 = (AssistantIntegrationClientController.AssistantSubscriber) this.a;
                af_2 ignoreEvent = (af_2) marker;
                assistantSubscriber2.ignoreStoppedState();
                return;
            case 3:
                AssistantIntegrationClientController.AssistantSubscriber assistantSubscriber3 = (AssistantIntegrationClientController.AssistantSubscriber) this.a;
                ac_2 otherIgnoreEvent = (ac_2) marker;
                assistantSubscriber3.ignoreStoppedStateOnOtherEvent();
                return;
            // Reached only when an instance carries a code outside 0 to 3.
            default:
                throw new RuntimeException(
                        "SubscriberGenerator codegenned incomplete switch statement!");
        }
    }
}
