package com.google.android.libraries.navigation.internal.memoryconfig;

/** Base type for the memory metric extension providers. */
public abstract class ExtensionProvider {
  ExtensionProvider() {}
}
