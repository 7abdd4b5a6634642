/*
 * Single action that takes and returns nothing; PromptFactory.create accepts one.
 */
package com.google.android.libraries.navigation.internal.incidents;

public interface ActionCallback {
    void execute();
}
