/*
 * Produces a NotificationConfigValue wrapper on demand. Each a() call fetches a NotificationConfig
 * from the stored provider and hands it to NotificationModule.createValue. That yields b_2.a for a
 * null config, or ap.b of the config's value otherwise. The result is then passed through j_2.b
 * before being returned.
 */
package com.google.android.libraries.navigation.internal.notificationfactory;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.configvalue.NotificationConfigValue;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationConfig;

public final class NotificationConfigFactory implements f_2 {
    private final a_2<NotificationConfig> configProvider;

    private NotificationConfigFactory(a_2<NotificationConfig> configProvider) {
        this.configProvider = configProvider;
    }

    public static NotificationConfigFactory create(
            a_2<NotificationConfig> configProvider) {
        return new NotificationConfigFactory(configProvider);
    }

    private static ap<NotificationConfigValue> createValue(NotificationConfig config) {
        return j_2
                .b(NotificationModule.createValue(config));
    }

    @Override
    public final Object a() {
        return createInstance();
    }

    /**
     * Reads the provider on every call and caches nothing, so a changed config shows up in the
     * next value produced.
     */
    private final ap<NotificationConfigValue> createInstance() {
        return createValue(configProvider.a());
    }
}
