/*
 * Empty type for the observer that GmmAccount stores once through setAccountSink.
 */
package com.google.android.libraries.navigation.internal.accounts;

public interface AccountObserver {
}
