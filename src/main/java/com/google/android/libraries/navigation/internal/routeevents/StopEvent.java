/*
 * Marker2 event with no fields; instances carry only their type.
 */
package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;

public class StopEvent implements Marker2 {}
