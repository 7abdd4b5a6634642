/*
 * Shows broadcast booking offers as RecyclerView rows. Each row has pickup and drop, up to four
 * motivator slots of earnings or distance figures, and accept, reject and bid controls, and counts
 * down through an accept phase, a booking-validity phase and a customer-confirmation bidding
 * phase. The constructor starts a java.util.Timer that, after one second and then every 125 ms,
 * posts timeoutChecker onto the adapter's Handler; that runnable walks pendingBookings and asks
 * each holder's tickTimers to advance whichever phase its BroadcastBookingInfo flags select.
 * Binding seeds those per-booking countdown fields and registers the holder, while clicks, bid
 * results and expiry report back through BookingActionListener. pendingBookings doubles as the
 * lock shared by ticks and clicks, and release stops the timer.
 */
package app.booking.ui;

import app.booking.BroadcastBookingManager2;

import app.databinding.BookingNotificationBinding;

import app.callback2.DebouncedClickListener;

import app.preferences.AppPreferences;

import app.broadcast.MessageParser;

import app.ui.DisplayUtils;

import app.util.BookingFlags;

import app.util.CommonUtility;

import app.util.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.bottom_sheets.bidding.BiddingDataConvertor;
import com.lorvinor.oladriver.bottom_sheets.bidding.BiddingManager;
import com.lorvinor.oladriver.bottom_sheets.bidding.CurrencyExtensionKt;
import com.lorvinor.oladriver.bottom_sheets.bidding.TimerExtensionKt;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingInfo;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adapter for displaying broadcast bookings.
 * <p>
 * The adapter will show booking details and displays the countdown timer.
 * The adapter will handle the states of broadcast booking which are
 * 1. Accept timer running
 * 2. Booking timer running
 * 3. Bidding timer running
 * <p>
 * The adapter will have functions / methods that control the timers.
 * Please refer to each method for more details about what they do.
 */
public class BroadcastBookingAdapter extends RecyclerView.Adapter<BroadcastBookingAdapter.BookingViewHolder> {
    /**
     * Log tag shared by every log call here, including the ones made from the view holder.
     */
    public static final String logTag = Logger2.buildTag("BroadcastBookingFragment");
    private Context context;
    private List<BookingDetailResponse> bookings;
    /**
     * Rows whose countdowns are live, mapping each bound holder to the adapter position it was
     * last bound at. Only holders in this map are ticked, and removing one stops its countdown.
     * The map object is also the monitor that click handlers and the tick loop synchronise on.
     */
    final HashMap<BookingViewHolder, Integer> pendingBookings;
    private final BookingActionListener listener;
    /**
     * No-argument Handler, so it is tied to the Looper of the thread that builds the adapter;
     * every tick's view and state work runs there.
     */
    private final Handler handler = new Handler();
    /**
     * Fires the 125 ms tick on its own background thread. Once cancelled by cancelTimer, a
     * java.util.Timer cannot schedule again, so the tick cannot be restarted on this adapter after
     * release.
     */
    private Timer timer = new Timer();
    private final String sessionId;
    /**
     * Total of the most recently initialised booking countdown in milliseconds, overwritten on
     * each first bind of a booking and null until one has been bound.
     */
    private Long totalTimeMillis;

    /**
     * The bookings list is stored by reference, so later changes the caller makes to it show up in
     * getItemCount, onBindViewHolder and the index lookup done when a bid timer runs out. The tick
     * starts here, before any row is bound.
     */
    public BroadcastBookingAdapter(List<BookingDetailResponse> bookings, BookingActionListener bookingActionListener, Context c, String sessionId) {
        this.context = c;
        this.bookings = bookings;
        listener = bookingActionListener;
        this.sessionId = sessionId;
        pendingBookings = new HashMap<>();
        startTimer();
    }

    /**
     * Handles the bid button click event for the given booking.
     * Verifies the context and delegates displaying the bid dialog.
     */
    private void showBidDialog(final BookingDetailResponse booking, final int position,
                               final TextView txtTimer) {
        Logger2.logInfo(logTag, "Bid clicked");
        // The bidding sheet needs a FragmentActivity; with any other context the click does
        // nothing and no callback fires.
        if (context instanceof FragmentActivity) {
            final BiddingManager biddingManager = new BiddingManager();
            final BiddingDataConvertor convertor = new BiddingDataConvertor();
            final Bundle bundle = new Bundle();

            String bidData = convertor.getStringFromBidOptionsData(booking);
            // The suggested bid is used as the driver's initial choice, so offered_bid_id and
            // driver_selected_bid_id start out as the same id; its amount is looked up in the
            // booking's bid options by the convertor.
            int driverAppSelectedBidId = booking.getSuggestedBidId();

            String driverAppSelectedBidAmount = convertor.getBidAmountFromBidId(driverAppSelectedBidId, booking.getBidOptions());
            bundle.putString("bid_data_array", bidData);
            // Passes the countdown text as shown right now, so the sheet starts from the row's
            // current remaining time rather than the full TTL.
            bundle.putString("remaining_timer", txtTimer.getText().toString());
            bundle.putString("offered_bid_amount", booking.getSuggestedBidAmount());
            bundle.putString("offered_bid_id", String.valueOf(booking.getSuggestedBidId()));
            bundle.putString("driver_selected_bid_id", String.valueOf(driverAppSelectedBidId));
            bundle.putString("driver_selected_bid_value", driverAppSelectedBidAmount);
            bundle.putString("booking_id", booking.getBookingId());

            Logger2.logInfo(logTag, "txtTimer.getText() :: " + txtTimer.getText().toString());
            // The result callback hands the sheet's selection to handleBidResult together with the
            // position captured when the row was last bound.
            biddingManager.showBiddingBottomSheetDialog((FragmentActivity) context, result -> {
                handleBidResult(result, booking, position);
            }, bundle);
        }
    }

    /**
     * Handles the timeout event when the customer's bid timer expires without confirmation.
     */
    private void onCounterBidTimeout(final BookingDetailResponse booking, int position) {
        Logger2.logInfo(logTag, ":: customer waiting bid timer expired :: ");
        // The position argument is not forwarded; the listener gets the booking, reason
        // "counter_bid_timeout", description "timeout" and an elapsed time of 0.
        notifyIgnored(booking, "counter_bid_timeout");
    }

    /**
     * Processes the driver's rejection of a booking, removes it from the pending queue,
     * and notifies the listener with the appropriate rejection reason.
     */
    private void rejectBooking(BookingViewHolder bookingViewHolder, BookingDetailResponse booking, int timeToLive, TextView txtTimer) {
        CommonUtility.logBookingDialogueInfo(sessionId, "no", booking);
        // Removing the holder before notifying stops the tick loop from also firing a timeout
        // decision for this booking.
        pendingBookings.remove(bookingViewHolder);
        // Reason and description are both "driver rejected"; the last argument is the seconds
        // elapsed since the TTL started, derived from the timer text by elapsedSeconds.
        listener.onBookingDecided(booking, "driver rejected", booking.getBookingId(), "driver rejected", elapsedSeconds(timeToLive, txtTimer));
    }

