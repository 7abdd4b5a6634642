/*
 * Splits a list into consecutive chunks of partitionSize, the last one shorter; for example 5
 * items with size 2 give chunks of 2, 2 and 1.
 */
package com.ixtatix.sdk.deviceplatform.common.base.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List util class.
 */

public class ListUtil {

    public static <T> List<List<T>> partition(final List<T> list, final int partitionSize) {
        final List<List<T>> parts = new ArrayList<>();
        final int size = list.size();
        for (int i = 0; i < size; i += partitionSize) {
            // Each chunk is copied into a new ArrayList, so it does not stay a view of the source
            // list.
            parts.add(new ArrayList<>(list.subList(i, Math.min(size, i + partitionSize))));
        }
        return parts;
    }
}
