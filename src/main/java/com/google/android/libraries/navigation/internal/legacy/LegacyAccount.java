/*
 * Deprecated empty class whose only trait is implementing the Marker2 interface.
 */
package com.google.android.libraries.navigation.internal.legacy;

import com.google.android.libraries.navigation.internal.ext.Marker2;

@Deprecated
public class LegacyAccount implements Marker2 {}
