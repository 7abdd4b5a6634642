/*
 * Builds usage-logging events and passes metric calls on to a shared delegate. Counters, timers,
 * dimensions and start/stop events go to metricsDelegate. sendEvent picks primaryEventFactory or
 * secondaryEventFactory by comparing d() on the event's account with d() on the current user's
 * account, and attaches device headers built from clock and bootCountProvider.
 * createClientInformation copies a cached base client-info message, adds per-call values, then
 * overlays optional device fields from populateClientInfo. Most methods open a trace section and
 * close it on both normal return and exception.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.accounts.Account;
import android.app.Application;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;
import com.google.android.libraries.navigation.internal.ac.c_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.age.bc_2;
import com.google.android.libraries.navigation.internal.age.br;
import com.google.android.libraries.navigation.internal.age.dz;
import com.google.android.libraries.navigation.internal.age.m_2;
import com.google.android.libraries.navigation.internal.age.p_2;
import com.google.android.libraries.navigation.internal.en.q_2;
import com.google.android.libraries.navigation.internal.nj.l_2;
import com.google.android.libraries.navigation.internal.nq.j_2;
import com.google.android.libraries.navigation.internal.oa.e_2;
import com.google.android.libraries.navigation.internal.pz.d_2;
import com.google.android.libraries.navigation.internal.pz.f_2;
import com.google.android.libraries.navigation.internal.metrics.s_2;
import com.google.android.libraries.navigation.internal.clearcut2.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Has no mutable fields of its own apart from the clientInfo cache; providers are read again on
 * each call, so the current account, experiments and device data reflect the moment an event is
 * built.
 */
public final class ClearcutControllerImpl implements d_2 {
  public final Application application;
  private final b_2 primaryEventFactory;
  private final b_2 secondaryEventFactory;
  public final com.google.android.libraries.navigation.internal.ahm.a_2<br> configStore;
  public final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.nq.d_2> flags;
  public final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.op.a_2> operationsProvider;
  private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.eu.a_2> userInfoProvider;
  public final String clientKey;
  private final com.google.android.libraries.navigation.internal.agi.a_2<l_2> experimentsProvider;
  private final com.google.android.libraries.navigation.internal.sw.a_2 clock;
  private final ap<com.google.android.libraries.navigation.internal.pz.g_2> bootCountProvider;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.ade.g_2>> sessionTokenProvider;
  private final com.google.android.libraries.navigation.internal.agi.a_2<c_2> featureFlag;
  private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.ac.a_2> boolFlagProvider;
  private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.lr.a_2> instanceIdProvider;
  private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mm.c_2> deviceInfoProvider;

  /**
   * Built with this instance and registered with metricsDelegate through t_2.a and w_2.a in the
   * constructor.
   */
  private final aa_2 callbacks = new aa_2(this, (byte) 0);
  private final com.google.android.libraries.navigation.internal.py.a_2 metricsDelegate;
  /**
   * Built once from crashReporterFactory with the same metricsDelegate, and given each crash only
   * after metricsDelegate.c() has run in a(boolean, Throwable).
   */
  private final as crashHandler;
  // Lazily computed base client information, copied for every event.
  private final cb_2<p_2> clientInfo = ce_2.a(new v_2(this));

