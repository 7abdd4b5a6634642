/*
 * Builds IncidentCard instances from thirteen injected providers plus per-call arguments. The
 * constructor only stores the providers, rejecting any null one, and each call to create then
 * reads every provider once, null-checks each result along with the availability, context and
 * incident-info arguments, and hands them to the IncidentCard constructor. All checks go through
 * one helper that throws a NullPointerException carrying a numbered argument index, so a failure
 * identifies which provider or argument was null.
 */
package com.google.android.libraries.navigation.internal.incidents;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.callbacks3.Callback;
import com.google.android.libraries.navigation.internal.environment.Environment;
import com.google.android.libraries.navigation.internal.execution.Executor2;
import com.google.android.libraries.navigation.internal.feedback.FeedbackSender;
import com.google.android.libraries.navigation.internal.icon.IconProvider;
import com.google.android.libraries.navigation.internal.launcher.ExternalLauncher;
import com.google.android.libraries.navigation.internal.logging.EventLogger;
import com.google.android.libraries.navigation.internal.logging.ImpressionLogger;
import com.google.android.libraries.navigation.internal.model.IncidentInfo;
import com.google.android.libraries.navigation.internal.reporting.IncidentReporter;
import com.google.android.libraries.navigation.internal.routing.ConfigStore;
import com.google.android.libraries.navigation.internal.routing.RouteCallback;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.viewbinding.ViewBinder;

public final class PromptFactory {
    /**
     * Each field holds one constructor argument in order, and the index passed to checkNotNull for
     * a field matches its constructor position, from 1 for this field to 13 for
     * configProviderProvider.
     */
    private final com.google.android.libraries.navigation.internal.ahm.a_2<Environment> environmentProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.agi.a_2<IncidentReporter>> reporterProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.agi.a_2<ap<ExternalLauncher>>> launcherProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.agi.a_2<ap<Callback>>> callbackProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.agi.a_2<ap<FeedbackSender>>> feedbackProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<RouteCallback> routeCallbackProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<ConfigStore> configStoreProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<IconProvider> iconProviderProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<EventLogger> eventLoggerProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<ImpressionLogger> impressionLoggerProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<ViewBinder> viewBinderProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<Executor2> executorProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<ConfigProvider> configProviderProvider;

    /**
     * Only stores the providers and never calls them, so building the factory does not produce any
     * of the card's dependencies.
     */
    public PromptFactory(com.google.android.libraries.navigation.internal.ahm.a_2<Environment> provider1,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.agi.a_2<IncidentReporter>> provider2,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.agi.a_2<ap<ExternalLauncher>>> provider3,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.agi.a_2<ap<Callback>>> provider4,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.agi.a_2<ap<FeedbackSender>>> provider5,
            com.google.android.libraries.navigation.internal.ahm.a_2<RouteCallback> provider6,
            com.google.android.libraries.navigation.internal.ahm.a_2<ConfigStore> provider7,
            com.google.android.libraries.navigation.internal.ahm.a_2<IconProvider> provider8,
            com.google.android.libraries.navigation.internal.ahm.a_2<EventLogger> provider9,
            com.google.android.libraries.navigation.internal.ahm.a_2<ImpressionLogger> provider10,
            com.google.android.libraries.navigation.internal.ahm.a_2<ViewBinder> provider11,
            com.google.android.libraries.navigation.internal.ahm.a_2<Executor2> provider12,
            com.google.android.libraries.navigation.internal.ahm.a_2<ConfigProvider> provider13) {
        // Checks run in argument order, so when several providers are null the exception reports
        // the lowest index.
        this.environmentProvider = checkNotNull(provider1, 1);
        this.reporterProvider = checkNotNull(provider2, 2);
        this.launcherProvider = checkNotNull(provider3, 3);
        this.callbackProvider = checkNotNull(provider4, 4);
        this.feedbackProvider = checkNotNull(provider5, 5);
        this.routeCallbackProvider = checkNotNull(provider6, 6);
        this.configStoreProvider = checkNotNull(provider7, 7);
        this.iconProviderProvider = checkNotNull(provider8, 8);
        this.eventLoggerProvider = checkNotNull(provider9, 9);
        this.impressionLoggerProvider = checkNotNull(provider10, 10);
        this.viewBinderProvider = checkNotNull(provider11, 11);
        this.executorProvider = checkNotNull(provider12, 12);
        this.configProviderProvider = checkNotNull(provider13, 13);
    }

