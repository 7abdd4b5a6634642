/* Stand-in for the New Relic Android agent (not served): the called members only; records nothing, delegates to the real calls. */
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    void _nr_setTrace(Trace trace);
}
