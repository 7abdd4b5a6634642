/*
 * Opens an editor for a key; DataFileCache returns null when none is available.
 */
package com.google.android.libraries.navigation.internal.os;

public interface EditorFactory {
    Editor openEditor(String str);
}
