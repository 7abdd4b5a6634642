/*
 * Declares a final subclass of BaseHolder that adds no members.
 */
package com.google.android.libraries.navigation.internal.hierarchy;

public final class DerivedHolder extends BaseHolder {}
