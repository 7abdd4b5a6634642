/*
 * Shows the customer's name with a star rating and lets the driver submit a rating for the current
 * booking. onAttach stores the activity first, and onCreateView needs it to load the show
 * animation. populateData plays the animation and reads the booking's krn, customer name and user
 * id into fields that setFeedbackData later sends. Submit stays disabled until the rating is above
 * zero. A successful submit removes this fragment and refreshes the booking controller, and
 * updateData lets the same instance be reused by clearing the rating and repopulating.
 */
package com.lorvinor.sharedriver.fragments;

import com.lorvinor.sharedriver.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.api.BookingService;
import com.lorvinor.sharedriver.util.Analytics;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.vos.request.FeedbackRequest;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

public class FeedBackFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener,
        View.OnClickListener {
    private Button btnSubmit;
    private RatingBar mRating;
    private LinearLayout ratLayout;
    private TextView txtCustomerName;
    private Animation animShow;
    private RelativeLayout dimLayout;
    /**
     * krn and user_id are captured in populateData and sent with the rating, so they belong to the
     * booking that was current when the screen was filled.
     */
    private String krn;
    private String customerName;
    private String user_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.sd_fragment_feedback, container, false);
        // mainActivity is already set here because onAttach runs before onCreateView.
        animShow = AnimationUtils.loadAnimation(mainActivity, R.anim.sd_view_show);
        initializeScreen(layout);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        //get the Mainavtivity for later use
        context = mainActivity;
    }

    /**
     * Enables submit for any rating above zero and disables it at zero; the isEnabled checks skip
     * redundant updates.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 0) {
            if (!btnSubmit.isEnabled()) {
                setEnableSubmitBtn(true);
            }
        } else {
            if (btnSubmit.isEnabled()) {
                setEnableSubmitBtn(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit_feedback) {
            setFeedbackData();
        }
    }

    private void initializeScreen(View view) {

        mRating = (RatingBar) view.findViewById(R.id.waiting_driver_rating);
        mRating.setOnRatingBarChangeListener(this);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit_feedback);
        btnSubmit.setOnClickListener(this);
        // Submit starts disabled until the driver picks a rating.
        setEnableSubmitBtn(false);
        btnSubmit.setBackgroundResource(R.drawable.sd_btn_selector_blue);
        txtCustomerName = (TextView) view.findViewById(R.id.txt_customer_name_view);
        ratLayout = (LinearLayout) view.findViewById(R.id.ratLayout);
        dimLayout = (RelativeLayout) view.findViewById(R.id.dim_layout);
        populateData();
    }

    private void populateData() {
        // The dim layer stays invisible until the show animation ends, and the listener reveals it
        // only if the fragment is still added.
        dimLayout.setVisibility(View.INVISIBLE);
        ratLayout.setVisibility(View.INVISIBLE);
        ratLayout.setVisibility(View.VISIBLE);
        ratLayout.startAnimation(animShow);
        animShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (FeedBackFragment.this.isAdded()) {
                    dimLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        SDBookingData currentBooking = BookingManager.getInstance().getCurrentBooking();
        // There is no null check on the current booking, so one must exist when this runs.
        krn = currentBooking.getBookingResponse().getKrn();
        customerName = currentBooking.getBookingResponse().getCustomer_info().name;
        user_id = currentBooking.getBookingResponse().customer_info.user_id;
        // Appending an empty string turns a null name into the text null rather than throwing.
        txtCustomerName.setText(customerName + "");
    }

    private void resetData() {
        setEnableSubmitBtn(false);
        mRating.setRating(0.0f);
    }

    /**
     * Pairs the enabled state with white text and the disabled state with dark grey text.
     */
    private void setEnableSubmitBtn(boolean value) {
        if (value) {
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(SDApplication.getContext().getResources().getColor(R.color.sd_white));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(SDApplication.getContext().getResources().getColor(R.color.rgrey_dark));
        }
    }


    /**
     * Reuses this fragment for another booking: clearing the rating first also disables submit,
     * then names and ids are read again from the current booking.
     */
    public void updateData() {
        resetData();
        populateData();
    }

    /**
     * Checks again that the rating is above zero; otherwise the only result is a toast asking for
     * a rating. The rating is sent as text, so 4 stars becomes 4.0, and an empty string goes in
     * the fourth request argument.
     */
    private void setFeedbackData() {
        if (mRating.getRating() > 0) {
            String rating = String.valueOf(mRating.getRating());
            FeedbackRequest feedbackRequest = new FeedbackRequest(krn, mainActivity.getDriverId(), rating,
                    "", user_id);
            // The analytics event is sent before the request and before this fragment is removed.
            tagRatingSubmitEvent();
            BookingService.getInstance().submitFeedback(mainActivity,feedbackRequest);
            mainActivity.removeFeedbackFragment();
            mainActivity.bookingController.refresh();
        } else {
            AppUtils.showToast(R.string.sd_popup_msg_select_rating);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void tagRatingSubmitEvent() {
        Analytics.AnalyticsEvent event = Analytics.newEvent();
        event.put("booking_number", "" + BookingManager.getInstance().getBookingCount());
        event.put("Rating", ""+ mRating.getRating());
        event.send("Cust_rating", krn);
    }

    public static class FeedBackConstants {
        public static final String krn = "krn";
        public static final String name = "name";
    }
}
