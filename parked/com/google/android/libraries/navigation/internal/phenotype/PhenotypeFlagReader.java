/*
 * Reads typed flag values. It first works out the effective package name, adding the app package
 * as a subpackage when configured. It then checks the direct-boot rule, queues a background
 * registration check, and looks the value up through the registered FlagConfig. Last, it consults
 * a snapshot that is loaded once per process and keyed by the base package name. A non-null
 * snapshot value always wins over the config value. Both lookups turn bad or missing values into
 * null rather than throwing.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import android.content.Context;

import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.flags.FlagSnapshot;
import com.google.android.libraries.navigation.internal.flags.FlagKeys;
import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;
import com.google.android.libraries.navigation.internal.flags.SnapshotLoader;
import com.google.android.libraries.navigation.internal.platform.DevMode;
import com.google.android.libraries.navigation.internal.runtime.RuntimeFlags;

import java.io.IOException;

/**
 * Reads Phenotype flag values, preferring a loaded flag snapshot over the registered config.
 */
final class PhenotypeFlagReader<T> implements FlagReader<T> {

    /**
     * Forwarded to the registry with each lookup; it must match across reads of the same package
     * and account, or the registry rejects the read.
     */
    private final boolean stickyAccountSupport;
    private final boolean autoSubpackage;
    private final boolean directBootAware;
    /**
     * Converts raw snapshot strings.
     */
    private final Converter<String, T> stringConverter;
    /**
     * Converts values coming from the FlagConfig.
     */
    private final Converter<Object, T> objectConverter;

    /**
     * Null until the first load; after that it holds the loaded Optional2, even an empty one, so
     * no load is attempted again.
     */
    private static volatile Optional2<FlagSnapshot> snapshotCache;

    PhenotypeFlagReader(
            boolean stickyAccountSupport,
            boolean autoSubpackage,
            boolean directBootAware,
            Converter<String, T> stringConverter,
            Converter<Object, T> objectConverter) {
        this.stickyAccountSupport = stickyAccountSupport;
        this.autoSubpackage = autoSubpackage;
        this.directBootAware = directBootAware;
        this.stringConverter = stringConverter;
        this.objectConverter = objectConverter;
    }

    @Override
    public final T readFlag(
            PhenotypeContext context, String packageName, String account, String flagName) {
        // packageName stays unchanged, since the snapshot lookup below uses the base package name.
        String effectivePackageName = packageName;

        // Sub-package needs to be used, so compute it.
        if (autoSubpackage) {
            // A package that already has a subpackage is rejected, so the key never ends up with
            // two "#" parts.
            Preconditions.checkArgument(
                    !packageName.contains("#"),
                    "Package %s cannot have an existing subpackage when used with the autoSubpackage option.",
                    packageName);

            String contextPackage = context.appContext.getPackageName();
            // For example, package p in app com.app becomes p#com.app; the capacity counts the "#"
            // separator.
            StringBuilder subpackageBuilder = new StringBuilder(1 + packageName.length() + contextPackage.length());
            subpackageBuilder.append(packageName).append("#").append(contextPackage);
            effectivePackageName = subpackageBuilder.toString();
        }

        if (directBootAware) {
            // Direct-boot-aware packages may only read with the empty account; any other account
            // fails this check.
            Preconditions.checkState(
                    account.equals(""),
                    "DirectBoot aware package %s can not access account-scoped flags.",
                    effectivePackageName);
        }

        // Effectively final copy so the lambda can capture the computed name.
        String registeredPackage = effectivePackageName;
        // The check runs on the executor and its failures are only reported, so it never delays or
        // fails the read.
        FutureErrorHandler.logFailures(
                context.getExecutor().submit(() -> warnIfUnregistered(context, registeredPackage)));

        // The config lookup always runs, even when the snapshot later wins, so the config and its
        // listeners get registered on every first read.
        T fromProvider = lookupValue(context, effectivePackageName, account, flagName);
        Optional2<FlagSnapshot> snapshot = loadSnapshot(context.appContext);
        // The snapshot is looked up under the base package name, not the subpackage name used for
        // the config.
        T fromSnapshot = snapshot.isPresent() ? readFromSnapshot(snapshot.get(), packageName, flagName) : null;
        return fromSnapshot != null ? fromSnapshot : fromProvider;
    }

    /**
     * Returns null both when the snapshot has no such flag and when the stored string fails
     * conversion.
     */
    private final T readFromSnapshot(FlagSnapshot snapshot, String packageName, String flagName) {
        String raw = snapshot.getFlag(FlagKeys.forPackage(packageName), null, null, flagName);
        if (raw == null) {
            return null;
        }
        try {
            return stringConverter.convert(raw);
        } catch (IllegalArgumentException | IOException e) {
            String message = "Invalid Phenotype flag value for flag ";
            String valueOf = String.valueOf(flagName);
            return null;
        }
    }

    /**
     * getConfig may throw when a non-empty account is combined with sticky support, or when
     * stickiness conflicts with an earlier registration; a missing value or failed conversion
     * gives null.
     */
    private final T lookupValue(
            PhenotypeContext context, String packageName, String account, String flagName) {
        Object valueFromCr =
                FlagConfig.REGISTRY
                        .getConfig(
                                context,
                                packageName,
                                account,
                                stickyAccountSupport,
                                directBootAware,
                                DefaultConfigFactory.INSTANCE)
                        .getValue(flagName);
        if (valueFromCr == null) {
            return null;
        }
        try {
            return objectConverter.convert(valueFromCr);
        } catch (ClassCastException | IOException cause) {
            String message = "Invalid Phenotype flag value for flag ";
            String valueOf = String.valueOf(flagName);
            return null;
        }
    }

    /**
     * Double-checked caching: the first caller's context drives the only load, and every later
     * caller shares the result.
     */
    private static Optional2<FlagSnapshot> loadSnapshot(Context context) {
        Optional2<FlagSnapshot> ref = snapshotCache;
        if (ref == null) {
            synchronized (PhenotypeFlagReader.class) {
                if (snapshotCache == null) {
                    snapshotCache = new SnapshotLoader().load(context);
                }
                ref = snapshotCache;
            }
        }
        return ref;
    }

    /**
     * Returns early when runtime checks are disabled, when dev mode is off, or when the package
     * appears in AccountFlagStore's registered packages.
     */
    static void warnIfUnregistered(PhenotypeContext context, String fullPackage) {
        if (RuntimeFlags.checksDisabled) {
            return;
        }
        if (!DevMode.isEnabled()) {
            return;
        }
        if (AccountFlagStore.registeredPackages(context.appContext).containsKey(fullPackage)) {
            return;
        }
        new StringBuilder(String.valueOf(fullPackage).length() + 183);
    }
}
