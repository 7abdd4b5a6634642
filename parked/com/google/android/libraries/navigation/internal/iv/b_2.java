/*
 * Builds a_2 objects by keeping fourteen injected sources and calling a() on each one at every
 * creation. Their values are joined with the per-step arguments given to a(...). Each checked
 * value goes through checkNotNull with an index equal to its 1-based position in the a_2
 * constructor, so a failure names the exact slot. The values for the directions step view-model
 * factory and its dependency, and initialSnapshot, pass through unchecked, which fits a_2 skipping
 * that view-model when the factory is null; primitives need no check.
 */
package com.google.android.libraries.navigation.internal.iv;

import android.content.Context;

import com.google.android.libraries.navigation.internal.directions3.am_2;
import com.google.android.libraries.navigation.internal.it.d_2;

import java.util.concurrent.Callable;

public final class b_2 {
    /**
     * Sources rather than values: they are read in a(...), so each new a_2 receives whatever they
     * return at that moment.
     */
    private final com.google.android.libraries.navigation.internal.ahm.a_2<Context> contextProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<d_2> stepFormatterProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.om.b_2> formatterProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.db.a_2> directionsHelperProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<c_2> textStyleProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ix.c_2> layoutConfigProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ix.b_2> styleConfigProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ix.d_2> textConfigProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.iq.c_2> iconSourceProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.iq.e_2> iconStyleFactoryProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<Boolean> configFlagProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.dt.d_2> directionsStepViewModelImplFactoryProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> settingsProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.dt.e_2> stepViewModelDependencyProvider;

    public b_2(com.google.android.libraries.navigation.internal.ahm.a_2<Context> contextProvider, com.google.android.libraries.navigation.internal.ahm.a_2<d_2> stepFormatterProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.om.b_2> formatterProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.db.a_2> directionsHelperProvider, com.google.android.libraries.navigation.internal.ahm.a_2<c_2> textStyleProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ix.c_2> layoutConfigProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ix.b_2> styleConfigProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ix.d_2> textConfigProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.iq.c_2> iconSourceProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.iq.e_2> iconStyleFactoryProvider, com.google.android.libraries.navigation.internal.ahm.a_2<Boolean> configFlagProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.dt.d_2> directionsStepViewModelImplFactoryProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> settingsProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.dt.e_2> stepViewModelDependencyProvider) {
        // The sources themselves must be non-null. Each index matches the a_2 constructor slot the
        // source feeds, so slots 12 and 14 are checked here even though the values they later
        // return are not.
        this.contextProvider = checkNotNull(contextProvider, 1);
        this.stepFormatterProvider = checkNotNull(stepFormatterProvider, 2);
        this.formatterProvider = checkNotNull(formatterProvider, 3);
        this.directionsHelperProvider = checkNotNull(directionsHelperProvider, 4);
        this.textStyleProvider = checkNotNull(textStyleProvider, 5);
        this.layoutConfigProvider = checkNotNull(layoutConfigProvider, 6);
        this.styleConfigProvider = checkNotNull(styleConfigProvider, 7);
        this.textConfigProvider = checkNotNull(textConfigProvider, 8);
        this.iconSourceProvider = checkNotNull(iconSourceProvider, 9);
        this.iconStyleFactoryProvider = checkNotNull(iconStyleFactoryProvider, 10);
        this.configFlagProvider = checkNotNull(configFlagProvider, 11);
        this.directionsStepViewModelImplFactoryProvider = checkNotNull(directionsStepViewModelImplFactoryProvider, 12);
        this.settingsProvider = checkNotNull(settingsProvider, 13);
        this.stepViewModelDependencyProvider = checkNotNull(stepViewModelDependencyProvider, 14);
    }

    public final a_2 a(am_2 step, com.google.android.libraries.navigation.internal.iu.a_2 navigationState, com.google.android.libraries.navigation.internal.ix.e_2 stepHandler, boolean initiallyHighlighted, Callable<Boolean> enabledCallable, boolean firstFlag, boolean secondFlag, com.google.android.libraries.navigation.internal.ix.a_2 initialSnapshot, Runnable directionsRunnable, Runnable onEventRunnable, boolean thirdFlag, boolean suppressed, boolean alternateStyle, int baseOffset) {
        // Values for slots 12 and 14 may be null. configFlag is checked before booleanValue() so
        // that a null raises the indexed message instead of a bare unboxing failure. Slots 18, 20
        // to 22 and 25 to 28 hold primitives or the nullable initialSnapshot and go unchecked. For
        // example, a null navigationState throws with Argument index: 16.
        return new a_2(checkNotNull(this.contextProvider.a(), 1), checkNotNull(this.stepFormatterProvider.a(), 2), checkNotNull(this.formatterProvider.a(), 3), checkNotNull(this.directionsHelperProvider.a(), 4), checkNotNull(this.textStyleProvider.a(), 5), checkNotNull(this.layoutConfigProvider.a(), 6), checkNotNull(this.styleConfigProvider.a(), 7), checkNotNull(this.textConfigProvider.a(), 8), checkNotNull(this.iconSourceProvider.a(), 9), checkNotNull(this.iconStyleFactoryProvider.a(), 10), checkNotNull(this.configFlagProvider.a(), 11).booleanValue(), this.directionsStepViewModelImplFactoryProvider.a(), checkNotNull(this.settingsProvider.a(), 13), this.stepViewModelDependencyProvider.a(), checkNotNull(step, 15), checkNotNull(navigationState, 16), checkNotNull(stepHandler, 17), initiallyHighlighted, checkNotNull(enabledCallable, 19), firstFlag, secondFlag, initialSnapshot, checkNotNull(directionsRunnable, 23), checkNotNull(onEventRunnable, 24), thirdFlag, suppressed, alternateStyle, baseOffset);
    }

    /**
     * Returns the value unchanged, or throws NullPointerException with a message naming the
     * argument index.
     */
    private static <T> T checkNotNull(T value, int index) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
    }
}
