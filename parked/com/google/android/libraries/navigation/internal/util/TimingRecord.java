/*
 * Mutable record of the timestamps for one attempt: nullable Long fields for the requirement
 * stages, atomic values for the wire byte times, and a phase that each setter moves to the stage
 * it records. complete passes a TimingSnapshot of the record to result unless result is already
 * done. RequestTracker collects these futures and completes any that are still pending after
 * TIMEOUT_MILLIS.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.abw.SettableFuture;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class TimingRecord {
  /**
   * These Long fields stay null until their setter runs.
   */
  public Long startTime;
  Long requirementStart;
  Long requirementSatisfied;
  Long networkStackReadyStart;
  Long networkStackReadySatisfied;
  Long connectivityStart;
  Long connectivitySatisfied;
  Long zwiebackCookieStart;
  Long zwiebackCookieSatisfied;
  Long zwiebackCookiePresentStart;
  Long zwiebackCookiePresentSatisfied;
  Long authStart;
  Long authSatisfied;
  Long apiTokenStart;
  Long apiTokenSatisfied;
  Long nonDefaultClientParametersStart;
  Long nonDefaultClientParametersSatisfied;
  Long locationRequirementStart;
  Long locationRequirementSatisfied;

  /**
   * Start at zero and, unlike the Long fields, are never null.
   */
  final AtomicLong firstByteWrittenToWire;
  final AtomicLong lastByteWrittenToWire;
  final AtomicLong firstByteReadFromWire;
  final AtomicLong lastByteReadFromWire;

  final SettableFuture<TimingSnapshot> result;
  /**
   * Holds the stage of the most recent setter call, not the latest stage reached in time: calling
   * setRequirementStart after setLastByteReadFromWire moves it back to REQUIREMENT_START.
   */
  RequestPhase phase;

  /**
   * Starts in INITIALIZED with a new result future.
   */
  TimingRecord(int index, byte unused) {
    firstByteWrittenToWire = new AtomicLong();
    lastByteWrittenToWire = new AtomicLong();
    firstByteReadFromWire = new AtomicLong();
    lastByteReadFromWire = new AtomicLong();
    result = new SettableFuture<>();
    phase = RequestPhase.INITIALIZED;
  }

  /**
   * Each setter returns this, so stages can be chained: for example,
   * setRequirementStart(t0).setRequirementSatisfied(t1) leaves phase at REQUIREMENT_SATISFIED.
   */
  public final TimingRecord setRequirementStart(Long requirementStart) {
    this.requirementStart = requirementStart;
    phase = RequestPhase.REQUIREMENT_START;
    return this;
  }

  public final TimingRecord setRequirementSatisfied(Long requirementSatisfied) {
    this.requirementSatisfied = requirementSatisfied;
    phase = RequestPhase.REQUIREMENT_SATISFIED;
    return this;
  }

  public final TimingRecord setLocationRequirementStart(Long locationRequirementStart) {
    this.locationRequirementStart = locationRequirementStart;
    phase = RequestPhase.LOCATION_REQUIREMENT_START;
    return this;
  }

  public final TimingRecord setLocationRequirementSatisfied(Long locationRequirementSatisfied) {
    this.locationRequirementSatisfied = locationRequirementSatisfied;
    phase = RequestPhase.LOCATION_REQUIREMENT_SATISFIED;
    return this;
  }

  /**
   * The wire setters take primitive long values, so unlike the requirement setters they cannot be
   * passed null.
   */
  public final TimingRecord setFirstByteWrittenToWire(long firstByteWrittenToWire) {
    this.firstByteWrittenToWire.set(firstByteWrittenToWire);
    phase = RequestPhase.FIRST_BYTE_WRITTEN_TO_WIRE;
    return this;
  }

  public final TimingRecord setLastByteWrittenToWire(long lastByteWrittenToWire) {
    this.lastByteWrittenToWire.set(lastByteWrittenToWire);
    phase = RequestPhase.LAST_BYTE_WRITTEN_TO_WIRE;
    return this;
  }

  public final TimingRecord setFirstByteReadFromWire(long firstByteReadFromWire) {
    this.firstByteReadFromWire.set(firstByteReadFromWire);
    phase = RequestPhase.FIRST_BYTE_READ_FROM_WIRE;
    return this;
  }

  public final TimingRecord setLastByteReadFromWire(long lastByteReadFromWire) {
    this.lastByteReadFromWire.set(lastByteReadFromWire);
    phase = RequestPhase.LAST_BYTE_READ_FROM_WIRE;
    return this;
  }

  /**
   * The isDone check makes repeated calls, such as the delayed one arranged through
   * RequestTracker.finish, return without passing a second snapshot.
   */
  public final void complete() {
    if (!this.result.isDone()) {
      this.result.a(TimingSnapshot.of(this));
    }
  }

  // Delay after which a still-pending record is completed.
  public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(2);
}
