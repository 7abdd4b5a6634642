package com.google.android.libraries.navigation.internal.ttscache;

import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

// Creates new {@code TtsProviders} instance given the listener.
public interface TtsProvidersFactory {
  TtsProviders create(TtsCache.Listener listener, ConfigProvider settings);
}
