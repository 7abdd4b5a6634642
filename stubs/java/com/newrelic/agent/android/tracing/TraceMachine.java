/* Stand-in for the New Relic Android agent (not served): the called members only; records nothing, delegates to the real calls. */
package com.newrelic.agent.android.tracing;

import java.util.ArrayList;

public final class TraceMachine {
    public static void enterMethod(Trace trace, String name, ArrayList<String> annotations) {
    }

    public static void exitMethod() {
    }
}
