/*
 * Builds TurnByTurnViewModel instances with the given repository and booking-id provider when
 * ViewModelProvider asks for one.
 */
package app.maps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.BookingIdProvider

class MapsViewModelFactory(
    private val repository: MapsBackendRepository, private val uuidSessionHelper: BookingIdProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts any class that TurnByTurnViewModel can be assigned to, e.g. ViewModel or
        // BaseTBTNavigationViewModel; anything else throws.
        if (!modelClass.isAssignableFrom(TurnByTurnViewModel::class.java)) {
            throw IllegalArgumentException("ViewModel Not Found")
        }
        return TurnByTurnViewModel(repository, uuidSessionHelper) as T
    }

}
