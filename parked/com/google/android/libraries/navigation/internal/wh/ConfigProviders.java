/*
 * Holds one shared ConfigProvider so callers reuse a single instance.
 */
package com.google.android.libraries.navigation.internal.wh;

public final class ConfigProviders {
    public static final ConfigProvider configProvider = new ConfigProvider();
}
