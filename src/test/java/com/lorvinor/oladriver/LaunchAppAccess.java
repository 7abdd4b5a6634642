package com.lorvinor.oladriver;

/** Lets tests in other packages start the app the way the start command does. */
public final class LaunchAppAccess {
    private LaunchAppAccess() {
    }

    public static void likeADevice() throws Exception {
        LaunchApp.likeADevice();
    }

    public static void enforceDeclarations() throws Exception {
        LaunchApp.enforceDeclarations();
    }
}
