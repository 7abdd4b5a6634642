/*
 * Declares a type parameter but no fields or methods.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

public final class TypedHolder<T> {
}
