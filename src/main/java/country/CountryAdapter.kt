/*
 * Binds each CountryInfo to a CountryItemBinding row that shows the name, the dialing code in
 * parentheses and the flag, reusing recycled rows.
 */
package country

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.databinding.CountryItemBinding

class CountryAdapter(context: Context, resource: Int, private val country: List<CountryInfo>) :
    ArrayAdapter<CountryInfo>(context, resource, country) {

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var binding: CountryItemBinding
        if (convertView == null) {
            binding = CountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Storing the binding as the view tag lets a recycled convertView be rebound without
            // inflating it again.
            binding.root.tag = binding
        } else {
            binding = convertView.tag as CountryItemBinding
        }
        val item = getItem(position)
        binding.name.text = item?.name
        // String concatenation turns a null item or dialingCode into the text null, e.g. "(null)".
        binding.dialCode.text = "(" + item?.dialingCode + ")"
        if (item != null) {
            binding.flag.setImageResource(item.flag)
        }

        return binding.root
    }

    /**
     * Count and items come straight from the constructor list, so getItem throws for an
     * out-of-range position instead of returning null.
     */
    override fun getCount(): Int {
        return country.size
    }

    override fun getItem(position: Int): CountryInfo? {
        return country[position]
    }
}
