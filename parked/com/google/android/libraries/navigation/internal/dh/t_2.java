/*
 * Holds one shared q_2 instance, created when the class initializes.
 */
package com.google.android.libraries.navigation.internal.dh;

public final class t_2 {
    public static final q_2 a = new q_2();
}
