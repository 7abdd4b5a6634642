/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.google.android.libraries.navigation.internal.hierarchy;

class BaseHolder {}
