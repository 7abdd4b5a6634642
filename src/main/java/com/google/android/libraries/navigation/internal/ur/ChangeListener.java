/*
 * ReentrantNotifier calls onChanged after every acquire and every release.
 */
package com.google.android.libraries.navigation.internal.ur;

public interface ChangeListener {
    void onChanged();
}
