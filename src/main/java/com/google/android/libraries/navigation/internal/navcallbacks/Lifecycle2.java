/*
 * Combines Action's perform and StopListener's onStop into one interface and adds no methods.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Lifecycle2 extends Action, StopListener {}
