/*
 * Turns the user-generated-content parameters (bu) into the bx that
 * SettingsAccessors.getUserGeneratedContent returns.
 */
package com.google.android.libraries.navigation.internal.settings3;

import com.google.android.libraries.navigation.internal.proto.bu;
import com.google.android.libraries.navigation.internal.proto.bx;

public interface ContentResolver2 {
    bx resolve(bu params);
}
