/*
 * Abstract setter chain for DirectionsDataExchange.RequestParams: each setter returns the builder
 * so calls can be chained, and build() yields the params. RequestParams.builder() presets the
 * retry count to 0, and nextAttempt reaches this builder through toBuilder.
 */
package com.google.android.libraries.navigation.internal.directions;

import com.google.android.libraries.navigation.internal.age.fh_2;
import com.google.android.libraries.navigation.internal.util.i_2;

public abstract class RequestParamsBuilder {
    public abstract DirectionsDataExchange.RequestParams build();

    public abstract RequestParamsBuilder setRequest(fh_2.j_2 request);

    /**
     * Read by canRetry, which stops allowing retries once the count reaches 2.
     */
    public abstract RequestParamsBuilder setRetryCount(int retryCount);

    public abstract RequestParamsBuilder setCacheable(boolean cacheable);

    public abstract RequestParamsBuilder setCallback(i_2<fh_2.j_2, fh_2.k> callback);

    public abstract RequestParamsBuilder setStartTime(long startTime);

    public abstract RequestParamsBuilder setStats(com.google.android.libraries.navigation.internal.nb.b_2 stats);
}
