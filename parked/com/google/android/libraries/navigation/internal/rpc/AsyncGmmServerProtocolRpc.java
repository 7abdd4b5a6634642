/*
 * Sends one protobuf request as a binary POST over Cronet callbacks and returns a promise for the
 * parsed response. send resolves the headers, writes a leading block, a properties part and the
 * request into an in-memory body, opens the call with a ResponseCallback and starts it.
 * ResponseCallback gathers the body into a ResponseBuffer, sized from Content-Length when that
 * header is present. On success it hands the buffer to ResponseReader on callbackExecutor, which
 * checks the frame, the status and the request id before parsing the message. Byte counts for both
 * directions go to serializationContext through requestCounters and responseCounters.
 */
package com.google.android.libraries.navigation.internal.rpc;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.abw.ap;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.abw.br;
import com.google.android.libraries.navigation.internal.ade.s_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.age.ad_2;
import com.google.android.libraries.navigation.internal.age.fh_2;
import com.google.android.libraries.navigation.internal.age.t_2;
import com.google.android.libraries.navigation.internal.mm.ae_2;
import com.google.android.libraries.navigation.internal.mm.ah_2;
import com.google.android.libraries.navigation.internal.mm.q_2;
import com.google.android.libraries.navigation.internal.mo.j_2;
import com.google.android.libraries.navigation.internal.util.w_2;
import com.google.android.libraries.navigation.internal.util.z_2;
import com.google.android.libraries.navigation.internal.nj.ab_2;
import com.google.android.libraries.navigation.internal.nj.x_2;
import com.google.android.libraries.navigation.internal.support.o_2;
import com.google.android.libraries.navigation.internal.clearcut.an_2;
import com.google.android.libraries.navigation.internal.metrics.al_2;
import com.google.android.libraries.navigation.internal.qg.a_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.chromium.net.CronetException;

import wl.l_2;
import wl.m_2;

/**
 * Everything sent is fixed at construction: the request, its requestId and the response parser.
 * Repeated send calls serialize the same request each time.
 */
public final class AsyncGmmServerProtocolRpc<S extends ci_2> implements AsyncRpc<S> {
    private final com.google.android.libraries.navigation.internal.sw.a_2 clock;
    private final q_2 serializationContext;
    private final x_2 headerProvider;
    /**
     * Id written with the request and compared with the id read from the response; a mismatch
     * fails the call.
     */
    private final ad_2.a_2 requestId;
    private final cr<S> responseParser;
    private final ae_2 clientProperties;
    /**
     * Supplies the object that takes the api token, writes properties into the request and parses
     * them from the response; a() is called again at each use.
     */
    private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mm.c_2> propertiesParserProvider;
    private final ci_2 request;
    /**
     * Shared by readClientProperties and readBody: the bytes used by the properties part are
     * reported with requestCounters, and the end position after the message with responseCounters.
     */
    private final a_2 requestCounters;
    private final a_2 responseCounters;
    private final wl.b_2 httpClient;
    private final j_2 sessionConfig;
    private final String mobileApiKey;
    private final Executor callbackExecutor;
    private final com.google.android.libraries.navigation.internal.pz.d_2 metricsRecorder;
    /**
     * Name of the thread that built this object, not of the thread that calls send; it is written
     * into the leading block of each request.
     */
    private final String threadName;
    /**
     * Read from rpcDefinition.i. It selects the legacy branch for t_2 requests in serializeRequest
     * and is passed to the response properties parser.
     */
    private final boolean isLegacy;
    public static final com.google.android.libraries.navigation.internal.aax.b_2 eventTag = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/nk/b");
    /**
     * Shared executor for request callbacks, the upload provider and cancellation; body parsing
     * and failure notification go to callbackExecutor instead.
     */
    private static final Executor DIRECT_EXECUTOR = com.google.android.libraries.navigation.internal.abw.x_2.INSTANCE;

