/*
 * Shows the current booking's invoice, re-checks it against the server and lets the driver confirm
 * payment by swiping. When the slide-in animation ends and no bill change has been counted yet, it
 * fetches the latest invoice without advancing. A swipe may fetch again, depending on the
 * fraud-check count and config. A reply of BILL_CHANGED repopulates the views, counts the change,
 * shows a dialog and highlights the bill. Otherwise a swipe-started fetch moves on to payment
 * through showNextScreen. Failed fetches retry while the configured retries exceed the booking's
 * stored retry counter, and the progress dialog field is shared across all attempts.
 */
package com.lorvinor.sharedriver.fragments;

import com.lorvinor.sharedriver.R;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.controller.BookingController;
import com.lorvinor.sharedriver.location.LocationHelper;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.DriverSession;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.custom.ShareDriverSwipeButton;
import com.lorvinor.sharedriver.api.AckSender;
import com.lorvinor.sharedriver.api.BookingService;
import com.lorvinor.sharedriver.util.Analytics;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.SDBookingData;
import com.lorvinor.sharedriver.dialog.BookingEvents;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;
import com.lorvinor.sharedriver.dialog.CustomDialog;
import com.lorvinor.sharedriver.callback.ActionCallback;
import com.lorvinor.sharedriver.listener.SwipeListener;

public class BillingFragment extends BaseFragment implements View.OnClickListener , SwipeListener{

    /**
     * Loaded in the constructor with the application context, since no activity is attached yet.
     * initializeScreen starts it and listens for its end to trigger the first invoice check.
     */
    protected Animation mSlideInTop ;
    public static String TAG = BillingFragment.class.getSimpleName();
    private ShareDriverSwipeButton btnOK;
    private TextView txtTotalPayable, txtTotalBill, txtAdvance, txtCancellationFee;
    private RelativeLayout cancellationFeeLayout;
    /**
     * Matched case-insensitively against args[1] of the fetch success callback; any other value
     * there is handled as an unchanged bill.
     */
    public static final String BILL_CHANGED = "bc";
    public static final String BILL_UNCHANGED = "bunc";
    private View mainBillLayout;
    RelativeLayout fruad_color_layout;
    private LinearLayout billLayout;
    private LinearLayout cashContainerLayout;
    private View btnLayout;
    /**
     * Null whenever no dialog is showing: dismissLatestInvoiceProgressDialog clears it, so the
     * next show builds a new dialog on mainActivity.
     */
    private ProgressDialog fetchInvoiceProgressDialog;

