/*
 * Builds a new NotificationLogClient on each a() call from seven providers, read in declaration
 * order and passed positionally to its constructor. The seven supplied types all differ, so a
 * reordering between create, the constructor and createClient fails to compile. The generic type
 * of each field, not its name, tells what it carries.
 */
package com.google.android.libraries.navigation.internal.notificationlog;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.notificationchannel.BaseChannelSource;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.clientparams.ClientParametersManager;
import com.google.android.libraries.navigation.internal.jr.ListenerFactory;
import com.google.android.libraries.navigation.internal.routing.ConfigStore;
import com.google.android.libraries.navigation.internal.routing.RouteCallback;
import com.google.android.libraries.navigation.internal.tasks.TaskRunner;

public final class NotificationLogFactory implements f_2 {
    /**
     * Supplies the RouteCallback, the client's first argument.
     */
    private final a_2<RouteCallback> clientProvider;
    /**
     * Supplies the ConfigStore, the client's second argument.
     */
    private final a_2<ConfigStore> configProvider;
    /**
     * Supplies the ClearcutController.
     */
    private final a_2<ClearcutController> cacheProvider;
    /**
     * Supplies the ListenerFactory.
     */
    private final a_2<ListenerFactory> statsProvider;
    /**
     * Supplies the TaskRunner.
     */
    private final a_2<TaskRunner> clockProvider;
    /**
     * Supplies the ClientParametersManager.
     */
    private final a_2<ClientParametersManager> executorProvider;
    /**
     * Supplies the BaseChannelSource, the client's last argument.
     */
    private final a_2<BaseChannelSource> threadPoolProvider;

    private NotificationLogFactory(
            a_2<RouteCallback> clientProvider,
            a_2<ConfigStore> configProvider,
            a_2<ClearcutController> cacheProvider,
            a_2<ListenerFactory> statsProvider,
            a_2<TaskRunner> clockProvider,
            a_2<ClientParametersManager> executorProvider,
            a_2<BaseChannelSource> threadPoolProvider
    ) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.statsProvider = statsProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
        this.threadPoolProvider = threadPoolProvider;
    }

    public static NotificationLogFactory create(
            a_2<RouteCallback> clientProvider,
            a_2<ConfigStore> configProvider,
            a_2<ClearcutController> cacheProvider,
            a_2<ListenerFactory> statsProvider,
            a_2<TaskRunner> clockProvider,
            a_2<ClientParametersManager> executorProvider,
            a_2<BaseChannelSource> threadPoolProvider
    ) {
        return new NotificationLogFactory(
                clientProvider,
                configProvider,
                cacheProvider,
                statsProvider,
                clockProvider,
                executorProvider,
                threadPoolProvider);
    }

    private static NotificationLogClient createClient(
            RouteCallback routeCallback,
            ConfigStore configStore,
            ClearcutController clearcutController,
            ListenerFactory loadFactory,
            TaskRunner taskRunner,
            ClientParametersManager clientParams,
            BaseChannelSource channelSource
    ) {
        return new NotificationLogClient(
                routeCallback,
                configStore,
                clearcutController,
                loadFactory,
                taskRunner,
                clientParams,
                channelSource);
    }

    @Override
    public final Object a() {
        return createInstance();
    }

    /**
     * Every provider is queried once per build, so each client gets whatever the providers return
     * at that moment; no instance is kept here.
     */
    private final NotificationLogClient createInstance() {
        return createClient(
                clientProvider.a(),
                configProvider.a(),
                cacheProvider.a(),
                statsProvider.a(),
                clockProvider.a(),
                executorProvider.a(),
                threadPoolProvider.a());
    }
}
