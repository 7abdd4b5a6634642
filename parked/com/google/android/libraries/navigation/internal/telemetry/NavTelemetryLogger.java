/*
 * Turns each telemetry callback into a nested message and hands the finished outer message to a
 * sink. Each public method fills one inner object and passes it to a wrapper: sendSessionEvent
 * (outer case 6), sendEnvelope (case 5) or sendCounterEvent (case 7). The foreground and
 * background callbacks call sendPayload directly instead. Every path ends in sendPayload, which
 * adds the client id, version and session token before calling sink.log. The four fields are set
 * once in the constructor and only read afterwards, so calls need no particular order.
 */
package com.google.android.libraries.navigation.internal.telemetry;

import com.google.android.libraries.navigation.internal.proto2.ag_2;
import com.google.android.libraries.navigation.internal.proto2.am_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.dv;
import com.google.android.libraries.navigation.internal.proto2.o_2;
import com.google.android.libraries.navigation.internal.appinfo.a_2;
import com.google.android.libraries.navigation.internal.appinfo.b_2;
import com.google.android.libraries.navigation.internal.appinfo.c_2;
import com.google.android.libraries.navigation.internal.agn.g_2;
import com.google.android.libraries.navigation.internal.agn.l_2;
import com.google.android.libraries.navigation.internal.agp.cy;
import com.google.android.libraries.navigation.internal.agp.dc_2;

/**
 * Navigation SDK implementation of the {@link NavTelemetryListener}.
 */
public final class NavTelemetryLogger implements NavTelemetryListener {
  /**
   * Only sendPayload reads these fields; each logged message gets the same client values.
   */
  private final TelemetrySink sink;
  private final String clientId;
  private final String clientVersion;
  private final String sessionToken;

  /**
   * clientId, clientVersion and sessionToken may be null, and sendPayload then leaves those fields
   * unset. A null sink fails only at the first log call.
   */
  public NavTelemetryLogger(
      TelemetrySink sink, String clientId, String clientVersion, String sessionToken) {
    this.sink = sink;
    this.clientId = clientId;
    this.clientVersion = clientVersion;
    this.sessionToken = sessionToken;
  }

  @Override
  public void logSessionStarted() {
    // Every builder write below is preceded by the same check of c, followed by p() when it is
    // set. The check repeats before each write even when an earlier one already cleared c.
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    // Event number 1 with a Boolean.TRUE value; the paused, resumed, app-started and route and
    // guidance callbacks differ only in this number.
    message.a = 1;
    message.b = Boolean.TRUE;
    sendSessionEvent(variant);
  }