    /**
     * Displays booking motivators in up to four label / value slots.
     */
    private void showMotivators(BookingDetailResponse bookingDetailResponse,
                                LinearLayout llGap, LinearLayout llGap2,
                                TextView tvOptionFirst, TextView tvOptionKeyFirst,
                                TextView tvOptionSecond, TextView tvOptionKeySecond,
                                TextView tvOptionThird, TextView tvOptionKeyThird,
                                TextView tvOptionFourth, TextView tvOptionKeyFourth) {

        // Counts slot units used so far, from 0 to 4. Slots one to three sit in llGap and the
        // fourth in llGap2, and a totalEarningOne entry counts as two units because it takes a
        // wider slot.
        int cntr = 0;
        // Set only when totalEarningOne lands in the first slot, so that the motivator reached at
        // cntr 2 goes to the second slot's views instead of the third.
        boolean isTotalEarningOne = false;

        // Get motivators
        ArrayList<String> motivatorList = getMotivatorKeys(bookingDetailResponse);

        // Return if motivators are null
        if (bookingDetailResponse.getMotivators() == null || motivatorList == null) {
            // With no motivator map or no key list the views are left exactly as they were,
            // including llGap's visibility.
            return;
        }

        // Loop through motivators
        Map<String, String> motivatorDetails;
        motivatorDetails = bookingDetailResponse.getMotivators();
        // Keys are tried in list order and a failed bind leaves cntr unchanged, so the next key
        // tries the same slot. Once cntr reaches 4 the remaining keys match no case and are
        // skipped.
        for (int motivatorCntr = 0; motivatorCntr < motivatorList.size(); motivatorCntr++) {
            String motivator = motivatorList.get(motivatorCntr);

            // Continue if motivator is not part of motivators in details
            if ((TextUtils.isEmpty(motivator)) || (!motivatorDetails.containsKey(motivator))) {
                continue;
            }

            // Example with keys totalEarningOne, pickupDistance, tripLength, all bindable: the
            // first goes to slot one and moves cntr to 2. At cntr 2 the isTotalEarningOne branch
            // puts pickupDistance into slot two (cntr 3, weight sum 2), and tripLength lands in
            // slot four at cntr 3, showing llGap2.
            switch (cntr) {
                case 0:
                    if (bindMotivator(motivator, motivatorDetails, tvOptionKeyFirst,
                            tvOptionFirst, bookingDetailResponse) > 0) {
                        cntr++;
                        // Total earning one takes up an extra slot
                        if (motivator.equalsIgnoreCase("totalEarningOne")) {
                            cntr++;
                            isTotalEarningOne = true;
                        }
                        llGap.setWeightSum(1);
                    }
                    break;

                case 1:
                    if (bindMotivator(motivator, motivatorDetails, tvOptionKeySecond,
                            tvOptionSecond, bookingDetailResponse) > 0) {
                        cntr++;
                        // totalEarningOne in the second slot also consumes two units, jumping cntr
                        // from 1 to 3 so the next key lands in the fourth slot.
                        if (motivator.equalsIgnoreCase("totalEarningOne")) {
                            cntr++;
                        }
                        llGap.setWeightSum(2);
                    }
                    break;

                case 2:
                    // A totalEarningOne reached at cntr 2 is written into the fourth slot's views
                    // and moves cntr to 4, so no later key is placed.
                    if (motivator.equalsIgnoreCase("totalEarningOne")) {
                        if (bindMotivator(motivator, motivatorDetails, tvOptionKeyFourth,
                                tvOptionFourth, bookingDetailResponse) > 0) {
                            cntr += 2;
                            llGap.setWeightSum(2);
                            llGap2.setVisibility(View.VISIBLE);
                        }
                    } else if (isTotalEarningOne) {
                        if (bindMotivator(motivator, motivatorDetails, tvOptionKeySecond,
                                tvOptionSecond, bookingDetailResponse) > 0) {
                            cntr++;
                            llGap.setWeightSum(2);
                        }
                    } else {
                        // Plain case: two slots already hold single-unit motivators, so this one
                        // takes the third and llGap is split into three weights.
                        if (bindMotivator(motivator, motivatorDetails, tvOptionKeyThird,
                                tvOptionThird, bookingDetailResponse) > 0) {
                            cntr++;
                            llGap.setWeightSum(3);
                        }
                    }
                    break;

                case 3:
                    // The fourth slot lives in the second row, which is made visible only when
                    // something is bound to it.
                    if (bindMotivator(motivator, motivatorDetails, tvOptionKeyFourth,
                            tvOptionFourth, bookingDetailResponse) > 0) {
                        cntr++;
                        llGap2.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        // No slot bound hides the whole first row; a single bound unit resets the weight sum to 1
        // so that one slot spans the row.
        if(cntr == 0){
            llGap.setVisibility(View.GONE);
        }else if(cntr == 1){
            llGap.setWeightSum(1);
        }
    }

    /**
     * Shows the selected bid amount awaiting customer confirmation, if available.
     */
    private void showSelectedBid(BookingNotificationBinding binding, BookingDetailResponse bookingDetailResponse) {
        // Reads BroadcastBookingInfo without a null check; the amount is shown as given, with no
        // currency formatting.
        String selectedBidAmount = bookingDetailResponse.getBroadcastBookingInfo().getSelectedBidWaitingForConfirmation();

        // A null or empty amount hides the fifth label, value and separator, so a recycled row
        // doesn't keep an older bid.
        if (selectedBidAmount != null && !selectedBidAmount.isEmpty()) {
            binding.partitionLine3.setVisibility(View.VISIBLE);
            binding.motivatorFiveLabel.setVisibility(View.VISIBLE);
            binding.motivatorFiveValue.setVisibility(View.VISIBLE);
            binding.motivatorFiveLabel.setText(context.getString(R.string.bidding_price));
            binding.motivatorFiveValue.setText(selectedBidAmount);
        } else {
            binding.partitionLine3.setVisibility(View.GONE);
            binding.motivatorFiveLabel.setVisibility(View.GONE);
            binding.motivatorFiveValue.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the motivator value to the appropriate UI elements based on the motivator type.
     *
     * @return 0 if nothing was bound, 2 for total earning one, otherwise 1.
     */
    @SuppressLint("SetTextI18n")
    private int bindMotivator(String motivator, Map<String, String> motivatorDetails,
                              TextView tvOptionKey, TextView tvOptionValue,
                              BookingDetailResponse bookingDetailResponse) {
        String motivatorValue;
        // Labels are read from the application context, while currency symbols below are read with
        // the adapter's own context field.
        Context context = OlaApplication.getContext();

        // Same guard as the caller's loop, so a direct call with an unknown key still returns 0
        // without touching the views.
        if ((TextUtils.isEmpty(motivator)) || (!motivatorDetails.containsKey(motivator))) {
            return 0;
        }

        // Keys with no case here, such as expectedIncome, bookingsCount, homeDistance and
        // dropLocation, fall to default and bind nothing. Once a value passes its checks, a
        // failure while setting text still returns the success count, so the slot is counted even
        // if its views were only partly written.
        switch (motivator) {
            case "pickupDistance":
                if (!TextUtils.isEmpty(motivatorDetails.get("pickupDistance"))) {
                    float pickupDistance;
                    try {
                        pickupDistance = Float.parseFloat(motivatorDetails.get("pickupDistance"));
                        // Written as a negated comparison so NaN is rejected along with negative
                        // distances; zero is accepted.
                        if (!(pickupDistance >= 0)) {
                            return 0;
                        }
                    } catch (Exception ignored) {
                        return 0;
                    }

                    try {
                        tvOptionKey.setText(context.getString(R.string.text_pickupdistance));
                        tvOptionValue.setText(pickupDistance + CommonUtility.getKmUnitLabel());
                        return 1;
                    } catch (Exception e) {
                        return 1;
                    }
                }
                break;
            case "pickupEta":
                if (!TextUtils.isEmpty(motivatorDetails.get("pickupEta"))) {
                    // The ETA string is shown verbatim followed by the minute label; it isn't
                    // checked to be numeric.
                    String pickupTime = motivatorDetails.get("pickupEta");
                    if (!TextUtils.isEmpty(pickupTime)) {
                        try {
                            tvOptionKey.setText(context.getString(R.string.pickup_eta));
                            tvOptionValue.setText(pickupTime + context.getString(R.string.min));
                            return 1;
                        } catch (Exception e) {
                            return 1;
                        }
                    }
                }
                break;
            case "tripLength":
                if (!TextUtils.isEmpty(motivatorDetails.get("tripLength"))) {
                    float tripLength;
                    try {
                        tripLength = Float.parseFloat(motivatorDetails.get("tripLength"));
                    } catch (Exception e) {
                        return 0;
                    }

                    // Zero is accepted here, while a negative or NaN length fails the comparison
                    // and falls through to return 0.
                    if (tripLength >= 0) {
                        try {
                            tvOptionKey.setText(context.getString(R.string.trip_length));
                            tvOptionValue.setText(tripLength + CommonUtility.getKmUnitLabel());
                            return 1;
                        } catch (Exception e) {
                            return 1;
                        }
                    }
                }
                break;
            case "hotspotBooking":
                if (!TextUtils.isEmpty(motivatorDetails.get("hotspotBooking"))) {
                    try {
                        String hotspotBookingValue = motivatorDetails.get("hotspotBooking");
                        tvOptionKey.setText(context.getString(R.string.motivator_hotspot_booking));
                        tvOptionValue.setText(hotspotBookingValue);
                        return 1;
                    } catch (Exception e) {
                        return 1;
                    }
                }
                break;
            case "biddingPrice":
                if (!TextUtils.isEmpty(motivatorDetails.get("biddingPrice"))) {
                    try {
                        String biddingPrice = motivatorDetails.get("biddingPrice");
                        tvOptionKey.setText(context.getString(R.string.motivator_bidding_price));
                        // Unlike the earnings keys, this value gets its symbol from addRupeeSymbol
                        // instead of the booking's currency symbol.
                        tvOptionValue.setText(CurrencyExtensionKt.addRupeeSymbol(biddingPrice));
                        return 1;
                    } catch (Exception e) {
                        return 1;
                    }
                }
                break;
            case "totalEarningOne":
                try {
                    if (TextUtils.isEmpty(motivatorDetails.get("totalEarningOne")))
                        return 0;

                    // The value is rounded to a whole number before display; a parse failure
                    // returns 0 so the slot stays free for the next key.
                    motivatorValue = Integer.toString(CommonUtility.parseRoundedInt(motivatorDetails.get("totalEarningOne")));
                } catch (Exception e) {
                    return 0;
                }

                if (!TextUtils.isEmpty(motivatorValue)) {
                    try {
                        tvOptionKey.setText(context.getString(R.string.total_earning));
                        // Example, with whole-number strings and symbol S: total 250, surcharge 30
                        // and tip 20 give "S250 + S30 <extra label> + S20 <tip label>", with the
                        // surcharge icon placed to the left of the value.
                        if (!TextUtils.isEmpty(motivatorDetails.get("driverSurcharge"))) {
                            int dsAmount = CommonUtility.parseRoundedInt(motivatorDetails.get("driverSurcharge"));
                            if (dsAmount > 0) {
                                tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + motivatorValue + " + " + bookingDetailResponse.getCurrencySymbol(this.context) + dsAmount + " " + context.getString(R.string.extra));
                                tvOptionValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.peak_kp, 0, 0, 0);
                                tvOptionValue.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                            } else {
                                tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + motivatorValue);
                            }
                        } else {
                            tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + motivatorValue);
                        }

                        if (!TextUtils.isEmpty(motivatorDetails.get("driverTipAmount"))) {
                            int dsTipAmount = CommonUtility.parseRoundedInt(motivatorDetails.get("driverTipAmount"));
                            if (!TextUtils.isEmpty(tvOptionValue.getText())) {
                                tvOptionValue.append(" + " + bookingDetailResponse.getCurrencySymbol(this.context) + dsTipAmount + " " + context.getString(R.string.driver_tip));
                            } else {
                                tvOptionValue.append(bookingDetailResponse.getCurrencySymbol(this.context) + dsTipAmount + " " + context.getString(R.string.driver_tip));
                            }
                        }

                        appendDryRunAmount(motivatorDetails, bookingDetailResponse.getCurrencySymbol(this.context), tvOptionValue, this.context);
                        // The 2 marks this motivator as double width. showMotivators treats any
                        // positive result as bound and adds the second unit itself by checking the
                        // key name.
                        return 2;
                    } catch (Exception e) {
                        return 2;
                    }
                }
                break;

            case "totalEarningTwo":
                try {
                    if (!TextUtils.isEmpty(motivatorDetails.get("totalEarningTwo"))) {
                        motivatorValue = Integer.toString(CommonUtility.parseRoundedInt(motivatorDetails.get("totalEarningTwo")));
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }

                if (!TextUtils.isEmpty(motivatorValue)) {
                    try {
                        tvOptionKey.setText(context.getString(R.string.total_earning));
                        if (!TextUtils.isEmpty(motivatorDetails.get("driverSurcharge"))) {
                            // Unlike totalEarningOne, a positive surcharge here only adds the
                            // icon; the surcharge amount is not written into the text.
                            if (CommonUtility.parseRoundedInt(motivatorDetails.get("driverSurcharge")) > 0) {
                                tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + motivatorValue);
                                tvOptionValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.peak_kp, 0, 0, 0);
                                tvOptionValue.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                            } else {
                                tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + motivatorValue);
                            }
                        } else {
                            tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + motivatorValue);
                        }

                        if (!TextUtils.isEmpty(motivatorDetails.get("driverTipAmount"))) {
                            int dsTipAmount = CommonUtility.parseRoundedInt(motivatorDetails.get("driverTipAmount"));
                            if (!TextUtils.isEmpty(tvOptionValue.getText())) {
                                tvOptionValue.append(" + " + bookingDetailResponse.getCurrencySymbol(this.context) + dsTipAmount + " " + context.getString(R.string.driver_tip));
                            } else {
                                tvOptionValue.append(bookingDetailResponse.getCurrencySymbol(this.context) + dsTipAmount + " " + context.getString(R.string.driver_tip));
                            }
                        }

                        appendDryRunAmount(motivatorDetails, bookingDetailResponse.getCurrencySymbol(this.context), tvOptionValue, this.context);
                        // Same earnings text as totalEarningOne minus the surcharge amount, but it
                        // counts as a single slot.
                        return 1;
                    } catch (Exception e) {
                        return 1;
                    }
                }
                break;

