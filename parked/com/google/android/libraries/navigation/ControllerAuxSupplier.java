/*
 * Wraps a y_2 controller as an a_2 supplier: each a() call reads the controller's au() at that
 * moment, so nothing is captured when the supplier is made.
 */
package com.google.android.libraries.navigation;

final class ControllerAuxSupplier implements com.google.android.libraries.navigation.internal.ahm.a_2 {
    private final com.google.android.libraries.navigation.internal.yc.y_2 controller;

    /**
     * This is the only way to build one, since the constructor is private.
     */
    static com.google.android.libraries.navigation.internal.ahm.a_2 create(com.google.android.libraries.navigation.internal.yc.y_2 controller) {
        return new ControllerAuxSupplier(controller);
    }

    @Override
    public final Object a() {
        return this.controller.au();
    }

    private ControllerAuxSupplier(com.google.android.libraries.navigation.internal.yc.y_2 controller) {
        this.controller = controller;
    }
}
