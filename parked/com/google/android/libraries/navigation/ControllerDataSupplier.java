/*
 * Wraps a y_2 controller as an a_2 supplier: each a() call reads the controller's D() at that
 * moment, so nothing is captured when the supplier is made.
 */
package com.google.android.libraries.navigation;

final class ControllerDataSupplier implements com.google.android.libraries.navigation.internal.ahm.a_2 {
    private final com.google.android.libraries.navigation.internal.yc.y_2 controller;

    /**
     * This is the only way to build one, since the constructor is private.
     */
    static com.google.android.libraries.navigation.internal.ahm.a_2 create(com.google.android.libraries.navigation.internal.yc.y_2 controller) {
        return new ControllerDataSupplier(controller);
    }

    @Override
    public final Object a() {
        return this.controller.D();
    }

    private ControllerDataSupplier(com.google.android.libraries.navigation.internal.yc.y_2 controller) {
        this.controller = controller;
    }
}
