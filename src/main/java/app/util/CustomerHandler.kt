/*
 * Fills the customer, receiver and instruction sections of a booking screen from the booking
 * stored in BookingPreferences, hides a section whose data is missing, and wires its call and
 * unsuccessful-delivery buttons. Each bind call reads the stored booking again through the
 * bookingDetails getter. bindCustomer and bindReceiver set the shared isReceiver flag, which
 * callContact reads later, when the call icon is tapped. Tapping the unsuccessful button opens a
 * blocker dialog whose UnsuccessfulCallback marks the delivery unsuccessful in AppPreferences.
 * Both that path and the RTO path report to the CustomerListener given to setListener, if one is
 * set.
 */
package app.util

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config2.DriverStateMachine
import app.feedback.FeedbackDialogListener
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.BookingDetailResponse
import com.lorvinor.oladriver.communication.response.Customer
import dialog.OndcRtoDialogLauncher
import java.util.Hashtable
import app.util.Logger2 as AppLog

/**
 * The activity hosts the blocker dialog and runs the unsuccessful-button setup on the UI thread.
 */
class CustomerHandler(private val fragmentActivity: FragmentActivity) {

    /**
     * Hides the whole row only when name, description and phone are all null or blank. Otherwise
     * it hides just the description text or call icon that has nothing to show, and it still sets
     * the name even when that is blank. The click listener captures phoneNumber, so a tap dials
     * the number passed in this call.
     */
    private fun bindContact(
        aView: View?,
        Name: String?,
        description: String?,
        phoneNumber: String?
    ) {
        val view = aView
        val customerDescription = view?.findViewById<TextView>(R.id.packageDescription)
        val imageViewCall = view?.findViewById<ImageView>(R.id.imgViewCall)
        val isNameEmpty = (Name == null || Name.isBlank())
        val isDescriptionEmpty = (description == null || description.isBlank())
        val isPhoneNumberEmpty = (phoneNumber == null || phoneNumber.isBlank())
        if (isNameEmpty && isDescriptionEmpty && isPhoneNumberEmpty) {
            view?.setVisibility(View.GONE)
            return
        }
        if (isDescriptionEmpty) {
            customerDescription?.visibility = View.GONE
        }
        if (isPhoneNumberEmpty) {
            imageViewCall?.visibility = View.GONE
        }
        val customerName = view?.findViewById<TextView>(R.id.customerName)
        customerName?.setText(Name)
        customerDescription?.setText(description)
        imageViewCall?.setOnClickListener(
            View.OnClickListener { view ->
                callContact(
                    number = phoneNumber,
                    customerHandler = this,
                    view = view
                )
            }
        )
    }


    /**
     * Nothing happens for a null or empty number. After dialing, onRtoTriggered fires only when
     * the stored booking has RTO enabled, the state machine reports state 5 and isReceiver is
     * true. Because isReceiver is read at tap time, whichever of bindCustomer or bindReceiver ran
     * last decides it.
     */
    private fun callContact(number: String?, customerHandler: CustomerHandler, view: View) {
        if (!number.isNullOrEmpty()) {
            CommonUtility.callPhoneNumber(number, OlaApplication.getBaseAppContext(), false)
            if(BookingPreferences.getInstance().getBookingDetails().isRTOEnabled && DriverStateMachine.getInstance().currentState == 5 && customerHandler.isReceiver) {
                customerHandler.listener?.onRtoTriggered()
            }
        }
    }

    /**
     * With an empty body the view's visibility is left as it is. With a body the view is shown,
     * and an empty header keeps whatever header text the layout already holds.
     */
    private fun bindInstructions(aView: View?, header: String?, body: String?) {
        val view = aView
        if (!TextUtils.isEmpty(body)) {
            view?.visibility = View.VISIBLE
            val isHeaderEmpty: Boolean = TextUtils.isEmpty(header)
            if (!isHeaderEmpty) {
                val txtHeader = view?.findViewById<TextView>(R.id.header_txt)
                txtHeader?.text = header
            }
            val txtBody = view?.findViewById<TextView>(R.id.sub_body_txt)
            txtBody?.text = body
        }
    }

    /**
     * The return-item flag is stored as shown whenever this runs, even when the view or button is
     * null.
     */
    private fun showUnsuccessfulButton(aView: View?, customerHandler: CustomerHandler) {
        val unsuccessfulButton = aView?.findViewById<TextView>(R.id.package_delivery_unsuccessful)
        unsuccessfulButton?.visibility = View.VISIBLE
        BookingPreferences.getInstance().setReturnItemLytShown(true)
        unsuccessfulButton?.setOnClickListener { view -> markUnsuccessful(customerHandler, view) }
    }


