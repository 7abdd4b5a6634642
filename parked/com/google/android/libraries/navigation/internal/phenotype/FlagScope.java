/*
 * Computes a config's scope key, which is the package name or, when autoSubpackage is set, the
 * package plus "#" plus the app's own package.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import android.content.Context;

import com.google.android.libraries.navigation.internal.protos.FlagTypeProto;

public final class FlagScope {
    public final String scopeKey;

    FlagScope(Context context, PhenotypeFlagProto.FlagConfigProto flagConfig) {
        if (flagConfig.autoSubpackage) {
            String configPackage = flagConfig.packageName;
            String appPackage = context.getPackageName();
            // The capacity covers both names plus the one "#" character; for example, config
            // package p in app com.app gives p#com.app.
            this.scopeKey = new StringBuilder(1 + configPackage.length() + appPackage.length()).append(configPackage).append("#").append(appPackage).toString();
        } else {
            this.scopeKey = flagConfig.packageName;
        }
        if ((FlagTypeProto.FlagType.forNumber(flagConfig.flagType) == null)) {
            FlagTypeProto.FlagType unused = FlagTypeProto.FlagType.UNKNOWN;
        }
    }
}
