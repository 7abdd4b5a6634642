/*
 * Supplier whose get may throw InvocationTargetException, so ResolverQuery can catch and wrap that
 * checked exception.
 */
package com.google.android.libraries.navigation.internal.resolver;

import java.lang.reflect.InvocationTargetException;

interface ThrowingSupplier<T> {
    T get() throws InvocationTargetException;
}
