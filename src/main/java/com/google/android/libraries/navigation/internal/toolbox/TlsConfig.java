package com.google.android.libraries.navigation.internal.toolbox;

/**
 * Optional configuration for {@link HurlStack2}.
 */
public interface TlsConfig {}
