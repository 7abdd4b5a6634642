/*
 * Offers named begin and end section hooks whose bodies are empty, so calls to them have no
 * effect.
 */
package com.google.android.libraries.navigation.internal.support;

import java.util.ArrayList;
import java.util.List;

public final class TraceSections {
    private static final List<TraceSections> instances = new ArrayList();

    public static void beginSection(String str) {
    }

    public static void endSection(String str) {
    }
}
