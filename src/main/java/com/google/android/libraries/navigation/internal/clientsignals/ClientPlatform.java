/*
 * Three client platforms used as keys when ClientSignalStore groups signals.
 */
package com.google.android.libraries.navigation.internal.clientsignals;

public enum ClientPlatform {
   ANDROID_AUTO,
   ASSISTANT,
   PROJECTED_AGSA;
}
