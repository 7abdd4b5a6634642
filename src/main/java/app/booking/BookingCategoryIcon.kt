/*
 * Shows a booking's vehicle category as an icon in a booking detail view, and sets the optional
 * header to the incoming-bookings text in white.
 */
package app.booking

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.BookingDetailResponse

class BookingCategoryIcon {
    /**
     * Matches the category case-insensitively against three exact names; any other value falls
     * back to the prime icon.
     */
    @DrawableRes
    private fun iconForCategory(bookingDetailResponse: BookingDetailResponse): Int =
        when {
            "bike".equals(
                bookingDetailResponse.service.carCategory, true
            ) -> R.drawable.ic_bike
            "bike_package".equals(
                bookingDetailResponse.service.carCategory, true
            ) -> R.drawable.ic_bike_package
            "bike_mp".equals(
                bookingDetailResponse.service.carCategory, true
            ) -> R.drawable.ic_bike_mp
            else -> R.drawable.prime
        }

    fun bindCategoryIcon(
        view: View,
        bookingDetailResponse: BookingDetailResponse
    ) {
        val context = OlaApplication.context

        // The layout must contain the category icon view, because it is held as non-null.
        val categoryIcon: ImageView = view.findViewById(R.id.booking_detail_category_icon)
        categoryIcon.setImageResource(iconForCategory(bookingDetailResponse))

        // The header is optional; when the view lacks it, only the icon is set.
        val alertTitle: TextView? = view.findViewById(
            R.id.textview_header
        )
        alertTitle?.apply {
            text = context.getString(R.string.incoming_bookings)
            setTextColor(context.resources.getColor(R.color.white))
        }
    }

    companion object
}