    /**
     * Returns its argument unchanged when it is non-null, which lets callers check and assign in
     * one expression; for null it throws with the index appended to a fixed message, so index 7
     * yields a message ending in "Argument index: 7".
     */
    private static <T> T checkNotNull(T t, int index) {
        if (t != null) {
            return t;
        }
        // The presized capacity only affects allocation; the resulting message text is the same
        // whatever the index length.
        throw new NullPointerException(new StringBuilder(93).append("@AutoFactory method argument is null but is not marked @Nullable. Argument index: ").append(index).toString());
    }

    /**
     * Builds one card per call. The providers are read here rather than in the constructor, so
     * each card receives whatever each provider yields at the moment of the call. Indexes 1 to 13
     * are reused for the provider results, so a null with one of those indexes can come from the
     * constructor or from here, and the stack trace tells the two apart; indexes 14 to 16 belong
     * to this method's own arguments.
     */
    public final IncidentCard create(Availability availability, Context context, IncidentInfo incidentInfo, boolean firstOption, boolean secondOption, ActionCallback actionCallback, ReadyCallback readyCallback) {
        Environment environment = checkNotNull(this.environmentProvider.a(), 1);
        // The reporter, launcher, callback and feedback results are forwarded to the card as
        // returned, with nothing called on them here.
        com.google.android.libraries.navigation.internal.agi.a_2<IncidentReporter> reporter = checkNotNull(this.reporterProvider.a(), 2);
        com.google.android.libraries.navigation.internal.agi.a_2<ap<ExternalLauncher>> launcher = checkNotNull(this.launcherProvider.a(), 3);
        com.google.android.libraries.navigation.internal.agi.a_2<ap<Callback>> callback = checkNotNull(this.callbackProvider.a(), 4);
        com.google.android.libraries.navigation.internal.agi.a_2<ap<FeedbackSender>> feedback = checkNotNull(this.feedbackProvider.a(), 5);
        RouteCallback routeCallback = checkNotNull(this.routeCallbackProvider.a(), 6);
        ConfigStore configStore = checkNotNull(this.configStoreProvider.a(), 7);
        IconProvider iconProvider = checkNotNull(this.iconProviderProvider.a(), 8);
        EventLogger eventLogger = checkNotNull(this.eventLoggerProvider.a(), 9);
        ImpressionLogger impressionLogger = checkNotNull(this.impressionLoggerProvider.a(), 10);
        ViewBinder viewBinder = checkNotNull(this.viewBinderProvider.a(), 11);
        Executor2 executor = checkNotNull(this.executorProvider.a(), 12);
        ConfigProvider configProvider = checkNotNull(this.configProviderProvider.a(), 13);
        // Only these three caller arguments are checked; the two booleans cannot be null, and
        // actionCallback and readyCallback pass through unchecked, so a null callback reaches the
        // card as is.
        Availability checkedAvailability = checkNotNull(availability, 14);
        Context checkedContext = checkNotNull(context, 15);
        IncidentInfo checkedIncidentInfo = checkNotNull(incidentInfo, 16);
        // The card receives firstOption, secondOption, actionCallback and readyCallback as its
        // last four arguments.
        return new IncidentCard(environment, reporter, launcher, callback, feedback, configStore, iconProvider, eventLogger, impressionLogger, viewBinder, executor, configProvider, checkedAvailability, checkedContext, checkedIncidentInfo, firstOption, secondOption, actionCallback, readyCallback);
    }
}
