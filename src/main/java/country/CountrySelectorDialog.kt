package country

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R

/**
 * The list of supported countries (name and dialing code); a tap hands the country to the
 * listener and closes the dialog.
 */
class CountrySelectorDialog(private val listener: Listener?) : DialogFragment() {

    interface Listener {
        fun onCountrySelected(country: CountryInfo?)
    }

    private val countries: List<CountryInfo> = CountryList.allCountries()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = countries.map { "${it.name} (${it.dialingCode})" }.toTypedArray<CharSequence>()
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(OlaApplication.getLocaleContext().getString(R.string.select_country))
            .setItems(items) { _, position ->
                listener?.onCountrySelected(countries[position])
                dismiss()
            }
            .create()
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any dialog already under this tag is removed first, so at most one is added.
        manager.findFragmentByTag(tag)?.let {
            manager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
