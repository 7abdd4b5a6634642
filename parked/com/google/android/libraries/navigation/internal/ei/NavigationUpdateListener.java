/*
 * Declares the contract for a source of position updates: it is started and stopped, registers and
 * removes PositionListener instances, and takes an UpdateFrequency and a Config.
 */
package com.google.android.libraries.navigation.internal.ei;

import com.google.android.libraries.navigation.internal.ek.Config;

public interface NavigationUpdateListener {
    void start();

    void addListener(PositionListener positionListener);

    void setUpdateFrequency(UpdateFrequency updateFrequency);

    void setConfig(Config config);

    void stop();

    void removeListener(PositionListener positionListener);
}
