/*
 * Wraps a y_2 controller as an a_2 supplier: each a() call reads the controller's aJ() at that
 * moment, so nothing is captured when the supplier is made.
 */
package com.google.android.libraries.navigation;

final class ControllerOptionSupplier implements com.google.android.libraries.navigation.internal.ahm.a_2 {

    private final com.google.android.libraries.navigation.internal.yc.y_2 controller;
    /**
     * This is the only way to build one, since the constructor is private.
     */
    static com.google.android.libraries.navigation.internal.ahm.a_2 create(com.google.android.libraries.navigation.internal.yc.y_2 controller2) {
        return new ControllerOptionSupplier(controller2);
    }

    @Override
    public final Object a() {
        return this.controller.aJ();
    }
    private ControllerOptionSupplier(com.google.android.libraries.navigation.internal.yc.y_2 controller2) {
        this.controller = controller2;
    }
}