    /**
     * Upload body over the serialized request bytes, tied to the call's timing record and to this
     * RPC's clock.
     */
    public final class BodyStream extends com.google.android.libraries.navigation.internal.np.e_2 {
        BodyStream(ByteArrayOutputStream byteArrayOutputStream, w_2 timingRecord) {
            super(byteArrayOutputStream, timingRecord, AsyncGmmServerProtocolRpc.this.clock);
        }
    }

    public AsyncGmmServerProtocolRpc(ci_2 request,
            wl.b_2 httpClient,
            j_2 sessionConfig,
            ae_2 clientProperties,
            x_2 headerProvider,
            com.google.android.libraries.navigation.internal.nb.b_2 rpcDefinition,
            com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mm.c_2> propertiesParserProvider,
            q_2 serializationContext,
            com.google.android.libraries.navigation.internal.sw.a_2 clock,
            com.google.android.libraries.navigation.internal.pz.d_2 metricsRecorder, Executor executor, String mobileApiKey) {
        this.request = request;
        this.httpClient = httpClient;
        this.sessionConfig = sessionConfig;
        this.clientProperties = clientProperties;
        this.headerProvider = headerProvider;
        this.propertiesParserProvider = propertiesParserProvider;
        this.serializationContext = serializationContext;
        this.callbackExecutor = executor;
        // A key may be null but not empty; the check goes through as.a.
        as.a(mobileApiKey == null || !mobileApiKey.isEmpty());
        this.mobileApiKey = mobileApiKey;
        // A null executor throws NullPointerException here, because later success and failure
        // callbacks and the timing hook all run on it.
        Objects.requireNonNull(executor, "Null executor for Threads.NETWORK_THREADPOOL)");
        this.clock = clock;
        this.metricsRecorder = metricsRecorder;
        this.requestCounters = new a_2();
        this.responseCounters = new a_2();
        // Fields f and g of the rpc definition supply the id and the parser, each checked through
        // as.a with a message for the null case.
        this.requestId = as.a(rpcDefinition.f, "Null RequestId. Make sure request_handler is added to the rpc definition.");
        this.responseParser = (cr<S>) as.a(rpcDefinition.g, "Null response Parser.");
        this.isLegacy = rpcDefinition.i;
        this.threadName = Thread.currentThread().getName();
    }

    /**
     * Runs after a successful parse: forwards the bytes from httpClient.a() together with
     * headerProvider.a to the metrics recorder, skipping null or zero-length arrays.
     */
    private final void recordPayload() {
        byte[] responseBytes = this.httpClient.a();
        if (responseBytes != null && responseBytes.length > 0) {
            this.metricsRecorder.a(responseBytes, this.headerProvider.a);
        }
    }

