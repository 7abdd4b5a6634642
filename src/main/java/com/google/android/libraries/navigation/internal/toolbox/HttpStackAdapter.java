package com.google.android.libraries.navigation.internal.toolbox;

/**
 * Base class for HTTP stacks.
 */
public abstract class HttpStackAdapter implements HttpStack {}
