package com.google.android.libraries.navigation.internal.gesture2;

/** Thrown when a gesture session cannot be opened. */
public final class GestureException extends Exception {}
