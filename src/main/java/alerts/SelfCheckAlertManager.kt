package alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Shares self-check state with the work-order screens: selfCheckChanged turns the self-check
 * listener on or off, alert holds the failing fixable check to show, or null when there is none.
 */
object SelfCheckAlertManager {

    val selfCheckChanged = MutableLiveData<Boolean>()

    private val mutableAlert = MutableLiveData<Alert?>()

    val alert: LiveData<Alert?> = mutableAlert

    fun showSelfCheckAlert(code: Int, header: String, message: String) {
        mutableAlert.postValue(Alert(code, header, message))
    }

    fun clearSelfCheckAlert() {
        mutableAlert.postValue(null)
    }

    data class Alert(val code: Int, val header: String, val message: String)
}
