/*
 * Marker view model type that adds nothing to ViewModel.
 */
package com.google.android.libraries.navigation.internal.items;

import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

public interface Placeholder extends ViewModel {
}
