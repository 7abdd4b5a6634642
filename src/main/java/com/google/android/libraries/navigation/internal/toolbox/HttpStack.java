package com.google.android.libraries.navigation.internal.toolbox;

/**
 * An HTTP stack abstraction.
 *
 * @deprecated Use {@link HttpStackAdapter}.
 */
@Deprecated
public interface HttpStack {}
