/*
 * Writes the given ViewModelProvider.Factory into the fragment's viewModelFactory field, replacing
 * any earlier value.
 */
package app.location;

import androidx.lifecycle.ViewModelProvider;


public final class ViewModelInjector {

    public static void injectViewModelFactory(NavigateToRestaurantFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
