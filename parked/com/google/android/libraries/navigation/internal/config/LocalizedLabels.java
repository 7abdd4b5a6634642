/*
 * Looks up place-type label text by language code and cache settings by tile variant, both held in
 * hash maps keyed by string. getLabel goes through getLabels, so a language with no entry behaves
 * like one with no labels.
 */
package com.google.android.libraries.navigation.internal.config;

import com.google.android.libraries.navigation.internal.model.CacheConfig;
import com.google.android.libraries.navigation.internal.model.PlaceType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class LocalizedLabels {
    private final Map<String, Map<PlaceType, String>> localizedLabels = new HashMap<>();
    private final Map<String, CacheConfig> cacheConfigs = new HashMap<>();

    public final CacheConfig getCacheConfig(String tileVariant) {
        return this.cacheConfigs.get(tileVariant);
    }

    /**
     * A known language returns the stored map itself. An unknown one returns a new, empty EnumMap
     * that is not kept, so anything written into that map is lost.
     */
    public final Map<PlaceType, String> getLabels(String languageCode) {
        Map<PlaceType, String> mapOfLabels = this.localizedLabels.get(languageCode);
        return mapOfLabels == null ? new EnumMap<>(PlaceType.class) : mapOfLabels;
    }

    /**
     * Returns null when the language has no entry or when its map has no text for this placeType.
     */
    public final String getLabel(String languageCode, PlaceType placeType) {
        return getLabels(languageCode).get(placeType);
    }
}
