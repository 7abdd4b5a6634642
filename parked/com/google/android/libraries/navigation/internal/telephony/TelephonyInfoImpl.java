/*
 * Keeps SIM country, network country and phone type in one cached proto, seeded from a persisted
 * file and refreshed from TelephonyManager. Each getter reads its field from cachedInfo through
 * readCached: a stored value is returned at once, and if it is over a day old a single background
 * refresh per key is scheduled. With no stored value, the getter runs the same refresh on the
 * calling thread and then rereads cachedInfo. Every refresh rebuilds cachedInfo under lock and
 * saves it only once the device is provisioned. flagUpdater is told per key whether the value came
 * from the cache.
 */
package com.google.android.libraries.navigation.internal.telephony;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.libraries.navigation.internal.base.Strings;
import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.proto2.ProtoParser;
import com.google.android.libraries.navigation.internal.startup.Scheduler;
import com.google.android.libraries.navigation.internal.storage.DeviceSettings;
import com.google.android.libraries.navigation.internal.storage.PrefStore;
import com.google.android.libraries.navigation.internal.telephonyinfo.TelephonyInfo;
import com.google.android.libraries.navigation.internal.telephonyproto.TelephonyInfoProto;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.util.ThrowableUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class TelephonyInfoImpl implements TelephonyInfo {
    private final Context context;
    /**
     * Never changed in place: refreshes swap in a newly built proto under lock, while the getters
     * read this field without taking the lock.
     */
    private TelephonyInfoProto cachedInfo;
    private final Clock clock;
    private final FlagUpdater flagUpdater;
    private final Executor executor;
    private final PrefStore<TelephonyInfoProto> prefStore;
    private TelephonyManager telephonyManager;
    private final Scheduler scheduler;

    /**
     * Per key, true while a background refresh is queued or running and false once it has
     * finished, so a stale key queues at most one refresh at a time.
     */
    private final ConcurrentHashMap<TelephonyKey, Boolean> recentRequests = new ConcurrentHashMap<>();
    /**
     * Guards the read-copy-replace of cachedInfo, so refreshes of different keys on different
     * threads don't drop each other's fields.
     */
    private final Object lock = new Object();
    // Cached values older than this are refreshed in the background.
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    TelephonyInfoImpl(Context context, Clock clock, DeviceSettings<TelephonyInfoProto> deviceSettings, FlagUpdater flagUpdater, Scheduler scheduler, ScheduledExecutor scheduledExecutor) {
        this.context = context;
        this.clock = clock;
        this.scheduler = scheduler;
        this.executor = scheduledExecutor;
        this.flagUpdater = flagUpdater;
        TelephonyInfoProto defaultInfo = TelephonyInfoProto.DEFAULT_INSTANCE;
        // The store parses with the parser of the default TelephonyInfoProto instance and is kept
        // under "telephony_file_key".
        this.prefStore = deviceSettings.createStore((ProtoParser) defaultInfo.dynamicMethod(ProtoMessage.MethodToInvoke.GET_PARSER, null), PrefStore.FeedsLogger.PERSISTENT_FILE, "telephony_file_key");
        this.cachedInfo = defaultInfo;
        // The load callback may finish after a getter has already refreshed cachedInfo. The
        // identity check against defaultInfo adopts the stored data only while nothing newer has
        // replaced it, so fresher values are not overwritten by older saved ones.
        this.prefStore.load(storedInfo -> {
            synchronized (this.lock) {
                if (storedInfo != null && this.cachedInfo == defaultInfo) {
                    this.cachedInfo = storedInfo;
                }
            }
        });
        // "phone" is the name of the telephony system service.
        this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
    }

    /**
     * On an unprovisioned device, or one where the setting is missing (read as 0), updates stay in
     * memory and nothing is written.
     */
    private final void persistIfProvisioned() {
        if (isDeviceProvisioned(this.context)) {
            this.prefStore.save(this.cachedInfo);
        }
    }

    @Override
    public final String getSimCountryIso() {
        // The section is closed on both the normal and the throwing path; an error from close is
        // added as suppressed to the original error, which is rethrown.
        TraceSection traceSection = Trace2.beginSection("GmmTelephonyManagerImpl.getSimCountryIso");
        String result;
        try {
            TelephonyInfoProto.CountryInfo countryInfo = this.cachedInfo.simCountry;
            if (countryInfo == null) {
                countryInfo = TelephonyInfoProto.CountryInfo.DEFAULT_INSTANCE;
            }
            // The TelephonyManager call happens outside the lock. Only copying the current proto,
            // replacing simCountry and setting presence bit 1 happen inside it. Network country
            // and phone type use bits 2 and 4 the same way.
            Runnable runnable = () -> {
                String simCountryIso = this.telephonyManager.getSimCountryIso();
                synchronized (this.lock) {
                    ProtoMessage current = this.cachedInfo;
                    ProtoMessage.Builder builder = (ProtoMessage.Builder) current.dynamicMethod(ProtoMessage.MethodToInvoke.NEW_BUILDER, null);
                    builder.mergeFrom(current);
                    ProtoMessage.Builder infoBuilder = (TelephonyInfoProto.Builder) builder;
                    TelephonyInfoProto.CountryInfo newCountryInfo = buildCountryInfo(simCountryIso);
                    // A builder that has already built must copy its instance before it is
                    // changed, so the built message is left as it was.
                    if (infoBuilder.built) {
                        infoBuilder.copyOnWrite();
                        infoBuilder.built = false;
                    }
                    TelephonyInfoProto info = (TelephonyInfoProto) infoBuilder.instance;
                    // Throws NullPointerException if buildCountryInfo ever returned null, before
                    // the field is set.
                    newCountryInfo.getClass();
                    info.simCountry = newCountryInfo;
                    info.presenceBits |= 1;
                    this.cachedInfo = (TelephonyInfoProto) (ProtoMessage) infoBuilder.build();
                }
                persistIfProvisioned();
            };
            // Returns "" when no value is stored. A stored value is always non-empty, because an
            // empty SIM country is stored as "_NA_".
            String cachedValue = readCached(countryInfo, TelephonyKey.SIM_COUNTRY_KEY, runnable);
            if (!cachedValue.isEmpty()) {
                this.flagUpdater.setKeyFlag(TelephonyKey.SIM_COUNTRY_KEY, true);
                result = normalizeValue(cachedValue);
            } else {
                this.flagUpdater.setKeyFlag(TelephonyKey.SIM_COUNTRY_KEY, false);
                runnable.run();
                TelephonyInfoProto.CountryInfo countryInfo2 = this.cachedInfo.simCountry;
                // Example: TelephonyManager returns "", which is stored as "_NA_" and returned
                // here as "". The next call then counts as a cache hit and also returns "".
                result = normalizeValue((countryInfo2 == null ? TelephonyInfoProto.CountryInfo.DEFAULT_INSTANCE : countryInfo2).value);
            }
        } catch (Throwable t) {
            if (traceSection != null) {
                try {
                    traceSection.close();
                } catch (Throwable closeError) {
                    ThrowableUtil.addSuppressed(t, closeError);
                }
            }
            throw t;
        }
        if (traceSection != null) {
            traceSection.close();
        }
        return result;
    }

    @Override
    public final String getNetworkCountryIso() {
        TraceSection traceSection = Trace2.beginSection("GmmTelephonyManagerImpl.getNetworkCountryIso");
        String result;
        try {
            TelephonyInfoProto.CountryInfo countryInfo = this.cachedInfo.networkCountry;
            if (countryInfo == null) {
                countryInfo = TelephonyInfoProto.CountryInfo.DEFAULT_INSTANCE;
            }
            Runnable runnable = () -> {
                String networkCountryIso = this.telephonyManager.getNetworkCountryIso();
                synchronized (this.lock) {
                    ProtoMessage current = this.cachedInfo;
                    ProtoMessage.Builder builder = (ProtoMessage.Builder) current.dynamicMethod(ProtoMessage.MethodToInvoke.NEW_BUILDER, null);
                    builder.mergeFrom(current);
                    ProtoMessage.Builder infoBuilder = (TelephonyInfoProto.Builder) builder;
                    TelephonyInfoProto.CountryInfo newCountryInfo = buildCountryInfo(networkCountryIso);
                    if (infoBuilder.built) {
                        infoBuilder.copyOnWrite();
                        infoBuilder.built = false;
                    }
                    TelephonyInfoProto info = (TelephonyInfoProto) infoBuilder.instance;
                    newCountryInfo.getClass();
                    info.networkCountry = newCountryInfo;
                    info.presenceBits |= 2;
                    this.cachedInfo = (TelephonyInfoProto) (ProtoMessage) infoBuilder.build();
                }
                persistIfProvisioned();
            };
            String cachedValue = readCached(countryInfo, TelephonyKey.NETWORK_COUNTRY_KEY, runnable);
            if (!cachedValue.isEmpty()) {
                this.flagUpdater.setKeyFlag(TelephonyKey.NETWORK_COUNTRY_KEY, true);
                result = normalizeValue(cachedValue);
            } else {
                this.flagUpdater.setKeyFlag(TelephonyKey.NETWORK_COUNTRY_KEY, false);
                runnable.run();
                TelephonyInfoProto.CountryInfo countryInfo2 = this.cachedInfo.networkCountry;
                result = normalizeValue((countryInfo2 == null ? TelephonyInfoProto.CountryInfo.DEFAULT_INSTANCE : countryInfo2).value);
            }
        } catch (Throwable t) {
            if (traceSection != null) {
                try {
                    traceSection.close();
                } catch (Throwable closeError) {
                    ThrowableUtil.addSuppressed(t, closeError);
                }
            }
            throw t;
        }
        if (traceSection != null) {
            traceSection.close();
        }
        return result;
    }

    @Override
    public final int getPhoneType() {
        TraceSection traceSection = Trace2.beginSection("GmmTelephonyManagerImpl.getPhoneType");
        int phoneType;
        try {
            TelephonyInfoProto.CountryInfo countryInfo = this.cachedInfo.phoneType;
            if (countryInfo == null) {
                countryInfo = TelephonyInfoProto.CountryInfo.DEFAULT_INSTANCE;
            }
            Runnable runnable = () -> {
                // The int phone type is stored as its decimal string in the same CountryInfo
                // message used for countries, e.g. 1 becomes "1".
                String phoneTypeValue = String.valueOf(this.telephonyManager.getPhoneType());
                synchronized (this.lock) {
                    ProtoMessage current = this.cachedInfo;
                    ProtoMessage.Builder builder = (ProtoMessage.Builder) current.dynamicMethod(ProtoMessage.MethodToInvoke.NEW_BUILDER, null);
                    builder.mergeFrom(current);
                    ProtoMessage.Builder infoBuilder = (TelephonyInfoProto.Builder) builder;
                    TelephonyInfoProto.CountryInfo newCountryInfo = buildCountryInfo(phoneTypeValue);
                    if (infoBuilder.built) {
                        infoBuilder.copyOnWrite();
                        infoBuilder.built = false;
                    }
                    TelephonyInfoProto info = (TelephonyInfoProto) infoBuilder.instance;
                    newCountryInfo.getClass();
                    info.phoneType = newCountryInfo;
                    info.presenceBits |= 4;
                    this.cachedInfo = (TelephonyInfoProto) (ProtoMessage) infoBuilder.build();
                }
                persistIfProvisioned();
            };
            String cachedValue = readCached(countryInfo, TelephonyKey.PHONE_TYPE_KEY, runnable);
            if (!cachedValue.isEmpty()) {
                this.flagUpdater.setKeyFlag(TelephonyKey.PHONE_TYPE_KEY, true);
                // A stored value is always the decimal form of an int written by the refresh
                // above.
                phoneType = Integer.parseInt(cachedValue);
            } else {
                this.flagUpdater.setKeyFlag(TelephonyKey.PHONE_TYPE_KEY, false);
                runnable.run();
                // If the freshly stored value still does not parse, 0 is returned.
                try {
                    TelephonyInfoProto.CountryInfo countryInfo2 = this.cachedInfo.phoneType;
                    if (countryInfo2 == null) {
                        countryInfo2 = TelephonyInfoProto.CountryInfo.DEFAULT_INSTANCE;
                    }
                    phoneType = Integer.parseInt(countryInfo2.value);
                } catch (NumberFormatException unused) {
                    phoneType = 0;
                }
            }
        } catch (Throwable t) {
            if (traceSection != null) {
                try {
                    traceSection.close();
                } catch (Throwable closeError) {
                    ThrowableUtil.addSuppressed(t, closeError);
                }
            }
            throw t;
        }
        if (traceSection != null) {
            traceSection.close();
        }
        return phoneType;
    }

    // Returns the cached value, or "" if none is stored; a stale value also schedules a refresh.
    private final String readCached(TelephonyInfoProto.CountryInfo countryInfo, TelephonyKey telephonyKey, Runnable runnable) {
        // Bit 1 of a CountryInfo marks its value as set. Without it, or with an empty value, the
        // entry counts as missing and no refresh is scheduled from here.
        if (countryInfo != null && ((countryInfo.presenceBits & 1) != 0) && !countryInfo.value.isEmpty()) {
            refreshInBackground(countryInfo, telephonyKey, runnable);
            return countryInfo.value;
        }
        return "";
    }

    /**
     * Synchronized on this, not on lock, so checking and setting recentRequests happen as one step
     * for callers on different threads.
     */
    private final synchronized void refreshInBackground(TelephonyInfoProto.CountryInfo countryInfo, TelephonyKey telephonyKey, Runnable runnable) {
        Boolean bool = this.recentRequests.get(telephonyKey);
        // Example: updateTimeMillis 1,000 and now 86,401,001 gives 1,000 + 86,400,000 = 86,401,000
        // < now, so the entry is stale. A value exactly one day old is not refreshed yet.
        if (countryInfo.updateTimeMillis + ONE_DAY_MILLIS < this.clock.currentTimeMillis() && (bool == null || !bool.booleanValue())) {
            this.recentRequests.put(telephonyKey, true);
            // The refresh waits until startup has fully completed and then runs on the executor,
            // not on the caller's thread.
            this.scheduler.schedule(() -> {
                runnable.run();
                this.recentRequests.put(telephonyKey, Boolean.FALSE);
            }, this.executor, Scheduler.Stage.ON_STARTUP_FULLY_COMPLETE);
        }
    }

    private static String normalizeValue(String str) {
        // Turns the "_NA_" marker written by buildCountryInfo back into "" for callers.
        return str.equals("_NA_") ? "" : str;
    }

    private static boolean isDeviceProvisioned(Context context) {
        // Reads the device_provisioned setting, with 0 (not provisioned) when it is absent.
        return Settings.System.getInt(context.getContentResolver(), "device_provisioned", 0) != 0;
    }

    private final TelephonyInfoProto.CountryInfo buildCountryInfo(String value) {
        TelephonyInfoProto.CountryInfo.Builder builder = (TelephonyInfoProto.CountryInfo.Builder) TelephonyInfoProto.CountryInfo.DEFAULT_INSTANCE.createBuilder();
        // An empty value is stored as a marker so that it still counts as cached.
        if (Strings.isNullOrEmpty(value)) {
            // The marker keeps an empty answer non-empty, so readCached treats it as cached.
            value = "_NA_";
        }
        if (builder.built) {
            builder.copyOnWrite();
            builder.built = false;
        }
        TelephonyInfoProto.CountryInfo countryInfo = (TelephonyInfoProto.CountryInfo) builder.instance;
        value.getClass();
        // Bit 1 records that value is set, which is what readCached checks.
        countryInfo.presenceBits |= 1;
        countryInfo.value = value;
        // The timestamp, with presence bit 2, is what refreshInBackground compares against one
        // day.
        long now = this.clock.currentTimeMillis();
        if (builder.built) {
            builder.copyOnWrite();
            builder.built = false;
        }
        TelephonyInfoProto.CountryInfo countryInfo2 = (TelephonyInfoProto.CountryInfo) builder.instance;
        countryInfo2.presenceBits |= 2;
        countryInfo2.updateTimeMillis = now;
        return (TelephonyInfoProto.CountryInfo) ((ProtoMessage) builder.build());
    }
}
