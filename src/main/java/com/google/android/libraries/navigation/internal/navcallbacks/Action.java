/*
 * Single-method callback whose perform takes no arguments and returns nothing.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Action {
    void perform();
}