            case "suggestedEarnings":
                if (!TextUtils.isEmpty(motivatorDetails.get("suggestedEarnings"))) {
                    try {
                        String suggestedEarnings = motivatorDetails.get("suggestedEarnings");
                        tvOptionKey.setText(context.getString(R.string.motivator_suggested_earnings));
                        tvOptionValue.setText(CurrencyExtensionKt.addRupeeSymbol(suggestedEarnings));
                        return 1;
                    } catch (Exception e) {
                        return 1;
                    }
                }
                break;

            case "grossEarning":
                if (!TextUtils.isEmpty(motivatorDetails.get("grossEarning"))) {
                    // Stays 1 unless the rounded value is empty. Tip and dry-run extras are
                    // appended afterwards, and any failure there is swallowed without changing
                    // this count.
                    int boundCount = 1;
                    try {
                        motivatorValue = Integer.toString(CommonUtility.parseRoundedInt(motivatorDetails.get("grossEarning")));
                    } catch (Exception e){
                        return 0;
                    }

                    if (!TextUtils.isEmpty(motivatorValue)) {
                        try {
                            tvOptionKey.setText(context.getString(R.string.total_earning));
                            tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + motivatorValue);
                        } catch (Exception e) {
                            // A failure while writing the main value returns straight away,
                            // skipping the tip and dry-run extras.
                            return 1;
                        }
                    } else {
                        boundCount = 0;
                    }

