/*
 * Bundles a logging group (br) with a trigger experiment id (fv), the same types that
 * SettingsAccessors.getLogging and getTriggerExperimentId return. Both fields are set once in the
 * constructor without null checks.
 */
package com.google.android.libraries.navigation.internal.settings3;

import com.google.android.libraries.navigation.internal.ade.fv;
import com.google.android.libraries.navigation.internal.age.br;

@com.google.android.libraries.navigation.internal.mb.a_2
public class LoggingParams implements com.google.android.libraries.navigation.internal.ma.a_2 {
    public final br logging;
    public final fv experimentId;

    public LoggingParams(br logging, fv experimentId) {
        this.logging = logging;
        this.experimentId = experimentId;
    }
}
