/*
 * Holds the plain constructor calls that the two dispatcher factories use. Each method builds a
 * new dispatcher from the given Application on every call.
 */
package com.google.android.libraries.navigation.internal.appmodule;

import android.app.Application;

import com.google.android.libraries.navigation.internal.dispatch.AppDispatcher;
import com.google.android.libraries.navigation.internal.opaintegration.AssistantDispatcher;

public class ProviderModules {
    /**
     * Package-private, so only code in this package, such as the factories, can call it.
     */
    static AssistantDispatcher provideAssistantDispatcher(Application application) {
        return new AssistantDispatcher(application);
    }

    static AppDispatcher provideAppDispatcher(Application application) {
        return new AppDispatcher(application);
    }
}
