package com.google.android.libraries.navigation.internal.memoryconfig;

/** Fallback provider used when no extension source applies. */
final class EmptyExtensionProvider extends ExtensionProvider {}