    /**
     * Returns the promise at once, and the result arrives later through ResponseCallback. Errors
     * while serializing, opening or starting the call are caught and set on the promise, so the
     * caller sees a failed future. An error from header resolution or applyApiToken instead
     * propagates out of send.
     */
    @Override
    public final bb_2<S> send(ab_2 headers, w_2 timingRecord) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 trace = com.google.android.libraries.navigation.internal.oa.d_2.a("AsyncGmmServerProtocolRpc send ", this.request.getClass())) {
            br settablePromise = new br<>();
            ab_2 resolvedHeaders = this.headerProvider.a(headers);
            l_2 requestCallback = null;
            // Runs before serializeRequest, which uses the same propertiesParserProvider, so a
            // token from the headers reaches the provider before the body is written.
            applyApiToken(resolvedHeaders);
            try {
                ByteArrayOutputStream requestBody = serializeRequest();
                wl.j_2 urlRequestStream = createBodyStream(requestBody, timingRecord);
                l_2 call = openCall(this.sessionConfig.b(), urlRequestStream, new ResponseCallback(settablePromise, new ResponseReader(timingRecord, this.responseParser)), resolvedHeaders, timingRecord);
                // Hooks are attached before d() starts the call, so they are in place by the time
                // any response callback can run.
                attachCallbacks(settablePromise, call, timingRecord);
                requestCallback = call;
                requestCallback.d();
            } catch (Exception e) {
                settablePromise.a(e);
            }
            return settablePromise;
        }
    }

    /**
     * Acts only when the resolved headers carry an apiToken entry; its value b() goes to the
     * provider, and without the entry the provider is left unchanged.
     */
    private final void applyApiToken(ab_2 headers) {
        com.google.android.libraries.navigation.internal.nb.c_2<String> apiToken = headers.a("apiToken");
        if (apiToken != null) {
            this.propertiesParserProvider.a().a((String) apiToken.b());
        }
    }

    // Cancels the network request when the future is cancelled and completes the timing record when done.
    private final void attachCallbacks(bb_2<S> future, l_2 call, w_2 timingRecord) {
        ap.a(future, new CancelCallback(call), com.google.android.libraries.navigation.internal.abw.x_2.INSTANCE);
        future.a(new Runnable() {
            @Override
            public final void run() {
                timingRecord.a();
            }
        }, this.callbackExecutor);
    }

    /**
     * The request targets the session URL. Callbacks and upload run on DIRECT_EXECUTOR, g receives
     * a value derived from the request class and timing record, and writeMetadata adds method and
     * headers before c() builds the call.
     */
    private final l_2 openCall(URL url, wl.j_2 uploadDataProvider, l_2.b_2 requestCallback, ab_2 headers, w_2 timingRecord) {
        wl.f_2.a_2 builder = (wl.f_2.a_2) this.httpClient.b(url.toExternalForm(), requestCallback, DIRECT_EXECUTOR).b();
        builder.g(com.google.android.libraries.navigation.internal.nh.bb_2.a(request.getClass(), timingRecord));
        builder.e(uploadDataProvider, DIRECT_EXECUTOR);
        writeMetadata(builder, headers);
        return builder.c();
    }

    /**
     * Headers are added in this order: method, fixed content type, optional bearer token, optional
     * header list, optional api key, then device elapsed time and boot count copied under their
     * own names.
     */
    private final void writeMetadata(l_2.a_2 builder, ab_2 headers) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 trace = com.google.android.libraries.navigation.internal.oa.d_2.a("AsyncGmmServerProtocolRpc writeMetadata")) {
            builder.d("POST");
            builder.a("Content-Type", "application/binary");
            com.google.android.libraries.navigation.internal.nb.c_2<String> authorization = headers.a("Authorization");
            if (authorization != null) {
                String headerName = authorization.a();
                String token = String.valueOf((String) authorization.b());
                // Example: token abc gives Bearer abc, and an empty token gives Bearer followed by
                // a single space.
                builder.a(headerName, token.length() != 0 ? "Bearer ".concat(token) : new String("Bearer "));
            }
            com.google.android.libraries.navigation.internal.nb.c_2<List<com.google.android.libraries.navigation.internal.en.q_2>> headerList = headers.a;
            if (headerList != null) {
                // The header list entry supplies its own header name, and its value list is passed
                // through ah_2.a.
                builder.a(headerList.a(), ah_2.a(headerList.b()));
            }
            // Added only when aq.a returns false for the key; the constructor has already rejected
            // an empty key.
            if (!aq.a(this.mobileApiKey)) {
                builder.a("X-Google-Maps-Mobile-API", this.mobileApiKey);
            }
            com.google.android.libraries.navigation.internal.nb.c_2<String> elapsedTime = headers.a("X-Device-Elapsed-Time");
            if (elapsedTime != null) {
                builder.a("X-Device-Elapsed-Time", elapsedTime.b());
            }
            com.google.android.libraries.navigation.internal.nb.c_2<String> bootCount = headers.a("X-Device-Boot-Count");
            if (bootCount != null) {
                builder.a("X-Device-Boot-Count", bootCount.b());
            }
        }
    }

    private final BodyStream createBodyStream(ByteArrayOutputStream stream, w_2 timingRecord) {
        return new BodyStream(stream, timingRecord);
    }

    /**
     * Writes three parts in order into one in-memory stream. First comes the leading block from
     * ah_2.a, with -1, clientProperties and threadName. Next is the properties part chosen by
     * request type, and last the request tagged with requestId. propertiesCounters and
     * messageCounters are local, so their counts are dropped after the call.
     */
    private final ByteArrayOutputStream serializeRequest() throws IOException, z_2 {
        a_2 propertiesCounters = new a_2();
        a_2 messageCounters = new a_2();
        messageCounters.c = this.requestId;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        ah_2.a(dataOutputStream, -1L, this.clientProperties, this.serializationContext, this.threadName);
        ci_2 messageNano = this.request;
        // Branch examples: an s_2 request uses b(...), and a t_2 request with isLegacy uses the
        // three-argument a(...). A t_2 request without isLegacy falls to the last branch with
        // true, and any other request gets false there.
        if (messageNano instanceof s_2) {
            this.propertiesParserProvider.a().b(dataOutputStream, this.serializationContext, propertiesCounters);
        } else if (messageNano instanceof t_2 && this.isLegacy) {
            this.propertiesParserProvider.a().a(dataOutputStream, this.serializationContext, propertiesCounters);
        } else {
            // Only the last branch calls a() on the provider before writing.
            this.propertiesParserProvider.a().a();
            this.propertiesParserProvider.a().a(dataOutputStream, this.serializationContext, propertiesCounters, this.request instanceof t_2);
        }
        ah_2.a(this.request, this.requestId, dataOutputStream, this.serializationContext, messageCounters);
        // Closing flushes the DataOutputStream so the ByteArrayOutputStream holds every written
        // byte before it is wrapped for upload.
        dataOutputStream.close();
        return byteArrayOutputStream;
    }

    /**
     * Turns response headers into a ResponseBuffer, and a filled buffer into the parsed message.
     * Its request field holds the call's timing record, stamped through c when headers arrive and
     * through d when the body has been parsed.
     */
    final class ResponseReader {
        private final cr<S> parser;
        private final w_2 request;

        ResponseReader(w_2 timingRecord, cr<S> parser) {
            this.request = timingRecord;
            this.parser = parser;
        }

        /**
         * The key lookup is exact, so a key in another case counts as missing. Only the first
         * value is compared, after aq.b, and any mismatch throws z_2 with x_2.e.
         */
        private final void checkContentType(Map<String, List<String>> map) throws z_2 {
            if (!map.containsKey("Content-Type") || !"application/binary".equals(aq.b(map.get("Content-Type").get(0)))) {
                throw new z_2(com.google.android.libraries.navigation.internal.na.x_2.e);
            }
        }

        /**
         * The timing stamp is set before headers are parsed, so it is recorded even when the
         * status or content type is then rejected.
         */
        final ResponseBuffer readHeaders(m_2 responseInfo) throws z_2 {
            try (com.google.android.libraries.navigation.internal.oa.e_2 trace = com.google.android.libraries.navigation.internal.oa.d_2.a("GmmServerResponseReader readResponseHeaders")) {
                this.request.c(clock.d());
                Map<String, List<String>> headers = responseInfo.a();
                return parseResponseHeaders(responseInfo.c(), headers);
            }
        }

        /**
         * Records the dur parameter of the gfet4t7 entry of Server-Timing, rounded: dur 12.6 is
         * recorded as 13. Nothing is recorded when the header, entry or parameter is missing, or
         * when al_2.d has no metric for the request class. A dur that is not a number throws
         * NumberFormatException out of readHeaders.
         */
        private final void recordServerTiming(Map<String, List<String>> map) {
            Map<String, Map<String, String>> timings;
            if (map.containsKey("Server-Timing") && (timings = com.google.android.libraries.navigation.internal.np.d_2.a(map.get("Server-Timing"))).containsKey("gfet4t7")) {
                Map<String, String> map2 = timings.get("gfet4t7");
                if (map2.containsKey("dur")) {
                    com.google.android.libraries.navigation.internal.qa.w_2.i_2 timingMetric = al_2.d(AsyncGmmServerProtocolRpc.this.request.getClass());
                    if (timingMetric != null) {
                        ((an_2) metricsRecorder.a(timingMetric)).a(Math.round(Double.parseDouble(map2.get("dur"))));
                    }
                }
            }
        }

        private final ResponseBuffer parseResponseHeaders(int statusCode,
                Map<String, List<String>> responseHeaders) throws z_2 {
            // Any status other than 200 fails before timing or content type are examined; for
            // example, 204 or 404 throws a z_2 built from that code.
            if (statusCode != 200) {
                throw new z_2(com.google.android.libraries.navigation.internal.na.x_2.b(statusCode));
            }
            recordServerTiming(responseHeaders);
            checkContentType(responseHeaders);
            // With Content-Length 500 the body goes into a fixed 500-byte ByteBuffer; without the
            // header, bytes collect in a growable stream. A length that is not an integer throws
            // NumberFormatException.
            if (responseHeaders.containsKey("Content-Length")) {
                return new ResponseBuffer(Integer.parseInt(responseHeaders.get("Content-Length").get(0)));
            }
            return new ResponseBuffer();
        }

        /**
         * Checks the frame in order. A leading value must equal 24, and the properties part must
         * hold exactly two statuses, the second with b equal to 0. The message id must then equal
         * requestId, and only after that is the message parsed. Running out of bytes anywhere
         * raises BufferUnderflowException, rethrown as z_2.
         */
        final S readBody(ResponseBuffer byteBuffer) throws IOException, z_2 {
            try {
                try (com.google.android.libraries.navigation.internal.oa.e_2 trace = com.google.android.libraries.navigation.internal.oa.d_2.a("GmmServerResponseReader readResponseBody ", AsyncGmmServerProtocolRpc.this.requestId)) {
                    ByteBuffer byteBufferBuffer = byteBuffer.toBuffer();
                    int responseOffset = byteBufferBuffer.position();
                    if (ah_2.a(byteBufferBuffer, AsyncGmmServerProtocolRpc.this.serializationContext) != 24) {
                        throw new z_2(com.google.android.libraries.navigation.internal.na.x_2.f);
                    }
                    com.google.android.libraries.navigation.internal.age.x_2 clientPropertiesResponse = readClientProperties(byteBufferBuffer, responseOffset);
                    if (clientPropertiesResponse == null) {
                        throw new z_2(com.google.android.libraries.navigation.internal.na.x_2.g);
                    }
                    if (clientPropertiesResponse.e.size() != 2) {
                        throw new z_2(com.google.android.libraries.navigation.internal.na.x_2.c.a("Wrong number of status in ClientProperties"));
                    }
                    // Field f of the parsed properties is copied into the timing record before the
                    // status check, so it is set even when that check fails.
                    this.request.b = clientPropertiesResponse.f;
                    com.google.android.libraries.navigation.internal.afb.a_2.a_3 clientStatus = clientPropertiesResponse.e.get(1);
                    if (clientStatus.b != 0) {
                        throw new z_2(com.google.android.libraries.navigation.internal.np.a_2.a(clientStatus.b, null).a("Found individual request error status in ClientProperties."));
                    }
                    // Reports the position reached after the properties part, before the message
                    // id is read.
                    AsyncGmmServerProtocolRpc.this.serializationContext.a(byteBufferBuffer.position());
                    if (ad_2.a_2.a(ah_2.a(byteBufferBuffer)) != AsyncGmmServerProtocolRpc.this.requestId) {
                        throw new z_2(com.google.android.libraries.navigation.internal.na.x_2.g);
                    }
                    S s = readProtocolMessage(byteBufferBuffer);
                    // After parsing, the end position is reported with responseCounters and the
                    // timing record gets its end stamp.
                    AsyncGmmServerProtocolRpc.this.serializationContext.a(byteBufferBuffer.position(), AsyncGmmServerProtocolRpc.this.responseCounters);
                    this.request.d(AsyncGmmServerProtocolRpc.this.clock.d());
                    a_2 requestCountersRef = AsyncGmmServerProtocolRpc.this.requestCounters;
                    AsyncGmmServerProtocolRpc.this.serializationContext.a(AsyncGmmServerProtocolRpc.this.requestCounters);
                    a_2 responseCountersRef = AsyncGmmServerProtocolRpc.this.responseCounters;
                    AsyncGmmServerProtocolRpc.this.serializationContext.a(AsyncGmmServerProtocolRpc.this.responseCounters);
                    return s;
                }
            } catch (BufferUnderflowException e) {
                throw new z_2(com.google.android.libraries.navigation.internal.na.x_2.c.b(e));
            }
        }

        /**
         * The clearcut sink is taken before parsing. An fh_2.k result also logs the g_2.m metric
         * through it, while any other result is returned without logging.
         */
        private final S readProtocolMessage(ByteBuffer byteBuffer) throws IOException {
            com.google.android.libraries.navigation.internal.pz.b_2 clearcutSink = AsyncGmmServerProtocolRpc.this.metricsRecorder.a();
            S s = (S) ah_2.a(byteBuffer, this.parser);
            if (s instanceof fh_2.k) {
                clearcutSink.a((com.google.android.libraries.navigation.internal.py.aq) AsyncGmmServerProtocolRpc.this.metricsRecorder.a(com.google.android.libraries.navigation.internal.qa.g_2.m));
            }
            return s;
        }

        /**
         * Expects the next id to be CLIENT_PROPERTIES_2_REQUEST. Whether it fails or succeeds, it
         * reports the bytes consumed since initialPosition with requestCounters; starting at 0 and
         * stopping at 40 reports 40. readBody treats a null result from the provider as an error.
         */
        private final com.google.android.libraries.navigation.internal.age.x_2 readClientProperties(ByteBuffer byteBuffer,
                int initialPosition) throws z_2, IOException {
            try (com.google.android.libraries.navigation.internal.oa.e_2 trace = com.google.android.libraries.navigation.internal.oa.d_2.a("AsyncGmmServerProtocolRpc.readClientPropertiesResponse")) {
                if (ad_2.a_2.a(ah_2.a(byteBuffer)) != ad_2.a_2.CLIENT_PROPERTIES_2_REQUEST) {
                    AsyncGmmServerProtocolRpc.this.serializationContext.a(byteBuffer.position() - initialPosition, AsyncGmmServerProtocolRpc.this.requestCounters);
                    throw new z_2(com.google.android.libraries.navigation.internal.na.x_2.g);
                }
                com.google.android.libraries.navigation.internal.age.x_2 clientPropertiesResponse = AsyncGmmServerProtocolRpc.this.propertiesParserProvider.a().a(byteBuffer, isLegacy);
                AsyncGmmServerProtocolRpc.this.serializationContext.a(byteBuffer.position() - initialPosition, AsyncGmmServerProtocolRpc.this.requestCounters);
                return clientPropertiesResponse;
            }
        }
    }

    /**
     * Holds the body in one of two forms chosen by the constructor; exactly one of direct and
     * stream is non-null.
     */
    static final class ResponseBuffer {
        private final ByteArrayOutputStream stream;
        private final ByteBuffer direct;

        /**
         * Fixed-size buffer from Content-Length. More bytes than declared make put throw
         * BufferOverflowException, which onReadCompleted catches and sets on the future.
         */
        ResponseBuffer(int responseSize) {
            this.direct = ByteBuffer.allocate(responseSize);
            this.stream = null;
        }

        /**
         * Unknown length: the stream starts with 32768 bytes of capacity and grows as chunks
         * arrive.
         */
        ResponseBuffer() {
            this.direct = null;
            this.stream = new ByteArrayOutputStream(32768);
        }

        /**
         * Consumes all readable bytes of byteBuffer, leaving none remaining; the caller must flip
         * it first.
         */
        final void append(ByteBuffer byteBuffer) {
            ByteBuffer byteBuffer2 = this.direct;
            if (byteBuffer2 != null) {
                byteBuffer2.put(byteBuffer);
                return;
            }
            Objects.requireNonNull(this.stream, "Neither the ByteBuffer nor the ByteArrayOutputStream is non-null!");
            int iRemaining = byteBuffer.remaining();
            byte[] bArr = new byte[iRemaining];
            byteBuffer.get(bArr);
            this.stream.write(bArr, 0, iRemaining);
        }

        /**
         * Returns a buffer at position 0 whose limit is the byte count; after 500 bytes, position
         * is 0 and limit is 500. The stream form copies into a new heap buffer, while the direct
         * form flips and returns its own buffer.
         */
        final ByteBuffer toBuffer() {
            ByteArrayOutputStream byteArrayOutputStream = this.stream;
            if (byteArrayOutputStream != null) {
                ByteBuffer byteBufferAllocate = ByteBuffer.allocate(byteArrayOutputStream.size());
                ByteBuffer byteBufferWrap = ByteBuffer.wrap(this.stream.toByteArray());
                byteBufferAllocate.put(byteBufferWrap);
                ((Buffer) byteBufferAllocate).flip();
                return byteBufferAllocate;
            }
            ByteBuffer byteBuffer = this.direct;
            Objects.requireNonNull(byteBuffer, "Neither the ByteBuffer nor the ByteArrayOutputStreamis non-null!");
            ((Buffer) byteBuffer).flip();
            return this.direct;
        }
    }

    /**
     * Callback for one call. onResponseStarted creates responseBuffer and onReadCompleted appends
     * each chunk to it. onSucceeded and onFailed then move the outcome to callbackExecutor.
     */
    final class ResponseCallback extends l_2.b_2 {
        public ResponseBuffer responseBuffer;
        public final br<S> future;
        public final ResponseReader responseReader;

        public ResponseCallback(br<S> settablePromise, ResponseReader responseReader) {
            this.future = settablePromise;
            this.responseReader = responseReader;
        }

        /**
         * Left empty; no state of this callback changes on cancel.
         */
        @Override
        public final void onCanceled(l_2 urlRequest, m_2 responseInfo) {
        }

        @Override
        public final void onReadCompleted(l_2 urlRequest, m_2 responseInfo, ByteBuffer byteBuffer) throws Exception {
            ((Buffer) byteBuffer).flip();
            try {
                this.responseBuffer.append(byteBuffer);
            } catch (Exception e) {
                this.future.a(e);
            }
            ((Buffer) byteBuffer).clear();
            urlRequest.c(byteBuffer);
        }

        @Override
        public final void onResponseStarted(l_2 urlRequest, m_2 responseInfo) {
            try {
                this.responseBuffer = this.responseReader.readHeaders(responseInfo);
                // A single 131072-byte direct buffer is allocated per response and reused by
                // onReadCompleted. If readHeaders throws, the exception goes to the future and no
                // buffer is passed on.
                urlRequest.c(ByteBuffer.allocateDirect(131072));
            } catch (Exception e) {
                this.future.a(e);
            }
        }

        @Override
        public final void onRedirectReceived(l_2 urlRequest, m_2 responseInfo, String newLocationUrl) throws Exception {
            String name;
            // This handler logs the redirect and does not follow it. Cancelling the future also cancels the network call.
            o_2.a("AsyncGmmServerProtocolRpc", new RuntimeException((name = AsyncGmmServerProtocolRpc.this.request.getClass().getName()).length() != 0 ? "Unexpected redirect received from GMM Server for request: ".concat(name) : new String("Unexpected redirect received from GMM Server for request: ")));
            // cancel(false) asks for cancellation without interrupting a running thread.
            this.future.cancel(false);
        }

        @Override
        public final void onFailed(l_2 urlRequest, m_2 responseInfo, CronetException cronetException) {
            // FailureNotifier runs on callbackExecutor, receiving this callback and the exception.
            AsyncGmmServerProtocolRpc.this.callbackExecutor.execute(new FailureNotifier(this, cronetException));
        }

        @Override
        public final void onSucceeded(l_2 urlRequest, m_2 responseInfo) {
            // Parsing runs on callbackExecutor rather than in the network callback; the future is
            // completed before recordPayload runs.
            AsyncGmmServerProtocolRpc.this.callbackExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        S s = ResponseCallback.this.responseReader.readBody(ResponseCallback.this.responseBuffer);
                        ((com.google.android.libraries.navigation.internal.abw.c_2) ResponseCallback.this.future).a((Object) s);
                        AsyncGmmServerProtocolRpc.this.recordPayload();
                    } catch (Exception e) {
                        ResponseCallback.this.future.a(e);
                    }
                }
            });
        }
    }
}