  @Override
  public void logSessionPaused() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    message.a = 2;
    message.b = Boolean.TRUE;
    sendSessionEvent(variant);
  }

  @Override
  public void logSessionResumed() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    message.a = 3;
    message.b = Boolean.TRUE;
    sendSessionEvent(variant);
  }

  @Override
  public void logLocationEnabled() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    // The enabled and disabled callbacks share event number 6 and differ only in the boolean
    // passed to o_2.a.
    o_2 payload = o_2.a(true);
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    payload.getClass();
    message.b = payload;
    message.a = 6;
    sendSessionEvent(variant);
  }

  @Override
  public void logLocationDisabled() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    o_2 payload = o_2.a(false);
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    payload.getClass();
    message.b = payload;
    message.a = 6;
    sendSessionEvent(variant);
  }

  @Override
  public void logAppStarted() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    message.a = 7;
    message.b = Boolean.TRUE;
    sendSessionEvent(variant);
  }

  @Override
  public void logRouteStarted() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    message.a = 9;
    message.b = Boolean.TRUE;
    sendSessionEvent(variant);
  }

  @Override
  public void logRouteEnded() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    message.a = 10;
    message.b = Boolean.TRUE;
    sendSessionEvent(variant);
  }

  @Override
  public void logGuidanceStarted() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    // Guidance started writes 12 and guidance ended writes 11.
    message.a = 12;
    message.b = Boolean.TRUE;
    sendSessionEvent(variant);
  }

  @Override
  public void logGuidanceEnded() {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    message.a = 11;
    message.b = Boolean.TRUE;
    sendSessionEvent(variant);
  }

  @Override
  public void logForeground() {
    c_2.f_2.a_2 payload = (c_2.f_2.a_2) c_2.f_2.f.s();
    b_2 status = b_2.FOREGROUND;
    if (payload.c) {
      payload.p();
      payload.c = false;
    }
    ((c_2.f_2) payload.b).c = status.a();
    sendPayload(payload);
  }

  @Override
  public void logBackground() {
    c_2.f_2.a_2 payload = (c_2.f_2.a_2) c_2.f_2.f.s();
    b_2 status = b_2.BACKGROUND;
    if (payload.c) {
      payload.p();
      payload.c = false;
    }
    ((c_2.f_2) payload.b).c = status.a();
    sendPayload(payload);
  }

  @Override
  public void logAppInitialized() {
    c_2.c_3.a_2 request = (c_2.c_3.a_2) c_2.c_3.f.s();
    if (request.c) {
      request.p();
      request.c = false;
    }
    ((c_2.c_3) request.b).e = true;
    sendCounterEvent(request);
  }

  @Override
  public void logElapsedTime(long value) {
    c_2.a_2.a_3 variant = (c_2.a_2.a_3) c_2.a_2.c.s();
    // The raw value is wrapped in an ag_2 as field a. That object is built by t() only after the
    // write, so the value is part of it.
    av.a_2 time = (ag_2.a_2) ag_2.c.s();
    if (time.c) {
      time.p();
      time.c = false;
    }
    ((ag_2) time.b).a = value;
    if (variant.c) {
      variant.p();
      variant.c = false;
    }
    c_2.a_2 message = (c_2.a_2) variant.b;
    // Event number 8 carries this ag_2 object instead of a boolean or o_2.
    ag_2 elapsed = (ag_2) time.t();
    elapsed.getClass();
    message.b = elapsed;
    message.a = 8;
    sendSessionEvent(variant);
  }

  @Override
  public void logTimedEvent(long time) {
    av.a_2 envelope = (c_2.d_2.a_2) c_2.d_2.d.s();
    // The time is converted by afi.a_2.c rather than stored raw as in logElapsedTime.
    ag_2 converted = com.google.android.libraries.navigation.internal.afi.a_2.c(time);
    if (envelope.c) {
      envelope.p();
      envelope.c = false;
    }
    c_2.d_2 envelopeMessage = (c_2.d_2) envelope.b;
    converted.getClass();
    envelopeMessage.c = converted;
    c_2.d_2 complete = (c_2.d_2) envelope.t();
    c_2.f_2.a_2 payload = (c_2.f_2.a_2) c_2.f_2.f.s();
    if (payload.c) {
      payload.p();
      payload.c = false;
    }
    c_2.f_2 payloadMessage = (c_2.f_2) payload.b;
    complete.getClass();
    // This builds the same case-5 wrapping as sendEnvelope, done inline on the already built d_2.
    payloadMessage.b = complete;
    payloadMessage.a = 5;
    sendPayload(payload);
  }

  @Override
  public void logCounterEvent(long value) {
    av.a_2 record = (c_2.b_2.a_2) c_2.b_2.c.s();
    if (record.c) {
      record.p();
      record.c = false;
    }
    ((c_2.b_2) record.b).b = true;
    av.a_2 time = (ag_2.a_2) ag_2.c.s();
    if (time.c) {
      time.p();
      time.c = false;
    }
    ((ag_2) time.b).a = value;
    if (record.c) {
      record.p();
      record.c = false;
    }
    c_2.b_2 recordMessage = (c_2.b_2) record.b;
    ag_2 timeValue = (ag_2) time.t();
    timeValue.getClass();
    recordMessage.a = timeValue;
    c_2.b_2 header = (c_2.b_2) record.t();
    c_2.c_3.a_2 request = (c_2.c_3.a_2) c_2.c_3.f.s();
    if (request.c) {
      request.p();
      request.c = false;
    }
    c_2.c_3 requestMessage = (c_2.c_3) request.b;
    header.getClass();
    // The finished b_2 goes into field a of c_3 and is sent as case 7.
    requestMessage.a = header;
    sendCounterEvent(request);
  }

  @Override
  public void logDuration(long value) {
    c_2.c_3.a_2 request = (c_2.c_3.a_2) c_2.c_3.f.s();
    av.a_2 time = (ag_2.a_2) ag_2.c.s();
    if (time.c) {
      time.p();
      time.c = false;
    }
    ((ag_2) time.b).a = value;
    if (request.c) {
      request.p();
      request.c = false;
    }
    c_2.c_3 requestMessage = (c_2.c_3) request.b;
    ag_2 duration = (ag_2) time.t();
    duration.getClass();
    // The duration uses field c of c_3; logCounterEvent uses field a and logState field b.
    requestMessage.c = duration;
    sendCounterEvent(request);
  }

  /** Wraps a session variant into payload case 6 and sends it. */
  private void sendSessionEvent(c_2.a_2.a_3 variantBuilder) {
    c_2.f_2.a_2 payload = (c_2.f_2.a_2) c_2.f_2.f.s();
    av.a_2 choice = (c_2.e_2.a_2) c_2.e_2.c.s();
    if (choice.c) {
      choice.p();
      choice.c = false;
    }
    c_2.e_2 choiceMessage = (c_2.e_2) choice.b;
    c_2.a_2 payloadVariant = (c_2.a_2) variantBuilder.t();
    payloadVariant.getClass();
    choiceMessage.b = payloadVariant;
    choiceMessage.a = 1;
    c_2.e_2 payloadOption = (c_2.e_2) choice.t();
    if (payload.c) {
      payload.p();
      payload.c = false;
    }
    c_2.f_2 payloadMessage = (c_2.f_2) payload.b;
    payloadOption.getClass();
    payloadMessage.b = payloadOption;
    payloadMessage.a = 6;
    sendPayload(payload);
  }

  @Override
  public void logRequest(l_2 request, String label, long time) {
    av.a_2 detail = (c_2.g_2.a_2) c_2.g_2.d.s();
    if (detail.c) {
      detail.p();
      detail.c = false;
    }
    c_2.g_2 labelMessage = (c_2.g_2) detail.b;
    // A null label throws NullPointerException here, before anything is sent.
    label.getClass();
    labelMessage.a = label;
    dv timestamp = com.google.android.libraries.navigation.internal.afi.c_2.a(time);
    if (detail.c) {
      detail.p();
      detail.c = false;
    }
    c_2.g_2 timeMessage = (c_2.g_2) detail.b;
    timestamp.getClass();
    timeMessage.b = timestamp;
    // When request.d is null, the default am_2.b is stored instead, so field c is always filled.
    am_2 requestDetails = request.d;
    if (requestDetails == null) {
      requestDetails = am_2.b;
    }
    if (detail.c) {
      detail.p();
      detail.c = false;
    }
    c_2.g_2 detailsMessage = (c_2.g_2) detail.b;
    requestDetails.getClass();
    detailsMessage.c = requestDetails;
    // The finished g_2 goes into d_2.a; the string and error callbacks use d_2.b instead.
    c_2.g_2 complete = (c_2.g_2) detail.t();
    c_2.d_2.a_2 envelope = (c_2.d_2.a_2) c_2.d_2.d.s();
    if (envelope.c) {
      envelope.p();
      envelope.c = false;
    }
    c_2.d_2 envelopeMessage = (c_2.d_2) envelope.b;
    complete.getClass();
    envelopeMessage.a = complete;
    sendEnvelope(envelope);
  }

  @Override
  public void logStringEvent(String label, long time, dv token) {
    av.a_2 summary = (c_2.h_2.a_2) c_2.h_2.e.s();
    if (summary.c) {
      summary.p();
      summary.c = false;
    }
    c_2.h_2 labelMessage = (c_2.h_2) summary.b;
    label.getClass();
    labelMessage.a = label;
    dv timestamp = com.google.android.libraries.navigation.internal.afi.c_2.a(time);
    if (summary.c) {
      summary.p();
      summary.c = false;
    }
    c_2.h_2 timeMessage = (c_2.h_2) summary.b;
    timestamp.getClass();
    timeMessage.c = timestamp;
    // A null token is allowed and simply leaves field d unset.
    if (token != null) {
      if (summary.c) {
        summary.p();
        summary.c = false;
      }
      ((c_2.h_2) summary.b).d = token;
    }
    c_2.d_2.a_2 envelope = (c_2.d_2.a_2) c_2.d_2.d.s();
    c_2.h_2 complete = (c_2.h_2) summary.t();
    if (envelope.c) {
      envelope.p();
      envelope.c = false;
    }
    c_2.d_2 envelopeMessage = (c_2.d_2) envelope.b;
    complete.getClass();
    envelopeMessage.b = complete;
    sendEnvelope(envelope);
  }

  @Override
  public void logError(Exception e, String tag, long seq, dv token) {
    // e must be a dc_2, or the cast throws ClassCastException. Its nested error code becomes field
    // a of the origin object.
    cy.b_2 error = ((dc_2) e).a.p;
    av.a_2 versionedName = (a_2.b_2.a_3) a_2.b_2.c.s();
    int code = error.r;
    if (versionedName.c) {
      versionedName.p();
      versionedName.c = false;
    }
    ((a_2.b_2) versionedName.b).a = code;
    // A null exception message throws NullPointerException at the getClass check below, so nothing
    // is logged.
    String message = e.getMessage();
    if (versionedName.c) {
      versionedName.p();
      versionedName.c = false;
    }
    a_2.b_2 nameMessage = (a_2.b_2) versionedName.b;
    message.getClass();
    nameMessage.b = message;
    a_2.b_2 origin = (a_2.b_2) versionedName.t();
    av.a_2 detail = (c_2.h_2.a_2) c_2.h_2.e.s();
    if (detail.c) {
      detail.p();
      detail.c = false;
    }
    c_2.h_2 labelMessage = (c_2.h_2) detail.b;
    tag.getClass();
    labelMessage.a = tag;
    // seq goes through the same timestamp conversion that logRequest and logStringEvent use for
    // their time argument.
    dv timestamp = com.google.android.libraries.navigation.internal.afi.c_2.a(seq);
    if (detail.c) {
      detail.p();
      detail.c = false;
    }
    c_2.h_2 timeMessage = (c_2.h_2) detail.b;
    timestamp.getClass();
    timeMessage.c = timestamp;
    if (detail.c) {
      detail.p();
      detail.c = false;
    }
    c_2.h_2 originMessage = (c_2.h_2) detail.b;
    origin.getClass();
    // Error events use the same h_2 layout as logStringEvent, plus this origin in field b.
    originMessage.b = origin;
    if (token != null) {
      if (detail.c) {
        detail.p();
        detail.c = false;
      }
      ((c_2.h_2) detail.b).d = token;
    }
    c_2.d_2.a_2 envelope = (c_2.d_2.a_2) c_2.d_2.d.s();
    c_2.h_2 complete = (c_2.h_2) detail.t();
    if (envelope.c) {
      envelope.p();
      envelope.c = false;
    }
    c_2.d_2 envelopeMessage = (c_2.d_2) envelope.b;
    complete.getClass();
    envelopeMessage.b = complete;
    sendEnvelope(envelope);
  }

  /** Wraps an envelope into payload case 5 and sends it. */
  private void sendEnvelope(c_2.d_2.a_2 envelope) {
    c_2.f_2.a_2 payload = (c_2.f_2.a_2) c_2.f_2.f.s();
    if (payload.c) {
      payload.p();
      payload.c = false;
    }
    c_2.f_2 payloadMessage = (c_2.f_2) payload.b;
    c_2.d_2 complete = (c_2.d_2) envelope.t();
    complete.getClass();
    payloadMessage.b = complete;
    payloadMessage.a = 5;
    sendPayload(payload);
  }

  @Override
  public void logState(g_2 state) {
    c_2.c_3.a_2 request = (c_2.c_3.a_2) c_2.c_3.f.s();
    // The state's numeric value is stored in field b of c_3 and sent as case 7.
    int value = state.a();
    if (request.c) {
      request.p();
      request.c = false;
    }
    ((c_2.c_3) request.b).b = value;
    sendCounterEvent(request);
  }

  @Override
  public void logCount(int count) {
    c_2.c_3.a_2 request = (c_2.c_3.a_2) c_2.c_3.f.s();
    if (request.c) {
      request.p();
      request.c = false;
    }
    ((c_2.c_3) request.b).d = count;
    sendCounterEvent(request);
  }

  /** Wraps a counter request into payload case 7 and sends it. */
  private void sendCounterEvent(c_2.c_3.a_2 request) {
    c_2.f_2.a_2 payload = (c_2.f_2.a_2) c_2.f_2.f.s();
    if (payload.c) {
      payload.p();
      payload.c = false;
    }
    c_2.f_2 payloadMessage = (c_2.f_2) payload.b;
    c_2.c_3 complete = (c_2.c_3) request.t();
    complete.getClass();
    payloadMessage.b = complete;
    payloadMessage.a = 7;
    sendPayload(payload);
  }

  /** Attaches the client info and session token, then hands the payload to the sink. */
  private void sendPayload(c_2.f_2.a_2 payload) {
    av.a_2 clientInfo = (a_2.a_3.a_4) a_2.a_3.c.s();
    String id = clientId;
    if (id != null) {
      if (clientInfo.c) {
        clientInfo.p();
        clientInfo.c = false;
      }
      a_2.a_3 infoMessage = (a_2.a_3) clientInfo.b;
      id.getClass();
      infoMessage.a = id;
    }
    String version = clientVersion;
    if (version != null) {
      if (clientInfo.c) {
        clientInfo.p();
        clientInfo.c = false;
      }
      a_2.a_3 infoMessage = (a_2.a_3) clientInfo.b;
      version.getClass();
      infoMessage.b = version;
    }
    a_2.a_3 info = (a_2.a_3) clientInfo.t();
    if (payload.c) {
      payload.p();
      payload.c = false;
    }
    c_2.f_2 payloadMessage = (c_2.f_2) payload.b;
    info.getClass();
    payloadMessage.e = info;
    String token = sessionToken;
    if (token != null) {
      if (payload.c) {
        payload.p();
        payload.c = false;
      }
      c_2.f_2 tokenMessage = (c_2.f_2) payload.b;
      token.getClass();
      tokenMessage.d = token;
    }
    sink.log((c_2.f_2) payload.t());
  }
}
