/*
 * Single boolean query, isEnabled, which implementations such as DisabledFlag answer.
 */
package com.google.android.libraries.navigation.internal.ht;

public interface FeatureFlag2 {
    boolean isEnabled();
}