    public BillingFragment(){
        super();
        mSlideInTop = AnimationUtils.loadAnimation(SDApplication.getContext(), R.anim.sd_top_in);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.sd_booking_bill_frag, container, false);
        // Set before initializeScreen and later cast to MainActivity in onStart.
        context = getActivity();
        initializeScreen(layout);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mainActivity owns the dialogs, the options menu inflater and the bookingController that
        // onBillPaid is sent to.
        mainActivity = (MainActivity) activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
    private void initializeScreen(View view) {
        btnOK = (ShareDriverSwipeButton) view.findViewById(R.id.bill_details_ok);
        btnOK.setOnSwipeListener(this);
        txtTotalPayable = (TextView) view.findViewById(R.id.bill_details_total_payable);
        txtTotalBill = (TextView) view.findViewById(R.id.bill_details_total_bill);
        txtAdvance = (TextView) view.findViewById(R.id.bill_details_advance);
        txtCancellationFee = (TextView) view.findViewById(R.id.bill_details_cancellation_fee);
        cancellationFeeLayout = (RelativeLayout) view.findViewById(R.id.cancellation_fee_layout);
        mainBillLayout = view.findViewById(R.id.main_layout);
        fruad_color_layout = (RelativeLayout)view.findViewById(R.id.fruad_color_layout);
        btnLayout = view.findViewById(R.id.btn_layout);
        billLayout = (LinearLayout)view.findViewById(R.id.bill_subview);
        cashContainerLayout =(LinearLayout)view.findViewById(R.id.cash_container);
        // Fills the amounts before the slide-in starts, so the bill shows its stored values while
        // the server check runs.
        populateViews(BookingManager.getInstance().getCurrentBooking());
        mainBillLayout.setVisibility(View.VISIBLE);
        mainBillLayout.startAnimation(mSlideInTop);
        mSlideInTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // isAdded stops a fetch after the fragment has been removed. Only a booking with a
                // fraud-check count of 0 gets this automatic check. It passes false, so an
                // unchanged bill keeps the driver on this screen.
                if(BillingFragment.this.isAdded() && BookingManager.getInstance().getCurrentBooking().getFraud_check_count() == 0) {
                        startLatestInvoiceFetch(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * Does nothing when the booking or its invoice is null. Each amount is the currency symbol
     * followed by the number's default string form.
     */
    private void populateViews(SDBookingData booking) {
        if(booking != null && booking.getBookingResponse().invoice != null) {
            SDBookingData.BookingInvoice invoice = booking.getBookingResponse().invoice;
            String getCurrencySymbol  = AppUtils.getCurrencySymbol(booking);
            if (invoice != null) {
                txtTotalPayable.setText(getCurrencySymbol + invoice.cash_payable);
                txtTotalBill.setText(getCurrencySymbol+invoice.total_bill);
                txtAdvance.setText(getCurrencySymbol+invoice.deductible_ola_money);

                // The swipe label depends on cash: a cash_payable above 0 asks the driver to
                // confirm cash collected, and 0 or less shows plain OK.
                if(invoice.cash_payable > 0){
                    btnOK.setText(R.string.sd_cash_collected);
                }else {
                    btnOK.setText(R.string.sd_ok);
                }
                // The cancellation row is shown only while there is a cancellation fee.
                if(invoice.cancellation_chgs > 0){
                    txtCancellationFee.setText(getCurrencySymbol+invoice.cancellation_chgs);
                    cancellationFeeLayout.setVisibility(View.VISIBLE);
                }else {
                    cancellationFeeLayout.setVisibility(View.GONE);
                }
            }
            // The cash row is hidden unless the booking response enables the TRIP_SHOW_CASH_FEILD
            // feature.
            cashContainerLayout.setVisibility(booking.getBookingResponse().isFeatureEnabled(SDBookingData.TripFeature.TRIP_SHOW_CASH_FEILD)?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Builds a custom action view holding the screen title and a cancel button. Its clicks go
        // to onClick, and 2 is the value of MenuItem.SHOW_AS_ACTION_ALWAYS.
        View actionBarView = mainActivity.getLayoutInflater().inflate(R.layout.sd_menu_action_item, null);
        MenuItem cancelItem = menu.add("Cancel");
        cancelItem.setActionView(actionBarView).setTitle(SDApplication.getContext().getString(R.string.sd_cancel));
        MenuItemCompat.setShowAsAction(cancelItem, 2);
        TextView txtActionBarTitle = (TextView) actionBarView.findViewById(R.id.screen_title );
        txtActionBarTitle.setText(R.string.sd_title_bill_details);
        Button btnCancel = (Button) actionBarView.findViewById(R.id.btn_menu_btn);
        btnCancel.setText(R.string.sd_cancel);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any open progress dialog, then cancels the ack keyed "LATEST_INVOICE_API" once
        // the view is gone.
        dismissLatestInvoiceProgressDialog();
        AckSender ackSender = new AckSender();
        ackSender.cancelAck("LATEST_INVOICE_API");
    }

    @Override
    public void onSwipeEvent() {
        ConfigResponse config = SDApplication.getInstance().getConfig();
        SDBookingData currentBooking = BookingManager.getInstance().getCurrentBooking();
        // Swipes count only while the current booking's status is "invoice".
        if (currentBooking != null && currentBooking.getStatus().equalsIgnoreCase("invoice")) {
            boolean checkFraud = true;
            // With a count of 0 or 1, a swipe always re-fetches. Above 1, it re-fetches only when
            // config exists, the count is below the config limit and the deductible amount is
            // positive. Example: with limit 3, count 2 and deductible 50, it fetches. With count
            // 3, or with deductible 0, it goes straight to payment.
            if (currentBooking.getFraud_check_count() > 1) {
                if (config != null && currentBooking.getFraud_check_count()
                        < config.getInvoiceConfig().getFraud_check_limit()
                        && currentBooking.getBookingResponse().getInvoice().deductible_ola_money > 0) {
                    checkFraud = true;
                } else {
                    checkFraud = false;
                }
            }
            if (checkFraud) {
                startLatestInvoiceFetch(true);
            } else {
                showNextScreen();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity activity =(MainActivity)context;
        // Marks the billing screen as "partially_full" on the activity each time the fragment
        // starts.
        activity.setFragmentIdStatus(BookingController.SCREEN_BILLING,"partially_full");

    }

    private void showBillChangedDialog() {
        final CustomDialog dialog = BookingSubscriptions.createDialog(mainActivity);
        dialog.setMessage(R.string.sd_bill_has_changed);
        // OK closes the dialog first, then runs the yellow highlight on the bill areas.
        dialog.setPositiveButton(R.string.sd_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                animate();
            }
        });
        dialog.show(BookingEvents.BookingEventType.DEFAULT_DIALOG);
    }

    private void showNextScreen() {
        // Dry-run distance is stored only when no booking is boarded. It is the total distance
        // minus the saved first distance, for example 12.5 − 4.0 = 8.5.
        if (DriverSession.getInstance().getBookingBoardedCount() == 0) {
            float firstDistance = PreferencesManager.getFloat("share_first_distance", 0.0f);
            float totalBookingDistance = AppUtils.getDistance();
            float dryRunDistance = totalBookingDistance - firstDistance;
            Logger.logDebug(TAG+" Share Dryrun Distance: " + dryRunDistance);
            PreferencesManager.setFloat("share_dryrun_distance", dryRunDistance);
        }
        // Sends the payment update and sets the status to "payment" before the analytics event
        // reads the booking. onBillPaid runs last.
        BookingService.getInstance().sendPaymentUpdate(BookingManager.getInstance().getCurrentBooking().getBookingResponse().getKrn());
        BookingManager.getInstance().updateBookingStatus(BookingManager.getInstance().getCurrentBooking().getKrn(), "payment");

        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
        if(booking != null) {
            Analytics.AnalyticsEvent event = Analytics.newEvent();
            event.put("invoice_change_count", "" + booking.getFraud_check_count());
            event.put("shown_otp", "" + booking.isShownOTPScreen());
            event.put("booking_number", "" + BookingManager.getInstance().getBookingCount());
            event.put("bill_amount", "" + BookingManager.getInstance().getCurrentBooking().getBookingResponse().invoice.total_bill);
            event.put("cash_payable", String.valueOf(BookingManager.getInstance().getCurrentBooking().getBookingResponse().invoice.cash_payable));
            event.put("billing_confirmation_pop_up", "YES");
            event.put("share_count", "" + ((DriverSession.getInstance().getBookingIds().size())));
            event.send("Bill_paid", booking.getKrn());
        }
        mainActivity.bookingController.onBillPaid();
    }

    public void animate() {
        // Flashes the bill, fraud and button areas from highlight yellow back to their normal
        // backgrounds.
        colorFadeAnimation(billLayout,R.color.sdBackgroundPrimary);
        colorFadeAnimation(fruad_color_layout,R.color.sdBackgroundPrimary);
        colorFadeAnimation(btnLayout,R.color.sdBackgroundSecondary);
    }

    private void colorFadeAnimation(View targetView, int defaultColor){
        // ObjectAnimator drives the view's "backgroundColor" property through setBackgroundColor.
        // ArgbEvaluator blends each colour channel from yellow to defaultColor over the 5 seconds.
        ObjectAnimator colorAnimation = ObjectAnimator.ofObject(targetView, "backgroundColor", new ArgbEvaluator(),
                SDApplication.getContext().getResources().getColor(R.color.sdYellowHighlight),
                SDApplication.getContext().getResources().getColor(defaultColor));
        colorAnimation.setDuration(5000); // milliseconds
        colorAnimation.start();
    }
    private void changeBill(){
        // Resets the swipe button so the driver can swipe again on the corrected bill.
        btnOK.resetSwipeAnimation();
        SDBookingData currentBooking = BookingManager.getInstance().getCurrentBooking();
        BookingManager.getInstance().saveBooking(currentBooking);
        showBillChangedDialog();
        if (currentBooking != null) {
            // Resetting retries gives later fetches a fresh retry budget. Raising the count steers
            // the next swipe. Example: after a first change the count is 1, which is not above 1,
            // so the next swipe re-checks the bill again.
            currentBooking.getBookingResponse().setLatest_invoice_retries(0);
            populateViews(currentBooking);
            currentBooking.updateFraud_check_count();
            BookingManager.getInstance().saveBooking(currentBooking);
            BookingManager.getInstance().markChanged(true);
        }
    }
    private void startLatestInvoiceFetch(final boolean checkForRetry) {
                // Without config no request is made. Only a swipe-started call, where
                // checkForRetry is true, then proceeds to payment.
                showLatestInvoiceProgressDialog();
                SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
                ConfigResponse config = SDApplication.getInstance().getConfig();
                if (config == null) {
                    dismissLatestInvoiceProgressDialog();
                    if (checkForRetry) {
                        showNextScreen();
                    }
                    return;
                }
                BookingService.getInstance().fetchLatestInvoice(booking, new ActionCallback() {
                    @Override
                    public void action(String... args) {
                        dismissLatestInvoiceProgressDialog();
                        // args[1] carries the changed/unchanged flag from fetchLatestInvoice.
                        if (args[1].equalsIgnoreCase(BILL_CHANGED)) {
                            changeBill();
                        } else {
                            // Only a swipe-started check advances on an unchanged bill. The
                            // automatic check after the animation leaves the screen as it is.
                            if (checkForRetry)  {
                                showNextScreen();
                            }
                        }
                    }
                }, new ActionCallback() {
                    @Override
                    public void action(String... args) {
                        dismissLatestInvoiceProgressDialog();
                        ConfigResponse config = SDApplication.getInstance().getConfig();
                        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
                        // Retries while the configured retry count is above the booking's stored
                        // counter. Example: with 2 configured, a failure with the counter at 1
                        // retries. If that one fails with the counter at 2, it stops, and a
                        // swipe-started check proceeds to payment.
                        if(config != null && booking != null && (config.getInvoiceConfig().getLatestInvoiceCallRetries() > booking.getBookingResponse().getLatest_invoice_retries())) {
                            startLatestInvoiceFetch(checkForRetry);
                        }
                        else if(checkForRetry) {
                            showNextScreen();
                        }
                    }
                }, config.getInvoiceConfig().getLatestInvoiceTimeout());
                // Each request raises and saves the retry counter that the failure callback
                // compares against.
                booking.getBookingResponse().updateLatestInvoiceRetries();
                BookingManager.getInstance().saveBooking(booking);
    }


    /**
     * Lazily builds one non-cancellable dialog and shows it only if it isn't already showing, so
     * repeated retries reuse it.
     */
    private void showLatestInvoiceProgressDialog() {
        if (fetchInvoiceProgressDialog == null) {
            fetchInvoiceProgressDialog = new ProgressDialog(mainActivity);
            fetchInvoiceProgressDialog.setMessage(SDApplication.getContext().getResources().getString(R.string.sd_msg_loading));
            fetchInvoiceProgressDialog.setCancelable(false);
            fetchInvoiceProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (fetchInvoiceProgressDialog != null && !fetchInvoiceProgressDialog.isShowing()) {
            fetchInvoiceProgressDialog.show();
        }
    }

    private void dismissLatestInvoiceProgressDialog() {
        if (fetchInvoiceProgressDialog != null) {
            // Nulling the field after dismiss makes the next show build a fresh dialog.
            fetchInvoiceProgressDialog.dismiss();
            fetchInvoiceProgressDialog = null;
        }
    }

}
