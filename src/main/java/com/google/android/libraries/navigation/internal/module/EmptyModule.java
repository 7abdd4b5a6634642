/*
 * Declares an empty final class with no members or behavior.
 */
package com.google.android.libraries.navigation.internal.module;

public final class EmptyModule {}