                    try {
                        if (!TextUtils.isEmpty(motivatorDetails.get("driverTipAmount"))) {
                            int dsTipAmount = CommonUtility.parseRoundedInt(motivatorDetails.get("driverTipAmount"));
                            if (!TextUtils.isEmpty(tvOptionValue.getText())) {
                                tvOptionValue.append(" + " + bookingDetailResponse.getCurrencySymbol(this.context) + dsTipAmount + " " + context.getString(R.string.driver_tip));
                            } else {
                                tvOptionValue.append(bookingDetailResponse.getCurrencySymbol(this.context) + dsTipAmount + " " + context.getString(R.string.driver_tip));
                            }
                        }

                        appendDryRunAmount(motivatorDetails, bookingDetailResponse.getCurrencySymbol(this.context), tvOptionValue, this.context);
                    } catch (Exception e) {
                        // Tip and dry run amounts are optional extras
                    }
                    return boundCount;
                }
                break;

            case "driverSurcharge":
                if (!TextUtils.isEmpty(motivatorDetails.get("driverSurcharge"))) {
                    float driverSurcharge;
                    try {
                        driverSurcharge = Float.parseFloat(motivatorDetails.get("driverSurcharge"));
                    } catch (Exception e) {
                        return 0;
                    }

                    if (driverSurcharge > 0) {
                        try {
                            tvOptionKey.setText(context.getString(R.string.extra_text));
                            // Only positive surcharges are shown, rounded via roundFloat with 2 as
                            // its first argument and separated from the symbol by a space.
                            tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + " " + CommonUtility.roundFloat(2, driverSurcharge));
                            return 1;
                        } catch (Exception e) {
                            return 1;
                        }
                    }
                }
                break;

            case "incentiveSlab":
                if (!TextUtils.isEmpty(motivatorDetails.get("incentiveSlab"))) {
                    float incentiveSlab;
                    try {
                        incentiveSlab = Float.parseFloat(motivatorDetails.get("incentiveSlab"));
                    } catch (Exception e) {
                        return 0;
                    }

                    if (incentiveSlab > 0) {
                        try {
                            tvOptionKey.setText(context.getString(R.string.incentive_slab));
                            // The slab is printed as the parsed float, so "50" appears as 50.0,
                            // followed by the extra label.
                            tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + " " + incentiveSlab + " " + context.getString(R.string.extra));
                            return 1;
                        } catch (Exception e) {
                            return 1;
                        }
                    }
                }
                break;

            case "operatorBill":
                if (!TextUtils.isEmpty(motivatorDetails.get("operatorBill"))) {
                    try {
                        // The bill must parse to a positive number, but the original string is
                        // what gets displayed.
                        if (!(Float.parseFloat(motivatorDetails.get("operatorBill")) > 0)) {
                            return 0;
                        }
                    } catch (Exception e) {
                        return 0;
                    }

                    try {
                        tvOptionKey.setText(context.getString(R.string.earn_operator_bill));
                        // The format yields a leading space, the symbol, the raw value, a slash
                        // and the hour label, e.g. " S 150/<hour label>" for a value of 150.
                        tvOptionValue.setText(String.format(" %1s %2s/%3s", bookingDetailResponse.getCurrencySymbol(this.context), motivatorDetails.get("operatorBill"), context.getString(R.string.hr_lowercase)));
                        return 1;
                    } catch (Exception e) {
                        return 1;
                    }
                }
                break;

            case "waitAtDestination":
                if (!TextUtils.isEmpty(motivatorDetails.get("waitAtDestination"))) {
                    String waitAtDestination = motivatorDetails.get("waitAtDestination");
                    if (!TextUtils.isEmpty(waitAtDestination)) {
                        try {
                            tvOptionKey.setText(context.getString(R.string.wait_at_destination));
                            // Shown verbatim with the minute label, with no numeric check.
                            tvOptionValue.setText(waitAtDestination + context.getString(R.string.min));
                            return 1;
                        } catch (Exception e) {
                            return 1;
                        }
                    }
                }
                break;

            case "customerBill":
                if (!TextUtils.isEmpty(motivatorDetails.get("customerBill"))) {
                    float driverEarnings;
                    try {
                        driverEarnings = Float.parseFloat(motivatorDetails.get("customerBill"));
                    } catch (Exception e) {
                        return 0;
                    }

                    if (driverEarnings > 0) {
                        try {
                            tvOptionKey.setText(context.getString(R.string.earn_customer_bill));
                            // Only positive bills reach here; the amount is rounded via roundFloat
                            // with 2 and shown after the symbol and a space.
                            tvOptionValue.setText(bookingDetailResponse.getCurrencySymbol(this.context) + " " + CommonUtility.roundFloat(2, driverEarnings));

                            return 1;
                        } catch (Exception e) {
                            return 1;
                        }
                    }
                }
                break;

            default:
                break;
        }
        // Reached by unknown keys and by every case whose value was empty or failed its range
        // check.
        return 0;
    }

    /**
     * Sets up click listeners for booking actions such as accept, reject, and bid.
     * Initializes the booking timer the first time the booking is bound.
     */
    @SuppressLint("SetTextI18n")
    private void setupClickListeners(int position, BookingDetailResponse bookingDetailResponse, ProgressBar progressTimerBar, TextView btnAccept, RelativeLayout btnIgnoreLayout, RelativeLayout bidButtonLayout, TextView txtTimer, BookingViewHolder bookingViewHolder) {
        // Without BroadcastBookingInfo no countdown is seeded, the holder is not added to
        // pendingBookings, and none of the click listeners are set on this bind.
        if (bookingDetailResponse.getBroadcastBookingInfo() == null) {
            return;
        }

        int remainingTime;
        // A TTL of 0 means a 20-second default; the tick loop and tickTimers use the same fallback
        // so their numbers agree.
        if (bookingDetailResponse.getTimeToLive() == 0) {
            remainingTime = 20;
        } else {
            remainingTime = bookingDetailResponse.getTimeToLive();
        }

        // Keyed by holder and cleared when the holder is bound to a different booking, so the
        // countdown is initialised only on the first bind of each booking. Later rebinds of the
        // same holder with the same booking keep the running remaining time instead of resetting it to the full
        // TTL.
        if (!pendingBookings.containsKey(bookingViewHolder)) {
            txtTimer.setText(String.valueOf(remainingTime));
            // Seeds the booking countdown in milliseconds, e.g. TTL 15 gives 15000; tickTimers
            // subtracts 125 from it each tick once the accept phase is over.
            bookingDetailResponse.getBroadcastBookingInfo().setRemainingProgressTime(remainingTime * 1000);
            progressTimerBar.setMax(remainingTime * 1000);
            // The progress bar's max equals this total, so tickTimers can compute progress as max
            // minus remaining.
            totalTimeMillis = remainingTime * 1000L;
            // Accept stays disabled until tickTimers sees at least the hidden time elapsed.
            btnAccept.setEnabled(false);
        }
        // Put after the check above, so a rebind with the same booking only refreshes the stored
        // position and keeps the countdown running.
        pendingBookings.put(bookingViewHolder, position);

        // Listeners capture the TTL in seconds and this bind's position; elapsedSeconds later
        // subtracts the visible timer text from that TTL.
        int finalRemainingTime = remainingTime;
        btnAccept.setOnClickListener(view -> onAcceptClicked(bookingDetailResponse, position, finalRemainingTime, txtTimer, view));
        btnIgnoreLayout.setOnClickListener(view -> onRejectClicked(bookingViewHolder, bookingDetailResponse, finalRemainingTime, txtTimer, view));
        // Click listener for the bid button to handle bid logic
        bidButtonLayout.setOnClickListener(new DebouncedClickListener(view -> showBidDialog(bookingDetailResponse, position, txtTimer)));

    }

    /**
     * Binds booking details, including category and action buttons to the UI component
     */
    private void bindBookingDetails(BookingNotificationBinding binding, BookingDetailResponse bookingDetailResponse) {
        boolean isBiddingEligible = isBiddingEnabled(bookingDetailResponse);
        // Category runs before the action buttons because it makes the bid button visible, and
        // bindActionButtons must be able to hide it again while the booking awaits customer
        // confirmation.
        bindCategory(binding, isBiddingEligible, bookingDetailResponse);
        bindActionButtons(isBiddingEligible, binding, bookingDetailResponse);
    }

    /**
     * Displays booking category and bid button if bidding is eligible, otherwise hides them.
     */
    private void bindCategory(BookingNotificationBinding binding, boolean isBiddingEligible, BookingDetailResponse bookingDetailResponse) {
        // The bid button is shown for every eligible booking, but the category row only when a
        // display name exists; otherwise the category row's visibility is left as it was.
        if (isBiddingEligible) {
            if (bookingDetailResponse != null && bookingDetailResponse.getService() != null
                    && !TextUtils.isEmpty(bookingDetailResponse.getService().getCategoryDisplayName())) {
                binding.categoryLayout.setVisibility(View.VISIBLE);
                binding.categoryDetails.setVisibility(View.VISIBLE);
                binding.categoryDetails.setText(bookingDetailResponse.getService().getCategoryDisplayName());
            }
            binding.rlytBtnBidPrice.setVisibility(View.VISIBLE);
        } else {
            // Failures here are only printed, leaving the bid button and category visibility in
            // whatever state they reached.
            try {
                binding.rlytBtnBidPrice.setVisibility(View.GONE);
                binding.categoryLayout.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Displays either the action buttons (accept, reject, bid) or the waiting confirmation layout
     * based on the customer's response status and bidding eligibility.
     */
    private void bindActionButtons(boolean isBiddingEligible, BookingNotificationBinding binding, BookingDetailResponse bookingDetailResponse) {
        // For bookings without bidding nothing here changes, so the action layout, timer and
        // progress bar keep the visibility they had.
        if (isBiddingEligible) {
            boolean isWaitingForCustomerConfirmation =
                    bookingDetailResponse.getBroadcastBookingInfo().getIsWaitingForCustomerConfirmation();

            // While waiting for the customer, the accept controls and booking timer are hidden and
            // the row shows the waiting panel plus the selected bid; updateBiddingTimer keeps the
            // waiting countdown text current.
            if (isWaitingForCustomerConfirmation) {
                binding.rlytWaitingForCustomerConfirmation.setVisibility(View.VISIBLE);
                binding.actionLayout.setVisibility(View.GONE);
                binding.rlytBtnBidPrice.setVisibility(View.GONE);
                binding.timerText.setVisibility(View.GONE);
                binding.expiresInLabel.setVisibility(View.GONE);
                binding.progressHorizontalTimer.setVisibility(View.GONE);
                showSelectedBid(binding, bookingDetailResponse);
            } else {
                binding.rlytWaitingForCustomerConfirmation.setVisibility(View.GONE);
                binding.rlytBtnBidPrice.setVisibility(View.VISIBLE);
                binding.actionLayout.setVisibility(View.VISIBLE);
                binding.timerText.setVisibility(View.VISIBLE);
                binding.expiresInLabel.setVisibility(View.VISIBLE);
                binding.progressHorizontalTimer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends the dry run bonus amount to the value view when it is present.
     */
    private void appendDryRunAmount(Map<String, String> bookingDetailResponse, String currencySymbol,
                                    TextView tvValue, Context context) {

        // Callers pass the motivator map here; with no dryRunAmount key or an empty value nothing
        // is appended.
        if (!TextUtils.isEmpty(bookingDetailResponse.get("dryRunAmount"))) {
            String localeStringDryRun = context.getString(R.string.driver_dry_run_amount_bonus);
            // Rounded to a whole number and appended after " + " when the view already has text,
            // so it chains after any tip added earlier.
            int dsDryRunAmount = CommonUtility.parseRoundedInt(bookingDetailResponse.get("dryRunAmount"));
            if (!TextUtils.isEmpty(tvValue.getText())) {
                tvValue.append(" + " + currencySymbol + dsDryRunAmount + " " + localeStringDryRun);
            } else {
                tvValue.append(currencySymbol + dsDryRunAmount + " " + localeStringDryRun);
            }
        }
    }

    /**
     * Notifies the listener that the booking has been ignored and reports the reason.
     */
    private void notifyIgnored(BookingDetailResponse booking, String reason) {
        Logger2.logInfo(logTag, "calling ignore callback ");
        // A null listener makes this a no-op apart from logging.
        if (listener != null) {
            Logger2.logInfo(logTag, "calling ignore callback inside");
            // The elapsed time is reported as 0 and the description is "timeout", whatever reason
            // is passed.
            listener.onBookingDecided(booking, reason, booking.getBookingId(), "timeout", 0);
        }
    }

    /**
     * Retrieves the list of motivator keys to display, either using custom settings or configuration defaults
     *
     * @return A list of motivator key strings to display.
     */
    private ArrayList<String> getMotivatorKeys(BookingDetailResponse bookingDetailResponse) {
        ArrayList<String> motivatorList;

        // A non-empty preference wins over the booking's own configuration; the preference holds
        // numeric codes separated by tildes.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getMotivatorsToShow())) {
            motivatorList = new ArrayList<>();
            String motivatorStr = AppPreferences.getInstance().getMotivatorsToShow();
            String[] motivatorArray = MessageParser.splitTildeParts(motivatorStr);

            if (motivatorArray != null) {
                for (String motivator : motivatorArray) {
                    // Integer.parseInt throws on a non-numeric part, and this method doesn't catch
                    // it; codes outside 0 to 14 are ignored. Each key is added once, at the
                    // position of its first code, e.g. "6~7~6" gives pickupDistance then
                    // pickupEta.
                    switch (Integer.parseInt(motivator)) {
                        case 0:
                            if (!motivatorList.contains("expectedIncome")) {
                                motivatorList.add("expectedIncome");
                            }
                            break;
                        case 1:
                            if (!motivatorList.contains("bookingsCount")) {
                                motivatorList.add("bookingsCount");
                            }
                            break;
                        case 2:
                            if (!motivatorList.contains("driverSurcharge")) {
                                motivatorList.add("driverSurcharge");
                            }
                            break;
                        case 3:
                            if (!motivatorList.contains("homeDistance")) {
                                motivatorList.add("homeDistance");
                            }
                            break;
                        case 4:
                            if (!motivatorList.contains("dropLocation")) {
                                motivatorList.add("dropLocation");
                            }
                            break;
                        case 5:
                            if (!motivatorList.contains("operatorBill")) {
                                motivatorList.add("operatorBill");
                            }
                            break;
                        case 6:
                            if (!motivatorList.contains("pickupDistance")) {
                                motivatorList.add("pickupDistance");
                            }
                            break;
                        case 7:
                            if (!motivatorList.contains("pickupEta")) {
                                motivatorList.add("pickupEta");
                            }
                            break;
                        case 8:
                            if (!motivatorList.contains("customerBill")) {
                                motivatorList.add("customerBill");
                            }
                            break;
                        case 9:
                            if (!motivatorList.contains("tripLength")) {
                                motivatorList.add("tripLength");
                            }
                            break;
                        case 10:
                            if (!motivatorList.contains("incentiveSlab")) {
                                motivatorList.add("incentiveSlab");
                            }
                            break;
                        case 11:
                            if (!motivatorList.contains("waitAtDestination")) {
                                motivatorList.add("waitAtDestination");
                            }
                            break;
                        case 12:
                            if (!motivatorList.contains("totalEarningOne")) {
                                motivatorList.add("totalEarningOne");
                            }
                            break;
                        case 13:
                            if (!motivatorList.contains("totalEarningTwo")) {
                                motivatorList.add("totalEarningTwo");
                            }
                            break;
                        case 14:
                            if (!motivatorList.contains("grossEarning")) {
                                motivatorList.add("grossEarning");
                            }
                            break;

                    }
                }
            }
        } else {
            // Without a preference the booking's configured list is returned as is, so it can hold
            // keys like hotspotBooking, biddingPrice or suggestedEarnings that no preference code
            // maps to.
            if (bookingDetailResponse.getConfig() != null) {
                motivatorList = bookingDetailResponse.getConfig().getShowMotivators();
            } else {
                // Null makes showMotivators return without touching the views.
                return null;
            }
        }
        return motivatorList;
    }

    /**
     * Advances the accept-phase countdown by one 125 ms tick and draws it on the accept button's
     * progress ring on a 0 to 10000 scale. remainingTime is the freeze TTL in seconds; the running
     * remainder lives in BroadcastBookingInfo and is decremented here.
     */
    private void updateAcceptTimer(BookingNotificationBinding binding, BroadcastBookingInfo broadcastBookingInfo, int remainingTime) {
        int acceptTimerTotalTime = remainingTime * 1000;
        int acceptTimerRemainingTime = broadcastBookingInfo.getRemainingTime() - 125;
        broadcastBookingInfo.setRemainingTime(acceptTimerRemainingTime);

        // Any of three cases ends the phase: no positive total, remainder used up, or a remainder
        // larger than the total. The bar is filled and the exhausted flag set, which tickTimers
        // reads on the next tick to switch to the booking timer.
        if (acceptTimerTotalTime <= 0 || broadcastBookingInfo.getRemainingTime() <= 0 || broadcastBookingInfo.getRemainingTime() > acceptTimerTotalTime) {
            Logger2.logInfo(logTag, "Accept timer exhausted");
            binding.progressTimerAcceptBtn.setProgress(binding.progressTimerAcceptBtn.getMax());

            /**
             *  Set the accept timer exhausted to TRUE and then use the
             *  accept timer exhausted status to indicate whether accept
             *  timer exhausted and start the booking validity timer.
             */
            broadcastBookingInfo.setIsAcceptTimerExhausted(true);

        } else {
            Logger2.logInfo(logTag, "Accept timer running :: Total time :: " + acceptTimerTotalTime + " :: Remaining time :: " + broadcastBookingInfo.getRemainingTime());
            // Example: total 5000 and remaining 3750 give (1250 × 10000) / 5000 = 2500, a quarter
            // of the holder's max of 10000. The product is computed in int, so it stays in range
            // only while the total is below about 214 seconds.
            int progressValue = (acceptTimerTotalTime - broadcastBookingInfo.getRemainingTime()) * 10000 / acceptTimerTotalTime;
            Logger2.logInfo(logTag, "Accept timer running :: Current progress :: " + progressValue);
            // Animated progress setting needs API 24; older versions jump straight to the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.progressTimerAcceptBtn.setProgress(progressValue, true);
            } else {
                binding.progressTimerAcceptBtn.setProgress(progressValue);
            }
        }
    }

    /**
     * Handles the result from the bidding manager after the driver has selected a bid.
     */
    private void handleBidResult(Hashtable<String, String> result, BookingDetailResponse booking, int position) {

        String driverAppSelectedBidId = result.get("driver_selected_bid_id");
        String driverAppSelectedBidAmount = result.get("driver_selected_bid_value");
        // A null id or "-1" counts as no bid chosen; the id and amount are still stored on the
        // booking before it is reported as ignored.
        if (driverAppSelectedBidId != null && !driverAppSelectedBidId.equals("-1")) {
            booking.getBroadcastBookingInfo().setSelectedBidId(driverAppSelectedBidId);
            booking.getBroadcastBookingInfo().setSelectedBidAmount(driverAppSelectedBidAmount);
            // Reports the bid with 0 in the elapsed-time slot and the position captured at bind
            // time.
            listener.onBidSelected(booking, 0, position);
        } else {
            booking.getBroadcastBookingInfo().setSelectedBidId(driverAppSelectedBidId);
            booking.getBroadcastBookingInfo().setSelectedBidAmount(driverAppSelectedBidAmount);
            notifyIgnored(booking, "counter_bid_timeout");
        }
    }

    /**
     * Advances the customer-confirmation countdown by one tick. remainingTime is the bid TTL in
     * seconds and only feeds the log; the running remainder lives in BroadcastBookingInfo.
     */
    private void updateBiddingTimer(BookingNotificationBinding binding, BookingDetailResponse booking, int remainingTime) {
        // Keeps the accept phase marked over while bidding, so the accept timer is not resumed by
        // this phase.
        booking.getBroadcastBookingInfo().setIsAcceptTimerExhausted(true);
        int biddingTimerTotalTime = remainingTime * 1000;
        int biddingTimerRemainingTime = booking.getBroadcastBookingInfo().getWaitingForCustomerRemainingTime()
                - 125;
        Logger2.logInfo(logTag, "Total time :: " + biddingTimerTotalTime + " :: Remaining time :: " + biddingTimerRemainingTime);
        // Example: a stored 375 becomes 250 and is shown; a stored 125 becomes 0, which ends the
        // phase. Once the bidding exhausted flag is set, tickTimers no longer routes here.
        if (biddingTimerRemainingTime > 0) {
            binding.waitingCustomerTimer.setText(TimerExtensionKt.millisToTimerText(biddingTimerRemainingTime));
            booking.getBroadcastBookingInfo().setWaitingForCustomerRemainingTime(biddingTimerRemainingTime);
        } else {
            Logger2.logInfo(logTag, ":: Bidding timer exhausted :: ");
            booking.getBroadcastBookingInfo().setIsBiddingTimerExhausted(true);
            // The booking stays in pendingBookings because tickTimers still returns false; the
            // ignore goes out through notifyIgnored instead of the tick loop. indexOf yields -1 if
            // the booking has left the list.
            onCounterBidTimeout(booking, bookings.indexOf(booking));
        }
    }

    private void onAcceptClicked(BookingDetailResponse bd, int bookingIndex,int sec,  TextView txtTimer, View view) {
        // Holding the same lock as timeoutChecker keeps an accept from interleaving with a tick
        // that is deciding timeouts.
        synchronized (pendingBookings) {
            acceptBooking(bd, bookingIndex, sec, txtTimer);
        }
    }

    /**
     * Same lock as accept and the tick loop.
     */
    private void onRejectClicked(BookingViewHolder holder, BookingDetailResponse bd,int sec,  TextView txtTimer, View view) {
        synchronized (pendingBookings) {
            rejectBooking(holder, bd, sec, txtTimer);
        }
    }

    /**
     * Processes the driver's acceptance of a booking, logs the action, and notifies the listener.
     */
    private void acceptBooking(BookingDetailResponse bookingDetailResponse, int bookingIndex, int remainingTime, TextView txtTimer) {
        CommonUtility.logBookingDialogueInfo(sessionId, "yes", bookingDetailResponse);
        // The holder is not removed from pendingBookings here, so its countdown continues unless
        // the accept-in-progress flags pause the tick loop.
        listener.accept(bookingDetailResponse, elapsedSeconds(remainingTime, txtTimer), bookingIndex);
    }


    /**
     * Fills one row: labels, addresses, category and buttons, motivators, then countdown and
     * listeners. The countdown step goes last because it relies on the holder already carrying
     * this booking.
     */
    @Override
    public void onBindViewHolder(@NonNull BookingViewHolder holder, int position) {
        BookingNotificationBinding binding = holder.binding;

        BookingDetailResponse bookingDetailResponse = bookings.get(position);
        // Reference comparison: a holder reused for a different booking loses its old entry, so
        // setupClickListeners re-seeds the countdown from the new booking's TTL.
        if (holder.booking != bookingDetailResponse) {
            pendingBookings.remove(holder);
        }
        holder.setBooking(bookingDetailResponse);


        String pickUpLabel = bookingDetailResponse.getPickUpLabel();
        String dropLabel = bookingDetailResponse.getDropLabel();
        // Labels appear only when both pickup and drop labels are non-empty; otherwise both are
        // hidden and the address texts are recoloured.
        if (pickUpLabel != null && !pickUpLabel.isEmpty() && dropLabel != null && !dropLabel.isEmpty()) {
            binding.pickUpLocationLabel.setVisibility(View.VISIBLE);
            binding.pickUpLocationLabel.setText(pickUpLabel);
            binding.dropLocationLabel.setVisibility(View.VISIBLE);
            binding.dropLocationLabel.setText(dropLabel);
        } else {
            binding.pickUpLocationLabel.setVisibility(View.GONE);
            binding.dropLocationLabel.setVisibility(View.GONE);
            binding.pickUpLocation.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.black_86));
            binding.dropLocation.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.black_86));
        }

        if (bookingDetailResponse.getPickUpLoc() != null && !TextUtils.isEmpty(bookingDetailResponse.getPickUpLoc().getAddress())) {
            binding.pickUpLocation.setText(bookingDetailResponse.getPickUpLoc().getAddress());
        }

        // An empty but non-null drop address still shows the drop row, dotted line and icon.
        if (bookingDetailResponse.getDropLoc() != null && bookingDetailResponse.getDropLoc().getAddress() != null) {
            binding.dropLocation.setText(bookingDetailResponse.getDropLoc().getAddress());
            binding.dropLocation.setVisibility(View.VISIBLE);
            binding.dottedLine.setVisibility(View.VISIBLE);
            binding.dropIcon.setVisibility(View.VISIBLE);
            binding.dummyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.dropLocation.setVisibility(View.GONE);
            binding.dottedLine.setVisibility(View.GONE);
            binding.dropIcon.setVisibility(View.GONE);
            binding.dummyLayout.setVisibility(View.GONE);
        }

        bindBookingDetails(binding, bookingDetailResponse);
        showMotivators(bookingDetailResponse,
                binding.infoLayout,
                binding.infoLayoutTwo,
                binding.motivatorOneValue,
                binding.motivatorOneLabel,
                binding.motivatorTwoValue,
                binding.motivatorTwoLabel,
                binding.motivatorThreeValue,
                binding.motivatorThreeLabel,
                binding.motivatorFourValue,
                binding.motivatorFourLabel);

        setupClickListeners(position, bookingDetailResponse, binding.progressHorizontalTimer, binding.detailAccept, binding.rlytBtnIgnore,
                binding.rlytBtnBidPrice, binding.timerText, holder);
    }

    @NonNull
    @Override
    public BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row gets a freshly inflated binding; the holder constructor disables Accept and
        // sets the accept ring's scale.
        BookingNotificationBinding binding = BookingNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BookingViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    /**
     * Release resources and cancel timers
     */
    public void release() {
        // Exceptions while stopping are printed and not rethrown.
        try {
            cancelTimer();
            // Also clears any tick already posted to the handler but not yet run.
            handler.removeCallbacks(timeoutChecker);
            Logger2.logInfo(logTag, "Released resources");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            // purge drops the cancelled tasks from the timer's queue.
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Schedules the periodic tick that drives the accept, booking and bidding timers.
     */
    private void startTimer() {
        // One-second delay, then every 125 ms. Each countdown subtracts 125 per tick rather than
        // reading a clock, so a delayed tick slows every countdown by the same amount.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's thread, so it only posts; all view and state
                // work happens on the handler's thread.
                handler.post(timeoutChecker);
            }
        }, 1000, 125);
    }

    /**
     * Returns null before any booking countdown has been initialised.
     */
    public Long getTotalTimeMillis() {
        return totalTimeMillis;
    }

    /**
     * One tick for all live rows: advances each holder's timers and reports a timeout for every
     * holder whose booking timer ran out.
     */
    private final Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {

            // While an accept is in flight the whole tick is skipped, which freezes every
            // countdown in place instead of letting it run out.
            if (BroadcastBookingFragment.isAcceptInProgress || BroadcastBookingManager2.acceptInProgress){
                return;
            }

            synchronized (pendingBookings) {
                // The explicit iterator lets expired holders be removed during the loop without a
                // ConcurrentModificationException.
                for (Iterator<BookingViewHolder> iterator = pendingBookings.keySet().iterator(); iterator.hasNext(); ) {
                    BookingViewHolder bookingViewHolder = iterator.next();
                    if (bookingViewHolder.tickTimers()) {
                        // Removed before the listener call, so the holder isn't ticked or reported
                        // again.
                        iterator.remove();
                        BookingDetailResponse pbd = bookingViewHolder.booking;

                        int remainingTime;
                        // Same 20-second fallback used in setupClickListeners, so elapsed time is
                        // measured against the same TTL.
                        if (pbd.getTimeToLive() == 0) {
                            remainingTime = 20;
                        } else {
                            remainingTime = pbd.getTimeToLive();
                        }

                        listener.onBookingDecided(pbd, "timeout", pbd.getBookingId(), "timeout", elapsedSeconds(remainingTime, bookingViewHolder.binding.timerText));
                    }
                }
            }
        }
    };

    /**
     * Seconds elapsed since the countdown began: the TTL minus the number parsed from the timer
     * text. Example: TTL 20 and text "14" give 6. A TTL of 0, a null view or any text
     * Integer.parseInt rejects gives 0.
     */
    private int elapsedSeconds(int timeToLive, TextView txtTimer) {
        if (timeToLive == 0 || txtTimer == null) return 0;
        try {
            int remainingSeconds = Integer.parseInt(txtTimer.getText().toString());
            return timeToLive - remainingSeconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True only for a non-null, non-empty bid options list.
     */
    private boolean hasBidOptions(final BookingDetailResponse booking) {
        return booking.getBidOptions() != null && booking.getBidOptions().size() > 0;
    }

    /**
     * Both the bidding flag check and the presence of bid options must hold; either alone is not
     * enough to show bidding controls.
     */
    private boolean isBiddingEnabled(@NonNull BookingDetailResponse bookingDetailResponse) {
        return BookingFlags.Companion.isBiddingEnabledFor(bookingDetailResponse) && hasBidOptions(bookingDetailResponse);
    }

    /**
     * Inner class, so tickTimers can reach the adapter's helpers and pendingBookings.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind; onBindViewHolder compares it by reference to spot a holder being
         * reused for another booking.
         */
        BookingDetailResponse booking;
        private final BookingNotificationBinding binding;
        /**
         * Milliseconds elapsed in the booking phase, written during ticks only while remaining is
         * within the total.
         */
        private Long elapsedMillis;

        public BookingViewHolder(BookingNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.detailAccept.setEnabled(false);
            // 10000 is the scale updateAcceptTimer computes its progress against.
            this.binding.progressTimerAcceptBtn.setMax(10000);
        }

        /**
         * Updates and manages the booking timers based on the current booking state.
         * Handles accept timer, booking validity timer, and bidding timer.
         *
         * @return true if the booking timer is exhausted and the booking should be removed, false otherwise.
         */
        public boolean tickTimers() {
            BroadcastBookingInfo broadcastBookingInfo = booking.getBroadcastBookingInfo();
            int timerTotalTime;
            int bookingTimerRemainingTime;
            int hiddenTimerTime;

            // Phase selection on each tick: booking timer when the accept phase is over and no
            // customer confirmation is pending; bidding timer while waiting and that timer is
            // still running; accept timer otherwise, which also covers waiting with the bidding
            // timer exhausted.
            if (broadcastBookingInfo.getIsAcceptTimerExhausted()
                    && !broadcastBookingInfo.getIsWaitingForCustomerConfirmation()
            ){

                Logger2.logInfo(logTag, "Accept timer exhausted, starting the booking timer");
                // TTL 0 falls back to 20 s total with Accept unlocking after 5 s; otherwise the
                // booking's TTL and time-to-enable, both in seconds, are scaled to ms.
                if (booking.getTimeToLive() == 0) {
                    timerTotalTime = 20000;
                    hiddenTimerTime = 5000;
                } else {
                    timerTotalTime = booking.getTimeToLive() * 1000;
                    hiddenTimerTime = booking.getTimeToEnable() * 1000;
                }

                // The remaining time was seeded in setupClickListeners on first bind; each tick
                // removes one 125 ms period.
                bookingTimerRemainingTime = broadcastBookingInfo.getRemainingProgressTime()
                        - 125;

                Logger2.logInfo(logTag, "Total time :: " + timerTotalTime + " :: Remaining time :: "
                        + bookingTimerRemainingTime + " :: Hidden time :: " + hiddenTimerTime);

                // Returning true asks timeoutChecker to drop this holder and report a timeout.
                if (bookingTimerRemainingTime <= 0) {
                    Logger2.logInfo(logTag, "booking accept timer exhausted");
                    synchronized (pendingBookings) {
                        return true;
                    }
                }

                // Max was set to the booking total, so progress grows as remaining shrinks; e.g.
                // max 20000 and remaining 15000 draw 5000.
                int progressValue = binding.progressHorizontalTimer.getMax() - bookingTimerRemainingTime;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.progressHorizontalTimer.setProgress(progressValue, true);
                } else {
                    binding.progressHorizontalTimer.setProgress(progressValue);
                }

                // Integer division truncates, so 14875 ms shows as 14 seconds.
                String formattedTime = String.valueOf(bookingTimerRemainingTime / 1000);
                binding.timerText.setText(TimerExtensionKt.formatSecondsToTimerText(formattedTime));

                broadcastBookingInfo.setRemainingProgressTime(bookingTimerRemainingTime);
                if (bookingTimerRemainingTime <= timerTotalTime) {
                    elapsedMillis = (long) (timerTotalTime - bookingTimerRemainingTime);
                    if (!binding.detailAccept.isEnabled()) {
                        // timerTotalTime is this holder's booking total. Accept unlocks once
                        // the elapsed time reaches hiddenTimerTime. For example, total 20000 and
                        // hidden 5000 enable Accept when remaining drops to 15000 or below.
                        if (timerTotalTime - bookingTimerRemainingTime >= hiddenTimerTime) {
                            binding.detailAccept.setEnabled(true);
                        }
                    }
                }
            } else if (broadcastBookingInfo.getIsWaitingForCustomerConfirmation()
                    && !broadcastBookingInfo.getIsBiddingTimerExhausted()) {
                // The bid TTL only feeds the log in updateBiddingTimer; the remaining time comes
                // from BroadcastBookingInfo.
                updateBiddingTimer(binding, booking, booking.getBidTimeToLive());
            }else {
                // The freeze TTL sets the accept phase total.
                updateAcceptTimer(binding, broadcastBookingInfo, booking.getFreezeTimeToLive());
            }
            // Only the booking-timer branch asks for removal; the accept and bidding phases keep
            // the holder ticking.
            return false;
        }

        public void setBooking(BookingDetailResponse booking) {
            this.booking = booking;
        }

    }

    /**
     * Receives every decision this adapter makes. The int passed as pickupETA or pickupEta is the
     * elapsed-seconds value from elapsedSeconds, or 0 for ignores and bid selections.
     */
    public interface BookingActionListener {
        /**
         * Called for an accept click with the seconds elapsed and the position captured at bind
         * time.
         */
        void accept(BookingDetailResponse bookingDetailResponse, int pickupETA, int bookingIndex);

        /**
         * Called for rejections, booking-timer timeouts and ignores, with message and description
         * telling them apart.
         */
        void onBookingDecided(BookingDetailResponse bookingDetailResponse, String message, String bookingId, String description, int pickupEta);

        /**
         * Called when a real bid id comes back from the bidding sheet, with 0 as pickupEta from
         * this adapter.
         */
        void onBidSelected(BookingDetailResponse bookingDetailResponse, int pickupEta,
                           int bookingIndex);
    }
}