  public ClearcutControllerImpl(
      Application application,
      com.google.android.libraries.navigation.internal.ahm.a_2<br> configStore,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.nq.d_2> flags,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.op.a_2> operationsProvider,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.eu.a_2> userInfoProvider,
      String clientKey,
      com.google.android.libraries.navigation.internal.agi.a_2<l_2> experimentsProvider,
      com.google.android.libraries.navigation.internal.sw.a_2 clock,
      ap<com.google.android.libraries.navigation.internal.pz.g_2> bootCountProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.ade.g_2>>
          sessionTokenProvider,
      com.google.android.libraries.navigation.internal.agi.a_2<c_2> featureFlag,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.ac.a_2> boolFlagProvider,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.lr.a_2> instanceIdProvider,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mm.c_2> deviceInfoProvider,
      b_2 primaryEventFactory,
      b_2 secondaryEventFactory,
      ax crashReporterFactory,
      com.google.android.libraries.navigation.internal.py.a_2 metricsDelegate) {
    // The trace section spans the whole constructor; the catch block closes it and rethrows, and
    // the tail closes it on normal exit, the same pattern the other traced methods use.
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.<init>");
    try {
      this.application = application;
      this.primaryEventFactory = primaryEventFactory;
      this.secondaryEventFactory = secondaryEventFactory;
      this.configStore = configStore;
      this.flags = flags;
      this.operationsProvider = operationsProvider;
      this.userInfoProvider = userInfoProvider;
      this.clientKey = clientKey;
      this.experimentsProvider = experimentsProvider;
      this.clock = clock;
      this.bootCountProvider = bootCountProvider;
      this.sessionTokenProvider = sessionTokenProvider;
      this.featureFlag = featureFlag;
      this.boolFlagProvider = boolFlagProvider;
      this.instanceIdProvider = instanceIdProvider;
      this.deviceInfoProvider = deviceInfoProvider;

      this.metricsDelegate = metricsDelegate;
      // The crash handler is derived from the delegate passed in, so both work with the same
      // delegate.
      this.crashHandler = crashReporterFactory.a(metricsDelegate);
      // These three registrations come after every field is assigned, so a callback invoked during
      // registration finds the fields set.
      metricsDelegate.a(t_2.a(callbacks));
      metricsDelegate.b(w_2.a(callbacks));
      metricsDelegate.c(new x_2(this, (byte) 0));
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          // A failure while closing is passed to aca.b_2.a together with the original throwable,
          // and only the original is rethrown.
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
  }

  private final z_2 createTimer() {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.newTimer");
    z_2 timer;
    try {
      // Wraps the delegate's b() result in a new z_2; a() returns this object as the f_2 timer.
      timer = new z_2(this.metricsDelegate.b(), (byte) 0);
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
    return timer;
  }

  @Override
  public final <CounterT, MetricT extends com.google.android.libraries.navigation.internal.qa.w_2.h_2<CounterT>> CounterT a(
      MetricT metric) {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.getHistogram");
    Object histogram;
    try {
      // The delegate's result is cast to CounterT without a check, so a mismatch between MetricT
      // and what the delegate returns shows up as a ClassCastException where the caller uses the
      // value.
      histogram = this.metricsDelegate.a(metric);
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
    return (CounterT) histogram;
  }

  /**
   * Sends one usage event through primaryEventFactory, tagged with the app's package name and,
   * when c() holds for the current account, the name from h(); otherwise the name stays null.
   */
  final void logClearcutUsage() {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.logClearcutUsage");
    try {
      com.google.android.libraries.navigation.internal.lu.c_2 account = this.userInfoProvider.a().b();
      String googleName = null;
      if (account.c()) {
        googleName = account.h();
      }
      // Built with a null byte payload; only the log name, account name and package name are set
      // on it below.
      b_2.a_2 logEventBuilder = this.primaryEventFactory.a((byte[]) null);

      logEventBuilder.c = "APP_USAGE_1P";

      logEventBuilder
          .d(googleName)
          .b(this.application.getPackageName())
          .b();
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
  }

  @Override
  public final com.google.android.libraries.navigation.internal.abo.d_2.a_2 d() {
    // Returns the delegate's field a directly, without a trace section.
    return this.metricsDelegate.a;
  }

  @Override
  public final void a(
      com.google.android.libraries.navigation.internal.qa.w_2.d_2 dimension,
      com.google.android.libraries.navigation.internal.pz.e_2 interactionEvent) {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.updateDimensions");
    try {
      this.metricsDelegate.a(dimension, interactionEvent);
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.qa.w_2.k startEvent) {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.onStart");
    try {
      this.metricsDelegate.a(startEvent);
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
  }

  @Override
  public final void b(com.google.android.libraries.navigation.internal.qa.w_2.k stopEvent) {
    // Unlike the start event, the stop event is forwarded without a trace section.
    this.metricsDelegate.b(stopEvent);
  }

  /**
   * Records the crash reason on the counter for qa.p_2.a, using FLUSH_ON_OOM_CRASH when isOOM is
   * true and FLUSH_ON_CRASH otherwise. It then calls metricsDelegate.c() and hands the crash to
   * crashHandler last, so the reason is recorded before either of those runs.
   */
  @Override
  public final void a(boolean isOOM, Throwable throwable) {
    ((ao_2) this.metricsDelegate
            .a(com.google.android.libraries.navigation.internal.qa.p_2.a))
        .a(isOOM
            ? s_2.FLUSH_ON_OOM_CRASH.e
            : s_2.FLUSH_ON_CRASH.e);
    this.metricsDelegate.c();
    this.crashHandler.a(isOOM, throwable);
  }

  /**
   * Sends one event for request. When addEventToLogger returns null because the two accounts
   * disagree on d(), nothing is sent and no error is raised.
   */
  @Override
  public final void a(
      com.google.android.libraries.navigation.internal.lu.c_2 account,
      com.google.android.libraries.navigation.internal.pr.c_2 request,
      boolean isLazy) {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.sendEvent");
    try {
      b_2.a_2 eventBuilder = this.addEventToLogger(account, request);
      if (eventBuilder != null) {
        // The config store's E flag switches on the builder's e field; when E is false, e keeps
        // whatever value the factory gave it.
        if (this.configStore.a().E) {
          eventBuilder.e = true;
        }

        eventBuilder.c = "GMM_UE3";
        // Lazy events use FAST_IF_RADIO_AWAKE and all others use DEFAULT; isLazy=true, for
        // example, yields FAST_IF_RADIO_AWAKE.
        eventBuilder.d = (isLazy
            ? com.google.android.libraries.navigation.internal.agd.a_2.b_2.a_3.FAST_IF_RADIO_AWAKE
            : com.google.android.libraries.navigation.internal.agd.a_2.b_2.a_3.DEFAULT);

        eventBuilder.b();
      }
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
  }

  /**
   * Picks the factory by comparing d() on the event's account with d() on the current user's
   * account. When both are true it uses secondaryEventFactory with no account name; when both are
   * false it uses primaryEventFactory with one. A mismatch in either direction returns null.
   */
  private final b_2.a_2 addEventToLogger(
      com.google.android.libraries.navigation.internal.lu.c_2 account,
      com.google.android.libraries.navigation.internal.pr.c_2 request) {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.addEventToLogger");
    b_2.a_2 builder = null;
    try {
      com.google.android.libraries.navigation.internal.nb.c_2<List<q_2>> activeExperiments =
          this.experimentsProvider.a().b();
      List<q_2> experiments;
      // A null holder or a null list becomes an empty list, so the builders never receive null
      // experiments.
      if (activeExperiments == null || activeExperiments.b() == null) {
        experiments = Arrays.asList();
      } else {
        experiments = activeExperiments.b();
      }
      boolean isSignedOut = account.d();
      // The current account is fetched from userInfoProvider on every call rather than kept
      // between calls.
      boolean currentAccountSignedOut = this.userInfoProvider.a().b().d();
      if (currentAccountSignedOut) {
        // A signed-out current account only logs events of signed-out accounts.
        if (isSignedOut) {
          builder = buildEventWithExperiments(experiments, request);
        }
      } else if (!isSignedOut) {
        builder = buildEventForUser(account, experiments, request);
      }
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
    return builder;
  }

  /**
   * Used when d() holds for both accounts; no account name is set on the builder it returns.
   */
  private final b_2.a_2 buildEventWithExperiments(
      List<q_2> experiments, com.google.android.libraries.navigation.internal.pr.c_2 request) {
    return this.secondaryEventFactory
        .a(new y_2(
            this, request, experiments,
            createDeviceHeaders(this.clock.e(), this.bootCountProvider)));
  }

  private final b_2.a_2 buildEventForUser(
      com.google.android.libraries.navigation.internal.lu.c_2 account,
      List<q_2> experiments,
      com.google.android.libraries.navigation.internal.pr.c_2 request) {
    // Passes to aat.as.a whether c() or e() holds for the account before any event is built.
    com.google.android.libraries.navigation.internal.aat.as.a(account.c() || account.e());

    return this.primaryEventFactory
        .a(new y_2(
            this, request, experiments,
            createDeviceHeaders(this.clock.e(), this.bootCountProvider)))
        .d(account.c() ? account.h() : null);
  }

  @Override
  public final void a(byte[] bytes, Account account) {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.sendCronetLoggingEvent");
    if (traceSection != null) {
      traceSection.close();
    }
  }

  /**
   * Returns one or two headers: the elapsed-time header always, and the boot-count header only
   * when boot is present and its count is present. For deviceTime 98765 and a boot count of 3, the
   * list holds X-Device-Elapsed-Time=98765 followed by X-Device-Boot-Count=3.
   */
  private static List<bc_2> createDeviceHeaders(
      long deviceTime, ap<com.google.android.libraries.navigation.internal.pz.g_2> boot) {
    List<bc_2> headers = new ArrayList<>();
    // Both headers start from builders obtained with s() on the default bc_2 instance d.
    av defaultHeader = bc_2.d;
    av.a_2 elapsedTimeBuilder = (bc_2.a_2) defaultHeader.s();
    // Before each write, the builder's c flag is checked; when it is set, p() is called and the
    // flag is cleared before the message in b is written. The same step precedes every write in
    // this file.
    if (elapsedTimeBuilder.c) {
      elapsedTimeBuilder.p();
      elapsedTimeBuilder.c = false;
    }
    bc_2 elapsedTimeHeader = (bc_2) elapsedTimeBuilder.b;
    // Bit 1 of a marks b, the header name, as set; bit 2 below marks c, the value.
    elapsedTimeHeader.a |= 1;
    elapsedTimeHeader.b = "X-Device-Elapsed-Time";
    String elapsedTime = String.valueOf(deviceTime);
    if (elapsedTimeBuilder.c) {
      elapsedTimeBuilder.p();
      elapsedTimeBuilder.c = false;
    }
    bc_2 elapsedTimeValue = (bc_2) elapsedTimeBuilder.b;
    // getClass() throws NullPointerException on null, so it serves as a null check; String.valueOf
    // never returns null, so this check passes.
    elapsedTime.getClass();
    elapsedTimeValue.a |= 2;
    elapsedTimeValue.c = elapsedTime;
    // t() builds the header message, and the double cast through av only fits the types.
    headers.add((bc_2) (av) elapsedTimeBuilder.t());

    if (boot.a()) {
      // The count is optional in its own right, so a present provider with no count still yields
      // only the elapsed-time header.
      ap<Integer> bootCount = boot.b().a();

      if (bootCount.a()) {
        av.a_2 bootCountBuilder = (bc_2.a_2) defaultHeader.s();
        if (bootCountBuilder.c) {
          bootCountBuilder.p();
          bootCountBuilder.c = false;
        }
        bc_2 bootCountHeader = (bc_2) bootCountBuilder.b;
        bootCountHeader.a |= 1;
        bootCountHeader.b = "X-Device-Boot-Count";
        String bootCountText = String.valueOf(bootCount.b());
        if (bootCountBuilder.c) {
          bootCountBuilder.p();
          bootCountBuilder.c = false;
        }
        bc_2 bootCountValue = (bc_2) bootCountBuilder.b;
        bootCountValue.a |= 2;
        bootCountValue.c = bootCountText;
        headers.add((bc_2) (av) bootCountBuilder.t());
      }
    }

    return headers;
  }

  /**
   * Copies each device-info field into clientInfoBuilder only when its presence bit in
   * deviceInfo.a or deviceInfo.b is set, and sets the matching presence bit on the target. Absent
   * fields are not touched, so values already on the builder survive. The app value written first
   * into q is the only field set unconditionally.
   */
  private final void populateClientInfo(p_2.a_2 clientInfoBuilder) {
    // The device info is fetched with the argument false on every call.
    com.google.android.libraries.navigation.internal.age.v_2 deviceInfo =
        deviceInfoProvider.a().a(false);

    p_2.b_2 clientApp = p_2.b_2.GMM_ANDROID;
    if (clientInfoBuilder.c) {
      clientInfoBuilder.p();
      clientInfoBuilder.c = false;
    }
    p_2 baseClientInfo = (p_2) clientInfoBuilder.b;
    baseClientInfo.q = clientApp.i;
    baseClientInfo.a |= 0x40000;

    long DEVICE_INFO = 0x800000;
    if ((deviceInfo.b & DEVICE_INFO) != 0) {
      // The stored int is turned back into p_2.b_2 through a(); when that returns null, UNKNOWN is
      // used instead, so r always gets an enum's i number.
      p_2.b_2 format = p_2.b_2.a(deviceInfo.S);
      if (format == null) {
        format = p_2.b_2.UNKNOWN;
      }
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.r = format.i;
      clientInfo.a |= 0x80000;
    }

    long MANUFACTURER = 2;
    if ((deviceInfo.a & MANUFACTURER) != 0) {
      String manufacturer = deviceInfo.d;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      // A null string here throws NullPointerException from getClass() even though the presence
      // bit was set; the other string copies below behave the same way.
      manufacturer.getClass();
      clientInfo.a |= 8;
      // Writes to f with bit 8 of a. createClientInformation writes the instance id to the same f
      // and bit before calling this method, so when this presence bit is set the device value
      // replaces the instance id.
      clientInfo.f = manufacturer;
    }

    long BOOTLOADER = 4;
    if ((deviceInfo.a & BOOTLOADER) != 0) {
      String bootloader = deviceInfo.e;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      bootloader.getClass();
      clientInfo.a |= 1;
      clientInfo.c = bootloader;
    }

    long HARDWARE = 0x10;
    if ((deviceInfo.a & HARDWARE) != 0) {
      String hardware = deviceInfo.f;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      hardware.getClass();
      clientInfo.a |= 2;
      clientInfo.d = hardware;
    }

    long BUILD_FINGERPRINT = 0x80;
    if ((deviceInfo.a & BUILD_FINGERPRINT) != 0) {
      com.google.android.libraries.navigation.internal.adg.a_2 tag = deviceInfo.h;
      // A null message falls back to the default instance adg.a_2.c, so e is never set to null;
      // the other message fields below use the same fallback.
      if (tag == null) {
        tag = com.google.android.libraries.navigation.internal.adg.a_2.c;
      }
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      tag.getClass();
      clientInfo.e = tag;
      clientInfo.a |= 4;
    }

    long BUILD_FINGERPRINT_2 = 1;
    if ((deviceInfo.a & BUILD_FINGERPRINT_2) != 0) {
      String buildFingerprint = deviceInfo.c;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      buildFingerprint.getClass();
      // This value records its presence in b rather than a.
      clientInfo.b |= 0x20;
      clientInfo.G = buildFingerprint;
    }

    long RADIO_VERSION = 0x400;
    if ((deviceInfo.a & RADIO_VERSION) != 0) {
      String radioVersion = deviceInfo.j;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      radioVersion.getClass();
      clientInfo.a |= 0x20;
      clientInfo.h = radioVersion;
    }

    if ((deviceInfo.a & 0x1000000) != 0) {
      String carrier = deviceInfo.u;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      carrier.getClass();
      clientInfo.a |= 0x400;
      clientInfo.m = carrier;
    }

    if ((deviceInfo.b & 0x20000) != 0) {
      int screenRollout = deviceInfo.M;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.a |= 0x8000000;
      clientInfo.z = screenRollout;
    }

    if ((deviceInfo.b & 0x40000) != 0) {
      long scalabilityBucket = deviceInfo.N;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.a |= 0x10000000;
      clientInfo.A = scalabilityBucket;
    }

    if ((deviceInfo.b & 0x80000) != 0) {
      long scalabilityRollout = deviceInfo.O;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.a |= 0x20000000;
      clientInfo.B = scalabilityRollout;
    }

    if ((deviceInfo.b & 0x10000) != 0) {
      boolean lowMemory = deviceInfo.L;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.a |= 0x100000;
      clientInfo.s = lowMemory;
    }

    if ((deviceInfo.b & 0x200) != 0) {
      int sdkVersion = deviceInfo.G;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.a |= 0x200000;
      clientInfo.t = sdkVersion;
    }

    if ((deviceInfo.b & 0x400) != 0) {
      int androidVersion = deviceInfo.H;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.a |= 0x400000;
      clientInfo.u = androidVersion;
    }

    long ANDROID_VERSION_2 = 0x20;
    if ((deviceInfo.b & ANDROID_VERSION_2) != 0) {
      String androidId = deviceInfo.C;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      androidId.getClass();
      clientInfo.a |= 0x4000000;
      clientInfo.y = androidId;
    }

    if ((deviceInfo.b & 0x80) != 0) {
      long deviceClass = deviceInfo.E;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.a |= 0x100;
      clientInfo.k = deviceClass;
    }

    if ((deviceInfo.b & 0x40) != 0) {
      String phenotype = deviceInfo.D;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      phenotype.getClass();
      clientInfo.a |= 0x80;
      clientInfo.j = phenotype;
    }

    if ((deviceInfo.b & 0x100) != 0) {
      // The release level goes through dz.a, falls back to UNKNOWN_RELEASE_LEVEL on null, and its
      // g number is stored in o.
      dz releaseLevel = dz.a(deviceInfo.F);
      if (releaseLevel == null) {
        releaseLevel = dz.UNKNOWN_RELEASE_LEVEL;
      }
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.o = releaseLevel.g;
      clientInfo.a |= 0x1000;
    }

    if ((deviceInfo.b & 0x10) != 0) {
      String versionString = deviceInfo.B;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      versionString.getClass();
      clientInfo.a |= 0x800000;
      clientInfo.v = versionString;
    }

    if ((deviceInfo.b & 4) != 0) {
      String buildId = deviceInfo.z;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      buildId.getClass();
      clientInfo.a |= 0x1000000;
      clientInfo.w = buildId;
    }

    if ((deviceInfo.a & 0x200000) != 0) {
      p_2.f_2 clientTimeInfo = deviceInfo.r;
      if (clientTimeInfo == null) {
        clientTimeInfo = p_2.f_2.c;
      }
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientTimeInfo.getClass();
      clientInfo.x = clientTimeInfo;
      clientInfo.a |= 0x2000000;
    }

    if ((deviceInfo.b & 0x1000) != 0) {
      // The nested D message is never edited in place. Each of the three blocks that touch D
      // copies the current D (or the default e) into a new builder, sets one field, builds it and
      // stores it back with bit 4 of b. Because each later block starts from the D left by the one
      // before, the fields add up: with all three bits set, D ends with b, d and c all filled.
      boolean googlePlayServicesClient = deviceInfo.I;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.b |= 1;
      clientInfo.C = googlePlayServicesClient;
      p_2.c_2 existingClientInfo = clientInfo.D;
      if (existingClientInfo == null) {
        existingClientInfo = p_2.c_2.e;
      }
      av.a_2 copyBuilder = (av.a_2) existingClientInfo.a(av.h_2.e, null);
      copyBuilder.a(existingClientInfo);
      p_2.c_2.a_2 googlePlayServicesClientInfoBuilder = (p_2.c_2.a_2) copyBuilder;
      boolean googlePlayServicesFlag = deviceInfo.I;
      if (googlePlayServicesClientInfoBuilder.c) {
        googlePlayServicesClientInfoBuilder.p();
        googlePlayServicesClientInfoBuilder.c = false;
      }
      p_2.c_2 googlePlayServicesClientInfo = (p_2.c_2) googlePlayServicesClientInfoBuilder.b;
      googlePlayServicesClientInfo.a |= 1;
      googlePlayServicesClientInfo.b = googlePlayServicesFlag;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 updatedClientInfo = (p_2) clientInfoBuilder.b;
      p_2.c_2 resultGooglePlayServicesClientInfo =
          (p_2.c_2) (av) googlePlayServicesClientInfoBuilder.t();
      resultGooglePlayServicesClientInfo.getClass();
      updatedClientInfo.D = resultGooglePlayServicesClientInfo;
      updatedClientInfo.b |= 4;
    }

    if ((deviceInfo.b & 0x4000) != 0) {
      // Reads D from the builder as the previous block left it, so the value set there is kept.
      p_2.c_2 prevGooglePlayServicesClientInfo = ((p_2) clientInfoBuilder.b).D;
      if (prevGooglePlayServicesClientInfo == null) {
        prevGooglePlayServicesClientInfo = p_2.c_2.e;
      }
      av.a_2 copyBuilder = (av.a_2) prevGooglePlayServicesClientInfo.a(av.h_2.e, null);
      copyBuilder.a(prevGooglePlayServicesClientInfo);
      p_2.c_2.a_2 googlePlayServicesClientInfoBuilder = (p_2.c_2.a_2) copyBuilder;
      p_2.c_2.b_2 googlePlayServicesClassification = deviceInfo.K;
      if (googlePlayServicesClassification == null) {
        googlePlayServicesClassification = p_2.c_2.b_2.a;
      }
      if (googlePlayServicesClientInfoBuilder.c) {
        googlePlayServicesClientInfoBuilder.p();
        googlePlayServicesClientInfoBuilder.c = false;
      }
      p_2.c_2 googlePlayServicesClientInfo = (p_2.c_2) googlePlayServicesClientInfoBuilder.b;
      googlePlayServicesClassification.getClass();
      googlePlayServicesClientInfo.d = googlePlayServicesClassification;
      googlePlayServicesClientInfo.a |= 4;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      p_2.c_2 resultGooglePlayServicesClientInfo =
          (p_2.c_2) (av) googlePlayServicesClientInfoBuilder.t();
      resultGooglePlayServicesClientInfo.getClass();
      clientInfo.D = resultGooglePlayServicesClientInfo;
      clientInfo.b |= 4;
    }

    if ((deviceInfo.a & 0x4000000) != 0) {
      // v true maps to TABLET and false to PHONE, and the enum's c number is stored in p.
      p_2.g_2 screenClassification = deviceInfo.v
          ? p_2.g_2.TABLET
          : p_2.g_2.PHONE;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.p = screenClassification.c;
      clientInfo.a |= 0x2000;
    }

    if ((deviceInfo.b & 0x100000) != 0) {
      // This is the third edit of D and starts from the result of both blocks above.
      p_2.c_2 prevGooglePlayServicesClientInfo = ((p_2) clientInfoBuilder.b).D;
      if (prevGooglePlayServicesClientInfo == null) {
        prevGooglePlayServicesClientInfo = p_2.c_2.e;
      }
      av.a_2 copyBuilder = (av.a_2) prevGooglePlayServicesClientInfo.a(av.h_2.e, null);
      copyBuilder.a(prevGooglePlayServicesClientInfo);
      p_2.c_2.a_2 googlePlayServicesClientInfoBuilder = (p_2.c_2.a_2) copyBuilder;
      long googlePlayServicesVersion = deviceInfo.P;
      if (googlePlayServicesClientInfoBuilder.c) {
        googlePlayServicesClientInfoBuilder.p();
        googlePlayServicesClientInfoBuilder.c = false;
      }
      p_2.c_2 googlePlayServicesClientInfo = (p_2.c_2) googlePlayServicesClientInfoBuilder.b;
      googlePlayServicesClientInfo.a |= 2;
      googlePlayServicesClientInfo.c = googlePlayServicesVersion;

      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      p_2.c_2 resultGooglePlayServicesClientInfo =
          (p_2.c_2) (av) googlePlayServicesClientInfoBuilder.t();
      resultGooglePlayServicesClientInfo.getClass();
      clientInfo.D = resultGooglePlayServicesClientInfo;
      clientInfo.b |= 4;
    }

    if ((deviceInfo.a & 0x1000) != 0) {
      String sessionToken = deviceInfo.l;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      sessionToken.getClass();
      clientInfo.b |= 8;
      clientInfo.E = sessionToken;
    }

    if ((deviceInfo.b & 0x200000) != 0) {
      String loadedLibrary = deviceInfo.Q;
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      loadedLibrary.getClass();
      clientInfo.b |= 0x10;
      clientInfo.F = loadedLibrary;
    }

    if ((deviceInfo.b & 0x400000) != 0) {
      p_2.e_2 location = p_2.e_2.a(deviceInfo.R);
      if (location == null) {
        location = p_2.e_2.UNKNOWN_LOCATION_SHARING_STATE;
      }
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      clientInfo.H = location.b;
      clientInfo.b |= 0x40;
    }

    if ((deviceInfo.b & 0x1000000) != 0) {
      p_2.d_2 buildInfo = deviceInfo.T;
      if (buildInfo == null) {
        buildInfo = p_2.d_2.c;
      }
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      buildInfo.getClass();
      clientInfo.I = buildInfo;
      clientInfo.b |= 0x80;
    }

    if ((deviceInfo.b & 0x4000000) != 0) {
      // Writes J with bit 0x200 of b, the slot createClientInformation fills from
      // sessionTokenProvider before calling this method; when this presence bit is set, the
      // device-info value replaces the token.
      com.google.android.libraries.navigation.internal.ade.g_2 sessionInfo = deviceInfo.V;
      if (sessionInfo == null) {
        sessionInfo = com.google.android.libraries.navigation.internal.ade.g_2.a;
      }
      if (clientInfoBuilder.c) {
        clientInfoBuilder.p();
        clientInfoBuilder.c = false;
      }
      p_2 clientInfo = (p_2) clientInfoBuilder.b;
      sessionInfo.getClass();
      clientInfo.J = sessionInfo;
      clientInfo.b |= 0x200;
    }
  }

  /**
   * Builds an m_2 bundle holding the default locale in c, a client-info message in b, the active
   * request ids, and an optional flag string in e. The client info starts as a copy of the cached
   * base, gains the instance id, an optional boolean and an optional session token, and then goes
   * through populateClientInfo, whose writes win where they overlap.
   */
  final m_2 createClientInformation(List<Integer> activeRequests) {
    e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("ClearcutControllerImpl.createClientInformation");
    m_2 result;
    try {
      // Starts from a builder obtained with s() on the default m_2 instance f.
      m_2.a_2 bundle = (m_2.a_2) m_2.f.s();
      String locale = com.google.android.libraries.navigation.internal.ob.m_2.a(Locale.getDefault());
      if (bundle.c) {
        bundle.p();
        bundle.c = false;
      }
      m_2 clientInformationBundle = (m_2) bundle.b;
      locale.getClass();
      clientInformationBundle.a |= 2;
      clientInformationBundle.c = locale;

      // The cached message is not written to directly: it is merged into a builder made by
      // a(av.h_2.e, null), and every per-call field goes on that builder.
      p_2 clientInformation = this.clientInfo.a();
      av.a_2 copyBuilder = (av.a_2) clientInformation.a(av.h_2.e, null);
      copyBuilder.a(clientInformation);
      p_2.a_2 clientInformationBuilder = (p_2.a_2) copyBuilder;

      String instanceId = this.instanceIdProvider.a().a();

      if (clientInformationBuilder.c) {
        clientInformationBuilder.p();
        clientInformationBuilder.c = false;
      }
      p_2 clientInfo2 = (p_2) clientInformationBuilder.b;
      instanceId.getClass();
      clientInfo2.a |= 8;
      clientInfo2.f = instanceId;

      // The boolean in g, with bit 0x10, is set only when featureFlag's a() is true; otherwise g
      // stays as the cached base has it.
      if (this.featureFlag.a().a()) {
        boolean boolValue = this.boolFlagProvider.a().b();
        if (clientInformationBuilder.c) {
          clientInformationBuilder.p();
          clientInformationBuilder.c = false;
        }
        p_2 clientInfo3 = (p_2) clientInformationBuilder.b;
        clientInfo3.a |= 0x10;
        clientInfo3.g = boolValue;
      }

      // An absent token leaves J as the cached base has it.
      ap<com.google.android.libraries.navigation.internal.ade.g_2> sessionToken = this.sessionTokenProvider.a();
      if (sessionToken.a()) {
        com.google.android.libraries.navigation.internal.ade.g_2 token = sessionToken.b();

        if (clientInformationBuilder.c) {
          clientInformationBuilder.p();
          clientInformationBuilder.c = false;
        }
        p_2 clientInfo4 = (p_2) clientInformationBuilder.b;
        token.getClass();
        clientInfo4.J = token;
        clientInfo4.b |= 0x200;
      }

      // Must run after the writes above, because its device values overwrite f and J when their
      // presence bits are set; calling it earlier would let the instance id and session token win
      // instead.
      populateClientInfo(clientInformationBuilder);
      if (bundle.c) {
        bundle.p();
        bundle.c = false;
      }
      m_2 clientInformationBundle2 = (m_2) bundle.b;
      p_2 clientInfo5 = (p_2) (av) clientInformationBuilder.t();
      clientInfo5.getClass();
      clientInformationBundle2.b = clientInfo5;
      clientInformationBundle2.a |= 1;

      // A null list means the delegate's current list from a() is used; an empty but non-null list
      // is passed on as given.
      if (activeRequests == null) {
        activeRequests = this.metricsDelegate.a();
      }
      bundle.a(activeRequests);

      String string = this.flags.a().a(j_2.V, (String) null);
      // The flag value is stored only when it is non-null and not "*"; "*" leaves e unset, for
      // example, while "abc" is stored with bit 4.
      if (string != null && !"*".equals(string)) {
        if (bundle.c) {
          bundle.p();
          bundle.c = false;
        }
        m_2 clientInformationBundle3 = (m_2) bundle.b;
        clientInformationBundle3.a |= 4;
        clientInformationBundle3.e = string;
      }

      result = (m_2) (av) bundle.t();
    } catch (Throwable throwable) {
      if (traceSection != null) {
        try {
          traceSection.close();
        } catch (Throwable throwable2) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(throwable, throwable2);
        }
      }
      throw throwable;
    }
    if (traceSection != null) {
      traceSection.close();
    }
    return result;
  }

  @Override
  public final f_2 a() {
    // Each call creates a new timer around the delegate's b() result.
    return createTimer();
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.qa.w_2.a_2 metric, boolean value) {
    // Forwards to the static helper in pz.c_2, passing this controller; the three overloads below
    // do the same for their metric types and counts.
    com.google.android.libraries.navigation.internal.pz.c_2.a(this, metric, value);
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.qa.w_2.c_2 metric, long value) {
    com.google.android.libraries.navigation.internal.pz.c_2.a(this, metric, value);
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.qa.w_2.f_2 metric, int value, int count) {
    com.google.android.libraries.navigation.internal.pz.c_2.a(this, metric, value, count);
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.qa.w_2.i_2 metric, long value, long count) {
    com.google.android.libraries.navigation.internal.pz.c_2.a(this, metric, value, count);
  }
}
