package app.location;

import androidx.lifecycle.ViewModelProvider;

import inject.MembersInjector;

public final class ViewModelInjector implements MembersInjector<MenuItemModel>  {

    public static void injectViewModelFactory(MenuItemModel instance, ViewModelProvider.Factory viewModelFactory) {
        // Assigns the field directly, so viewModelFactory must stay non-private.
        instance.viewModelFactory = viewModelFactory;
    }
}
