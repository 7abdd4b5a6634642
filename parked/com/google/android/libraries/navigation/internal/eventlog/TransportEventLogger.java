/*
 * Sends log events through a transport chosen by the event's log source name. An event with no
 * matching transport reports UNAVAILABLE and is not sent. Otherwise its data is scheduled on that
 * transport and SUCCESS is returned at once, before delivery completes. The schedule callbacks
 * have no effect on the returned result.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.libraries.navigation.internal.clearcut2.ClearcutLogger.BytesSource;
import com.google.android.libraries.navigation.internal.clearcut2.ClearcutLogger.LogEventBuilder;
import com.google.android.libraries.navigation.internal.clearcut2.CountersProducer;
import com.google.android.libraries.navigation.internal.clearcut2.LogEventSink;
import com.google.android.libraries.navigation.internal.collect.ImmutableMap;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.results.AsyncTask2;
import com.google.android.libraries.navigation.internal.results.ResultStatus;
import com.google.android.libraries.navigation.internal.results.Results;

public final class TransportEventLogger implements LogEventSink {
    /**
     * Keyed by log source name; a lookup succeeds only on an exact string match.
     */
    private final ImmutableMap<String, Transport<?>> transports;

    TransportEventLogger(ImmutableMap<String, Transport<?>> transports) {
        this.transports = transports;
    }

    private final boolean hasTransport(LogEventBuilder logEvent) {
        return this.transports.containsKey(logEvent.logSourceName);
    }

    @Override
    public final AsyncTask2<ResultStatus> send(LogEventBuilder logEvent) {
        // This check runs before the get, so the later lookup never yields a null transport.
        if (!hasTransport(logEvent)) {
            return Results.immediate(ResultStatus.UNAVAILABLE);
        }

        Transport transport = this.transports.get(logEvent.logSourceName);

        BytesSource bytesSource = logEvent.bytesSource;
        // A counters producer takes precedence: its produced data is sent, and the builder's
        // payload is never consulted in that case.
        if (bytesSource instanceof CountersProducer) {
            transport.schedule(Event.ofData(((CountersProducer) bytesSource).produce()), CountersScheduleCallback.callback);
        }
        else {
            ProtoMessage payload = logEvent.getPayload();
            if (payload != null) {
                transport.schedule(Event.ofData(payload), ScheduleErrorCallback.callback);
            } else {
                 // An event with neither a counters producer nor a payload is rejected by
                 // throwing, not by returning a failed status.
                 throw new IllegalArgumentException(
          "LogEventBuilder must have either Counters.CountersProducer or valid Payload");
            }
        }

        return Results.immediate(ResultStatus.SUCCESS);
    }
}
