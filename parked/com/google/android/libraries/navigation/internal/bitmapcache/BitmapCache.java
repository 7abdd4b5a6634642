/*
 * Holds an initially empty HashMap from visual-element keys to lists of weak bitmap references, so
 * a bitmap held nowhere else can still be reclaimed by the garbage collector.
 */
package com.google.android.libraries.navigation.internal.bitmapcache;

import android.graphics.Bitmap;

import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds weak references to bitmaps, grouped by key.
 */
public class BitmapCache {
    private static final Logger2 logger;
    /**
     * Lookups follow BaseVisualElement's equals and hashCode, since this is a HashMap.
     */
    private final Map<BaseVisualElement, List<WeakReference<Bitmap>>> cachedBitmaps;

    static {
        // The logger is keyed by a fixed path string rather than by this class's own name.
        logger = Logger2.forClassName("com/google/android/libraries/navigation/internal/lv/a");
    }

    public BitmapCache() {
        this.cachedBitmaps = new HashMap<>();
    }
}
