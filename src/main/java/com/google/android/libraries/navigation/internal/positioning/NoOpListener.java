/*
 * Declares no members of its own; it only implements Marker2.
 */
package com.google.android.libraries.navigation.internal.positioning;

import com.google.android.libraries.navigation.internal.ext.Marker2;

public class NoOpListener implements Marker2 {}
