/*
 * Navigator interface that registers and removes LocationUpdates listeners and stops navigation;
 * addLocationListener and startNavigation are deprecated.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface LocationNavigator {
    void registerLocationListener(LocationUpdates listener);

    void removeLocationListener(LocationUpdates listener);

    @Deprecated
    void addLocationListener(LocationUpdates listener);

    @Deprecated
    void startNavigation();

    void stopNavigation();
}
