/*
 * Shows the cars the driver can pick during login, grouped under headers into available and locked
 * ones, with a search box that filters the list and a popup menu that offers logout. populateCars
 * builds one flat list from the parent activity's two car lists and hands it to the adapter; the
 * adapter's selection then drives requestOtp. Pressing continue either confirms the selection at
 * once, shows a forced-logout dialog, or sends an OTP request whose outcome comes back through the
 * code-69 response callbacks. A two-view switcher toggles between the car list and an error
 * screen, and back and retry use that state.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.push.BroadcastManager
import app.databinding.CarSelectionBinding
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.preferences.AppPreferences
import app.util.CommonUtility
import app.util.Logger2
import analytics3.InstrumentationManager
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.request.GenerateOtpRequest
import com.lorvinor.oladriver.communication.response.CarItem
import com.lorvinor.oladriver.communication.response.GenerateOtpResponse
import ui.BaseResponse

class CarSelectionFragment : BaseFragment() {
    private var _binding: CarSelectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is only
     * non-null between the two.
     */
    private val binding get() = _binding!!

    /**
     * Resolved on first access, which is populateCars from onViewCreated, so parentActivity must
     * be ready by then; later changes to the activity's list reference are not seen.
     */
    private val availableCars by lazy { parentActivity.availableCarsList }
    private val olaCars by lazy { parentActivity.disabledCarsList }

    private lateinit var carsAdapter: CarListAdapter
    /**
     * Only assigned in the non-empty branch of populateCars, which is why the text watcher checks
     * isInitialized before filtering.
     */
    private lateinit var carsList: ArrayList<CarItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        super.onCreateView(inflater, container, state).let {
            _binding = CarSelectionBinding.inflate(layoutInflater)

            loginState = 3

            with(binding) {
                actionbar.actionbarTitle.text = OlaApplication.getContext().getString(R.string.select_car_title)
                actionbar.icMore.visibility = View.VISIBLE
                // The back icon slot is reused as the search button; bindListeners wires it to
                // toggleSearchPanel.
                actionbar.icBack.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_search,
                        null
                    )
                )
                noCarScreen.visibility = View.GONE
            }

            InstrumentationManager.getInstance().sendScreenEvent("Car Selection Screen")
            binding.root
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view tree be released while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateCars()
        bindListeners()
    }

    private fun bindListeners() {
        with(binding) {
            actionbar.icBack.setOnClickListener(::onSearchIconClick)
            actionbar.icMore.setOnClickListener(::onFilterClick)
            listRV.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            continueBtn.setOnClickListener(::onGenerateOtpClick)
            fragmentCarScreenErrorLayout.backButton.setOnClickListener(::onBackClick)
            fragmentCarScreenErrorLayout.errorAction.setOnClickListener(::onRetryClick)

            actionbar.carSearchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Filtering runs both here and in afterTextChanged, so each edit filters twice
                // with the same text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onSearchTextChanged()
                    if (::carsAdapter.isInitialized) {
                        carsAdapter.filter.filter(s)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    onSearchTextChanged()
                    if (::carsAdapter.isInitialized) {
                        carsAdapter.filter.filter(s.toString())
                    }
                }
            })
            actionbar.textCancel.setOnClickListener(::onClearSearchClick)
        }
    }

    private fun onBackClick(v: View) {
        handleBack()
    }

    private fun onSearchTextChanged() {
        binding.actionbar.textCancel.visibility = View.VISIBLE
    }

    private fun onClearSearchClick(v: View) {
        with(binding.actionbar) {
            // Clearing the text fires the watcher, which resets the filter to the full list before
            // the panel is hidden.
            carSearchEditText.text.clear()
            toolbarWithTitle.visibility = View.VISIBLE
            searchConstraintLayout.visibility = View.GONE
            icBack.setImageDrawable(
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    R.drawable.ic_search,
                    null
                )
            )
            CommonUtility.hideKeyboardForView(requireActivity(), view?.rootView)
        }
    }

    private fun onSearchIconClick(v: View) {
        toggleSearchPanel()
    }

    private fun onFilterClick(v: View) {
        showLogoutMenu()
    }

    private fun onGenerateOtpClick(v: View) {
        Logger2.logDebug("CarSelectionFragment", "Generate OTP call")
        requestOtp()
    }

    private fun onRetryClick(v: View) {
        // The switcher is on the error screen when retry is visible, so showNext returns to the
        // car list before the new request.
        binding.carSwitcher.showNext()
        requestOtp()
    }

    private fun requestOtp() {
        showProgress()
        val skipOtp = AppPreferences.getInstance().isSkipOperatorOtp()

        // With the skip flag set, a fragment that needs a car selection confirms the current
        // choice without any network call.
        if (requiresCarSelection() && skipOtp) {
            stopProgress()
            confirmSelection(); return
        }

        // Reached when no selection is required, when skip is set but selection is not required,
        // or when nothing is selected; all three end in the forced-logout dialog.
        if (!requiresCarSelection() || skipOtp || carsAdapter.getSelectedItem() == null) {
            stopProgress()
            showErrorDialog(
                OlaApplication.getContext().getString(R.string.error_title),
                OlaApplication.getContext().getString(R.string.logout_forced)
            )

            return
        }

        val carItem = carsAdapter.getSelectedItem()
        val generateOTPReq = GenerateOtpRequest(appContext)
        generateOTPReq.licenseNumber = carItem?.licenseNumber
        // A missing id is sent as 0.
        generateOTPReq.id = carItem?.id ?: 0
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"

        val request: VolleyRequest = VolleyRequest.Builder()
            .setRequestModel(generateOTPReq)
            .setResponseModel(GenerateOtpResponse())
            .setHeaders(headers)
            .setRequestId(hashCode())
            .build()

        // Its outcome arrives in onResponseSuccess or onResponseFailure; progress stays visible
        // until one of them stops it.
        VolleyCommunicationService(request)
    }

    override fun onResponseSuccess(code: Int, response: Any?) {
        // Responses can arrive after the fragment is detached, when views and context are no
        // longer usable.
        if (!isAdded) return
        when (code) {
            69 -> {
                stopProgress()
                confirmSelection()
            }

            else -> {}

        }
    }

    override fun onResponseFailure(code: Int, errorRes: Int, response: Any?) {
        if (!isAdded) return
        when (code) {
            69 -> {
                stopProgress()
                handleOtpFailure(errorRes, response)
            }

            else -> {}

        }
    }

    private fun handleOtpFailure(errorRes: Int, response: Any?) {
        Logger2.logDebug("CarSelectionFragment", "onGenerateOtpFailure")
        // Failures for code 69 must carry a BaseResponse; any other type throws
        // ClassCastException here.
        val responseMessage = response as BaseResponse
        // 429: too many OTP requests
        if (responseMessage.http_code == 429) {
            showErrorDialog(
                OlaApplication.getContext().getString(R.string.unable_to_login),
                OlaApplication.getContext().getString(R.string.error_otp_limit)
            )
        } else {
            handleFailure(errorRes, response)
        }
    }

    override fun onStart() {
        super.onStart()
        // If the session is already active the callback runs now; otherwise action 47 from
        // BroadcastManager triggers it later through onReceive.
        if (CommonUtility.hasActiveSession()) {
            onSessionActive()
        } else {
            BroadcastManager.getInstance().subscribe(this, 47)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unsubscribing on every stop keeps onReceive from running while the fragment is not
        // started; onStart subscribes again if needed.
        BroadcastManager.getInstance().unsubscribe(this, 47)
    }

    override fun onReceive(intent: Intent?, actionCode: Int) {
        if (actionCode == 47) onSessionActive()
    }

    private fun toggleSearchPanel() {
        binding.actionbar.toolbarWithTitle.visibility = View.GONE
        binding.actionbar.searchConstraintLayout.visibility = View.VISIBLE
    }

    private fun populateCars() {
        CommonUtility.hideKeyboardIfFocused(requireActivity())
        val context = OlaApplication.getContext()

        with(binding) {
            // A null available list fails this check and falls into the else branch, producing a
            // list that holds only the available header.
            if(availableCars?.isEmpty() == true) {
                noCarScreen.visibility = View.VISIBLE
                noCarImage.setImageResource(R.drawable.ic_error_association)
                carScreen.visibility = View.GONE

                // A null locked list also takes the else branch and shows the second pair of
                // messages.
                if(olaCars?.isEmpty() == true) {
                    noCarErrorMsg.text = context.getString(R.string.association_error_title)
                    noCarErrorDesc.text = context.getString(R.string.association_error_description)
                } else {
                    noCarErrorMsg.text = context.getString(R.string.association_error_title_2)
                    noCarErrorDesc.text = context.getString(R.string.association_error_description_2)
                }
            } else {
                carScreen.visibility = View.VISIBLE
                // Example: two available cars and one locked car give header, car, car, header,
                // car, five items with types 0, 1, 1, 0, 2.
                carsList = ArrayList()

                // item types: 0 header, 1 available car, 2 locked car
                val availableHeader = CarItem(null, null).apply {
                    itemType = 0
                    label = context.getString(R.string.available_cars_header)
                }
                carsList.add(availableHeader)

                if(availableCars?.isNotEmpty() == true) {
                    availableCars?.forEach {
                        // This sets the type on the activity's own CarItem objects, not on copies.
                        it.itemType = 1
                        carsList.add(it)
                    }
                }

                if(olaCars?.isNotEmpty() == true) {
                    val olaHeader = CarItem(null, null).apply {
                        itemType = 0
                        label = context.getString(R.string.cars_ola_header)
                    }

                    carsList.add(olaHeader)
                    olaCars?.forEach {
                        it.itemType = 2
                        carsList.add(it)
                    }
                }
                setupAdapter()
            }
        }
    }

    private fun setupAdapter() {
        carsAdapter = CarListAdapter(
            appContext,
            carsList,
            1
        )
        binding.listRV.adapter = carsAdapter
    }

    //showing Logout Menu on icMore click in Car Screen
    private fun showLogoutMenu() {
        // The themed wrapper styles the popup with R.style.PopupMenu, and it is anchored to the
        // more icon.
        val popupMenu = PopupMenu(ContextThemeWrapper(parentActivity, R.style.PopupMenu), binding.actionbar.icMore)
        popupMenu.menuInflater.inflate(R.menu.popup_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(::onLogoutMenuItem)
        popupMenu.show()
    }

    private fun onLogoutMenuItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_logout -> {
                Logger2.logDebug("CarSelectionFragment", "logout call")
                // Returning true marks the click as handled; other items return false.
                abortLogin(); true
            }

            else -> false
        }
    }

    private fun confirmSelection() {
        // Whatever the adapter holds is stored, including null, before the parent activity moves
        // to the next login step.
        parentActivity.mSelectedCar = carsAdapter.getSelectedItem()
        moveToNextState()
    }

    override fun showErrorScreen(errorIcon: Int, errorTitle: String?, errorDesc: String?, buttonText: String?) {
        with(binding.fragmentCarScreenErrorLayout) {
            errorImage.setImageResource(errorIcon)
            errorMsg.text = errorTitle
            this.errorDesc.text = errorDesc
            errorAction.text = buttonText
        }

        // showNext toggles between the two children, so it is called only when the error screen is
        // not already shown; a second call would flip back to the list.
        if (binding.carSwitcher.currentView.id != binding.fragmentCarScreenErrorLayout.errorScreen.getId()) {
            binding.carSwitcher.showNext()
        }

        // Hides the keyboard so it does not cover the error screen.
        CommonUtility.hideKeyboardIfFocused(activity)
    }

    override fun handleBack() {
        // while showing error screen, back will navigate to car selection screen
        if (binding.carSwitcher.currentView.id == binding.fragmentCarScreenErrorLayout.errorScreen.getId()) {
            binding.carSwitcher.showNext()
        } else {
            // Used only when the car list is showing.
            navigateBack(true)
        }
    }
}
