/*
 * Construction creates one ax instance and keeps neither it nor the controller.
 */
package com.google.android.libraries.navigation;

final class ConfigInitializer {

    ConfigInitializer(com.google.android.libraries.navigation.internal.yc.y_2 controller) {
        new com.google.android.libraries.navigation.internal.ta.ax();
    }
}