    private fun markUnsuccessful(customerHandler: CustomerHandler, view: View) {
        // Tapping the button only opens the dialog; the delivery is marked unsuccessful from the
        // dialog's callback.
        OndcRtoDialogLauncher().showBlockerDialog(customerHandler.fragmentActivity, UnsuccessfulCallback(customerHandler), true)
    }

    /**
     * resultMap is ignored, so any feedback result marks the delivery unsuccessful and notifies
     * the listener.
     */
    internal class UnsuccessfulCallback(private val handler: CustomerHandler) :
        FeedbackDialogListener {
        override fun onFeedbackResult(resultMap: Hashtable<String?, String?>?) {
            AppLog.logInfo("ONDC-RTO", "Setting the delivery as unsuccessful")
            AppPreferences.getInstance().setDeliveryUnsuccessful(true)
            handler.listener?.onUnsuccessful()
        }
    }

    /**
     * Set to true by bindReceiver and to false by bindCustomer, and read by callContact.
     */
    private var isReceiver = false

    /**
     * Falls back to the use_navigation string when the booking, the pickup location or its address
     * is missing or the address is empty; for example, an address of "" yields the fallback.
     */
    fun getPickUpText(resources: Resources): String? {
        val text: String
        val bookingDetails: BookingDetailResponse? = bookingDetails
        if (bookingDetails == null || bookingDetails.pickUpLoc == null || bookingDetails.pickUpLoc.address == null || bookingDetails.pickUpLoc.address.toString().length == 0) {
            text = resources.getString(R.string.use_navigation)
        } else {
            text = bookingDetails.pickUpLoc.address
        }
        return text
    }

    /**
     * Uses the same fallback rule as getPickUpText, applied to the drop location.
     */
    fun getDropText(resources: Resources): String? {
        val text: String
        val bookingDetails: BookingDetailResponse? = bookingDetails
        if (bookingDetails == null || bookingDetails.dropLoc == null || bookingDetails.dropLoc.address == null || bookingDetails.dropLoc.address.toString().length == 0) {
            text = resources.getString(R.string.use_navigation)
        } else {
            text = bookingDetails.dropLoc.address
        }
        return text
    }

    fun bindCustomer(aView: View?) {
        // Clearing the flag first means a later call tap is not treated as a receiver call.
        isReceiver = false
        val bookingDetails: BookingDetailResponse? = bookingDetails
        val customer: Customer? = bookingDetails?.customer
        if (customer == null) {
            aView?.setVisibility(View.GONE)
            return
        }
        bindContact(aView, customer.name, customer.description, customer.displayPhoneNo)
    }

    fun bindPickupInstructions(aView: View?) {
        val bookingDetails: BookingDetailResponse? = bookingDetails
        val instr = bookingDetails?.specialInstructionsForPickup
        // A null or empty description hides the whole section, whatever the heading holds.
        if (instr != null && instr.description != null && instr.description != "") {
            bindInstructions(aView, instr.heading, instr.description)
        } else {
            aView?.setVisibility(View.GONE)
        }
    }

    fun bindReceiver(aView: View?) {
        // The flag is set even when no receiver exists and the view ends up hidden.
        isReceiver = true
        val bookingDetails: BookingDetailResponse? = bookingDetails
        val receiver: Customer? = bookingDetails?.receiver
        if (receiver == null) {
            aView?.setVisibility(View.GONE)
            return
        }
        bindContact(aView, receiver.name, receiver.description, receiver.displayPhoneNo)
    }

    fun bindDropInstructions(aView: View?) {
        val bookingDetails: BookingDetailResponse? = bookingDetails
        val instr = bookingDetails?.getSpecialInstructionsForDrop()
        // Uses the same hiding rule as the pickup section.
        if (instr != null && instr.description != null && instr.description != "") {
            bindInstructions(aView, instr.heading, instr.description)
        } else {
            aView?.setVisibility(View.GONE)
        }
    }

    fun showDeliveryLayout(aView: View?, ondc_booking: Boolean) {
        AppLog.logInfo("ONDC-RTO", "CustomerHandler:: showDeliverySuccessfulLayout() " + ondc_booking)
        // When ondc_booking is false, nothing changes beyond the log line. Posting through
        // runOnUiThread lets callers invoke this from a background thread.
        if (ondc_booking) {
            fragmentActivity.runOnUiThread { showUnsuccessfulButton(aView, this) }
        }
    }

    /**
     * Read from BookingPreferences on every access, so no booking is cached here.
     */
    private val bookingDetails: BookingDetailResponse?
        get() = BookingPreferences.getInstance().bookingDetails

    interface CustomerListener {
        fun onRtoTriggered()
        fun onUnsuccessful()
    }

    fun setListener(listener: CustomerListener) {
        this.listener = listener
    }

    /**
     * Null until setListener runs; both callbacks are skipped while it is null.
     */
    private var listener: CustomerListener? = null
}
