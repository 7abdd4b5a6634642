/*
 * Records, for each package, which accounts have had flags read. The records live in one
 * all_accounts.pb store that every package shares. This class also holds the updater suppliers
 * registered for non-sticky configs. updateFlag opens a ProtoStore on that file and runs a
 * read-modify-write transform on the context executor: it takes the package's FlagOverrides or the
 * default, copies it into a builder, adds the account if it is absent, sets it as the current
 * account and stores the result under the package name. Both static maps last for the whole
 * process and keep the first value stored for each key.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import android.content.Context;
import android.net.Uri;

import com.google.android.libraries.navigation.internal.base.ScopedKey;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture2;
import com.google.android.libraries.navigation.internal.datastore.ProtoStore;
import com.google.android.libraries.navigation.internal.datastore.StoreSpec;
import com.google.android.libraries.navigation.internal.files.ContentUriBuilder;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.flags.ConcurrentMaps;
import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;
import com.google.android.libraries.navigation.internal.storehandlers.DefaultValueHandler;

import java.util.Collections;

/**
 * Keeps the registered config updaters and records, per package, the accounts whose flags were
 * read in the shared all_accounts store.
 */
public final class AccountFlagUpdater {

    /**
     * Keyed by package and account; because registerUpdater uses putIfAbsent, a second
     * registration for the same key is ignored and the first supplier stays.
     */
    private static final ConcurrentMaps<ScopedKey<String, String>, Supplier<ListenableFuture2<Void>>>
            updaters = ConcurrentMaps.<ScopedKey<String, String>, Supplier<ListenableFuture2<Void>>>create();

    private static final DefaultValueHandler<AccountOverrides> defaultFlags =
            new DefaultValueHandler<AccountOverrides>(AccountOverrides.DEFAULT_INSTANCE);

    static void registerUpdater(
            ScopedKey<String, String> configKey, Supplier<ListenableFuture2<Void>> updater) {
        updaters.putIfAbsent(configKey, updater);
    }

    private static Uri allAccountsUri(Context context) {
        // Every package uses the same URI, so all packages' account records sit in one file and go
        // through one update path.
        return ContentUriBuilder.forContext(context).setModule("phenotype").setFileName("all_accounts.pb").build();
    }

    private static ProtoStore<AccountOverrides> buildRequest(PhenotypeContext context) {
        StoreSpec request =
                StoreSpec.builder()
                        .setUri(allAccountsUri(context.appContext))
                        .setSchema(AccountOverrides.DEFAULT_INSTANCE)
                        .setHandler(defaultFlags)
                        .setUseExtensions(false)
                        .build();
        return AccountFlagStore.storeFactory(context.appContext, context.getExecutor()).create(request);
    }

    static ListenableFuture2<Void> updateFlag(
            PhenotypeContext context, String packageName, String accountName) {
        return buildRequest(context)
                .updateData(
                        (AccountOverrides flags) -> {
                            // Used when the package has no entry yet, so the first update for a
                            // package starts from an empty overrides message.
                            FlagOverrides overrides =
                                    FlagOverrides.DEFAULT_INSTANCE;
                            if (packageName == null) {
                                throw new NullPointerException(null);
                            }
                            if (flags.overridesByPackage.containsKey(packageName)) {
                                overrides = (FlagOverrides) flags.overridesByPackage.get(packageName);
                            }
                            // The builder is seeded from the existing overrides through
                            // NEW_BUILDER and then mergeFrom, so the message read from the store
                            // is never edited in place.
                            FlagOverrides.Builder fulfilledOverridesBuilder =
                                    (FlagOverrides.Builder)
                                            overrides.dispatch(ProtoMessage.Method.NEW_BUILDER, null);
                            fulfilledOverridesBuilder.mergeFrom(overrides);
                            // Keeps each account at most once in the list: with accounts [a],
                            // updating with a leaves [a], while updating with b gives [a, b].
                            if (!Collections.unmodifiableList(
                                            ((FlagOverrides) fulfilledOverridesBuilder.instance).accounts)
                                    .contains(accountName)) {
                                fulfilledOverridesBuilder.addAccount(accountName);
                            }

                            AccountOverrides.Builder builder =
                                    (AccountOverrides.Builder)
                                            flags.dispatch(ProtoMessage.Method.NEW_BUILDER, null);
                            builder.mergeFrom(flags);
                            // The lines below write instance fields directly and skip the builder
                            // setters, so this repeats their copy-on-write step when the builder
                            // is marked built.
                            if (fulfilledOverridesBuilder.isBuilt) {
                                fulfilledOverridesBuilder.copyOnWrite();
                                fulfilledOverridesBuilder.isBuilt = false;
                            }
                            FlagOverrides overrides2 = (FlagOverrides) fulfilledOverridesBuilder.instance;
                            if (accountName == null) {
                                throw new NullPointerException(null);
                            }
                            // Sets presence bit 1 and makes the latest account the current one,
                            // even when it was already in the list; for example, accounts [a, b]
                            // updated with a end with account a.
                            overrides2.bitField0 |= 1;
                            overrides2.account = accountName;
                            // putOverrides replaces the package's entry, and the rebuilt
                            // AccountOverrides becomes the new stored value; starting empty,
                            // package p and account x yield p with accounts [x] and account x.
                            return (AccountOverrides)
                                    (ProtoMessage)
                                            builder.putOverrides(
                                                            packageName,
                                                            (FlagOverrides) fulfilledOverridesBuilder.build())
                                                    .build();
                        },
                        context.getExecutor());
    }
}
