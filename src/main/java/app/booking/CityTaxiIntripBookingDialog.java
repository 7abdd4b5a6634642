/*
 * Shows an incoming booking offer during a trip as a full-screen top-sheet dialog and lets the
 * driver accept it or pass on it before a countdown runs out. showIfNeeded is the entry point: it
 * stores the booking, then inflates and binds the layout and shows the dialog. The show listener
 * registers with DriverStateMachine for responses, plays a tone and starts the timer. Accepting
 * sends an accept request and waits for onResponseSuccess or onResponseFailure, while passing or
 * expiry sends a reject request. A successful accept, a pass and an expiry all end in
 * rejectAndCleanup, which dismisses the dialog and clears the stored in-trip booking preferences.
 * bookingDetail is the shared state: it is non-null while an offer is on screen and is cleared on
 * dismissal, which lets showIfNeeded accept the next offer.
 */
package app.booking;

import app.config2.DriverStateMachine;
import app.dialog.DialogFragmentBase;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.image.ImageLoader2;
import app.image.ImageOptions;
import app.location3.DistanceCalculator;
import app.navigation.ui.PickupMapFragment;
import app.navigation.ui.RouteMapFragment;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.ui.DisplayUtils;
import app.util.AcceptanceMotivatorText;
import app.util.AppCountdownTimer;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.MotivatorTextHelper;
import app.util.ToastFactory;
import audio.tone.MediaTone;
import audio.tone.ToneManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingRejectRequest;
import com.lorvinor.oladriver.communication.response.AcceptanceScreenImage;
import com.lorvinor.oladriver.communication.response.AcceptanceScreenImageItem;
import com.lorvinor.oladriver.communication.response.BookingAcceptFailureData;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingRejectResponse;
import com.fenrofen.custom.view.CustomRippleBackground;
import com.fenrofen.custom.view.OlaCustomSwipeButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the DriverStateMachine response listener only between the dialog's show and dismiss
 * callbacks, and is also passed as `this` to showAcceptFailureDialog, which can call back
 * onCreated, onDestroyed and onResumed.
 */
public class CityTaxiIntripBookingDialog implements DriverStateMachine.ResponseListener, BookingEventListener {
    private final static String TAG = Logger2.buildTag("CityTaxiIntripUcArV2");
    private BaseActivity activity;
    /**
     * Set to the fragment that DialogManager returns when the dialog is shown. Its child fragment
     * manager hosts the map, and its isAdded state gates every response and event callback below.
     */
    private DialogFragmentBase hostFragment;
    private TextView pickupAddressText;
    private TextView dropAddressText;
    private TextView motivatorLine1;
    private TextView motivatorLine1Subtext;
    private TextView motivatorLine1Divider;
    private TextView motivatorLine2;
    private TextView motivatorLine3;
    private ImageView customerImage;
    private TextView passButton;
    private CardView bookingCard;
    private TextView motivatorLine0;
    private TextView pickupAddressLabel;
    private TextView dropAddressLabel;
    private ProgressBar timerProgressBar;
    /**
     * Created fresh by each startCountdown call and null until the first one. controlTimer and
     * onResponseFailure both check it for null before using it.
     */
    private AppCountdownTimer countDownTimer;
    /**
     * Milliseconds still left when the countdown starts: the time to live minus the time already
     * spent since the device received the booking.
     */
    private long remainingMillis;
    /**
     * Whole seconds left, refreshed on every tick and set to zero on finish. rejectBooking
     * subtracts it from the time to live to get the decision time.
     */
    private long remainingSeconds;
    private LinearLayout addressBackgroundLayout;
    private LinearLayout pickupAddressLayout;
    private LinearLayout dropAddressLayout;
    private LinearLayout pickupAddressDesc;
    private LinearLayout dropAddressDesc;
    private ConstraintLayout pickupAddedInfoLayout;
    private ImageView pickupTimeSeparator;


    private LinearLayout rideLaterBackgroundLayout;
    private TextView rideLaterMessage;
    private ImageView rideLaterIcon;
    private CustomRippleBackground rippleBackground;
    private CustomRippleBackground greenRippleBackground;

    private ImageView pickupTimeIcon;
    private TextView pickupAddedTimeText;
    private TextView pickUpDistanceText;
    private ImageView pickupDistanceIcon;
    private String pickUpAddress;
    private String dropAddress;
    private OlaCustomSwipeButton acceptSwipeButton;
    /**
     * Decision time in seconds for analytics. acceptBooking sets it from the wall clock and
     * rejectBooking sets it from the countdown, so it holds whichever ran last.
     */
    private long timeTakenSeconds;
    /**
     * Non-null from showIfNeeded until the dialog is dismissed. The null check in showIfNeeded
     * keeps a second offer from replacing one already on screen.
     */
    private BookingDetailResponse bookingDetail;
    /**
     * Inflated on the first showDialog call and reused by later ones.
     */
    private View bookingView;

    /**
     * The cast throws ClassCastException if the caller passes an Activity that is not a
     * BaseActivity, and every later call relies on BaseActivity methods.
     */
    public CityTaxiIntripBookingDialog(Activity activity) {
        Logger2.logInfo(TAG, "InDialog");
        this.activity = (BaseActivity) activity;
    }

    /**
     * All lookups run first because the fill methods called at the end read these fields. Each
     * call refills the reused view for the current bookingDetail.
     */
    private void bindViews(View view) {
        addressBackgroundLayout = view.findViewById(R.id.address_background_layout);
        pickupAddressLayout = view.findViewById(R.id.pickup_address_layout);
        pickupAddressDesc = view.findViewById(R.id.pickup_address_desc);
        pickupAddressText = view.findViewById(R.id.pickup_address);
        pickupAddressLabel = view.findViewById(R.id.pickup_address_label);
        dropAddressLayout = view.findViewById(R.id.drop_address_layout);
        dropAddressDesc = view.findViewById(R.id.drop_address_desc);
        dropAddressText = view.findViewById(R.id.drop_address);
        dropAddressLabel = view.findViewById(R.id.drop_address_label);
        motivatorLine0 = view.findViewById(R.id.motivator_line_0);
        motivatorLine1 = view.findViewById(R.id.motivator_line_1);
        motivatorLine1Subtext = view.findViewById(R.id.motivator_line_1_subtext);
        motivatorLine1Divider = view.findViewById(R.id.motivator_line_1_divider);
        motivatorLine2 = view.findViewById(R.id.motivator_line_2);
        motivatorLine3 = view.findViewById(R.id.motivator_line_3);
        rideLaterBackgroundLayout = view.findViewById(R.id.ride_later_background_layout);
        rideLaterMessage = view.findViewById(R.id.ride_later_message);
        rideLaterIcon = view.findViewById(R.id.ride_later_icon);
        customerImage = view.findViewById(R.id.customer_image);
        passButton = view.findViewById(R.id.pass_layout);
        bookingCard = view.findViewById(R.id.booking_card);
        timerProgressBar = view.findViewById(R.id.progress_timer);
        greenRippleBackground = view.findViewById(R.id.custom_ripple_background_green);
        rippleBackground = view.findViewById(R.id.custom_ripple_background);
        pickupAddedInfoLayout = view.findViewById(R.id.pickup_added_info_lyt);
        pickupAddedTimeText = view.findViewById(R.id.pickup_added_time_text);
        pickUpDistanceText = view.findViewById(R.id.pick_up_distance_text);
        pickupTimeIcon = view.findViewById(R.id.pickup_time_icon);
        pickupTimeSeparator = view.findViewById(R.id.pickup_time_extra_seperator);
        pickupDistanceIcon = view.findViewById(R.id.pickup_dist_extra_icon);
        // Looked up on bookingView rather than on the parameter. The only caller passes
        // bookingView, so both refer to the same view.
        acceptSwipeButton = bookingView.findViewById(R.id.accept_delivery);
        applyCarStyle(bookingDetail);
        showPickUpLocation(view);
        showDropLocation(view);
        showMotivators();
        setClickListeners(view);
        // The swipe button is only ever made visible here, when isBikeMp is true. In that mode
        // every re-enable path below keeps the card disabled, so acceptance has to go through the
        // swipe.
        if (BookingFlags.Companion.isBikeMp()) {
            acceptSwipeButton.setVisibility(View.VISIBLE);
        }
        // The listener is attached whether or not the button is visible, and swiping runs the same
        // accept steps as tapping the card.
        acceptSwipeButton.setOnSwipeListener(() -> onAcceptClicked());
    }

    /**
     * Both controls are disabled before the request goes out so that a second tap cannot send
     * another decision. Only the failure paths in acceptBooking and onResponseFailure, plus
     * onCreated, enable them again.
     */
    private void onAcceptClicked() {
        CommonUtility.logBookingDialogueInfo("CityTaxiInTripUCArV2", "yes", bookingDetail);
        passButton.setEnabled(false);
        bookingCard.setEnabled(false);
        ToneManager.getInstance().removeTone();
        acceptBooking();
    }

    /**
     * Logs only when a booking with a non-empty source is held. Slot 0 gets the pickup text, slot
     * 1 the drop text and slot 4 the decision time, while slots 2 and 3 stay null.
     */
    private void trackShown(String status) {
        if (!(bookingDetail == null || TextUtils.isEmpty(bookingDetail.getSource()))) {
            String[] strArr = new String[5];
            strArr[0] = pickUpAddress;
            strArr[1] = dropAddress;
            long timeTaken = timeTakenSeconds;
            // A negative decision time is logged as 0.
            if (timeTaken < 0) {
                timeTaken = 0;
            }
            strArr[4] = String.valueOf(timeTaken);
            CommonUtility.logIntripBookingStatus(bookingDetail.getSource(), bookingDetail, "shown", status, strArr);
        }
    }

    /**
     * Builds a line such as "id = B1, crn = NA, timeTaken = 7". "NA" stands in when the booking
     * has no display object, and nothing is logged without a booking id.
     */
    private void trackTimeTaken(String event, String source) {
        BookingDetailResponse bookingDetailResponse = bookingDetail;
        if (!(bookingDetailResponse == null || TextUtils.isEmpty(bookingDetailResponse.getBookingId()))) {
            StringBuilder sb = new StringBuilder();
            sb.append("id = ");
            sb.append(bookingDetail.getBookingId());
            sb.append(", crn = ");
            sb.append(bookingDetail.getDisplay() == null ? "NA" : bookingDetail.getDisplay().crn);
            sb.append(", timeTaken = ");
            long timeTaken = timeTakenSeconds;
            if (timeTaken < 0) {
                timeTaken = 0;
            }
            sb.append(timeTaken);
            CommonUtility.logBookingNotification(event, sb.toString(), source);
        }
    }

    /**
     * Sends a reject request only while a booking is held, but it always runs the cleanup, so the
     * dialog closes even when bookingDetail is already null.
     */
    private void rejectBooking(String serviceType, String rejectType) {
        SoftAllotmentBookingRejectRequest softAllotmentBookingRejectRequest = new SoftAllotmentBookingRejectRequest(activity);
        if (bookingDetail != null) {
            // The decision time comes from the countdown. For example, with a time to live of 15
            // and 4 seconds remaining, timeTakenSeconds is 11.
            timeTakenSeconds = bookingDetail.getTimeToLive() - remainingSeconds;
            softAllotmentBookingRejectRequest.bookingId = bookingDetail.getBookingId();
            softAllotmentBookingRejectRequest.serviceType = serviceType;
            softAllotmentBookingRejectRequest.rejectType = rejectType;
            if (bookingDetail.getAllotmentType() != null) {
                softAllotmentBookingRejectRequest.allotmentType = bookingDetail.getAllotmentType();
            }
            softAllotmentBookingRejectRequest.unicastType = "auto_reject";
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Content-Type", "application/json");
            SoftAllotmentBookingRejectResponse softAllotmentBookingRejectResponse = new SoftAllotmentBookingRejectResponse();
            // The request is built and handed to a new VolleyCommunicationService that is not
            // kept. The response model is never read in this class, so the outcome of a reject
            // does not change the flow here.
            new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(softAllotmentBookingRejectRequest).setResponseModel(softAllotmentBookingRejectResponse).setHeaders(hashMap).setRequestId(hashCode()).build());
        }
        // "driver" comes from the pass button and "auto" from the timer finishing. Any value other
        // than "driver" is logged as an automatic rejection.
        if ("driver".equals(rejectType)) {
            rejectAndCleanup("driver reject");
        } else {
            rejectAndCleanup("auto rejected");
        }
    }

    /**
     * Pass sends a reject with service type "p2p" and reject type "driver". Tapping the card
     * repeats the steps of onAcceptClicked.
     */
    private void setClickListeners(View view) {
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtility.logBookingDialogueInfo("CityTaxiInTripUCArV2", "pass", bookingDetail);
                passButton.setEnabled(false);
                bookingCard.setEnabled(false);
                ToneManager.getInstance().removeTone();
                rejectBooking("p2p", "driver");
            }
        });
        bookingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtility.logBookingDialogueInfo("CityTaxiInTripUCArV2", "yes", bookingDetail);
                passButton.setEnabled(false);
                bookingCard.setEnabled(false);
                ToneManager.getInstance().removeTone();
                acceptBooking();
            }
        });
    }

    private void showMotivators() {
        if (bookingDetail != null) {
            motivatorLine1.setVisibility(View.GONE);
            motivatorLine1Subtext.setVisibility(View.GONE);
            motivatorLine1Divider.setVisibility(View.GONE);
            motivatorLine2.setVisibility(View.GONE);
            motivatorLine3.setVisibility(View.GONE);
            String primaryText = MotivatorTextHelper.getPrimaryText(bookingDetail.getNewMotivators());
            // The subtext and its divider appear only when the primary text is present, so a
            // subtext with no primary line is never shown.
            if (!TextUtils.isEmpty(primaryText)) {
                motivatorLine1.setText(primaryText);
                motivatorLine1.setVisibility(View.VISIBLE);
                String primarySubtext = MotivatorTextHelper.getPrimarySubtext(bookingDetail.getNewMotivators());
                if (!TextUtils.isEmpty(primarySubtext)) {
                    motivatorLine1Subtext.setText(primarySubtext);
                    motivatorLine1Subtext.setVisibility(View.VISIBLE);
                    motivatorLine1Divider.setVisibility(View.VISIBLE);
                }
            }
            String joinSecondaryTexts = MotivatorTextHelper.joinSecondaryTexts(bookingDetail.getNewMotivators());
            if (!TextUtils.isEmpty(joinSecondaryTexts)) {
                // The "Prime Plus" part is highlighted in green
                String[] split = joinSecondaryTexts.split("\u2022");
                // The joined text is split on the bullet character. For example, "Prime Plus •
                // Sedan" gives two segments: the first is coloured green and the line is rebuilt
                // as "Prime Plus • Sedan" with trimmed parts. Only lists of two or three segments
                // get per-segment colouring.
                if (split.length > 1) {
                    if (split.length == 2) {
                        if ("Prime Plus".equalsIgnoreCase(split[0].trim())) {
                            SpannableString spannableString = new SpannableString(split[0].trim());
                            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pigment_green)), 0, spannableString.length(), 33);
                            motivatorLine2.setText(spannableString);
                            motivatorLine2.append(" \u2022 ");
                            motivatorLine2.append(split[1].trim());
                        } else if ("Prime Plus".equalsIgnoreCase(split[1].trim())) {
                            motivatorLine2.setText(split[0].trim());
                            motivatorLine2.append(" \u2022 ");
                            SpannableString spannableString2 = new SpannableString(split[1].trim());
                            spannableString2.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pigment_green)), 0, spannableString2.length(), 33);
                            motivatorLine2.append(spannableString2);
                        } else {
                            // No segment matches, so the joined text is shown unchanged, spacing
                            // included.
                            motivatorLine2.setText(joinSecondaryTexts);
                        }
                    } else if (split.length == 3) {
                        if ("Prime Plus".equalsIgnoreCase(split[0].trim())) {
                            SpannableString spannableString3 = new SpannableString(split[0].trim());
                            spannableString3.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pigment_green)), 0, spannableString3.length(), 33);
                            motivatorLine2.setText(spannableString3);
                            motivatorLine2.append(" \u2022 ");
                            motivatorLine2.append(split[1].trim());
                            motivatorLine2.append(" \u2022 ");
                            motivatorLine2.append(split[2].trim());
                        } else if ("Prime Plus".equalsIgnoreCase(split[1].trim())) {
                            motivatorLine2.setText(split[0].trim());
                            motivatorLine2.append(" \u2022 ");
                            SpannableString spannableString4 = new SpannableString(split[1].trim());
                            spannableString4.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pigment_green)), 0, spannableString4.length(), 33);
                            motivatorLine2.append(spannableString4);
                            motivatorLine2.append(" \u2022 ");
                            motivatorLine2.append(split[2].trim());
                        } else if ("Prime Plus".equalsIgnoreCase(split[2].trim())) {
                            motivatorLine2.setText(split[0].trim());
                            motivatorLine2.append(" \u2022 ");
                            motivatorLine2.append(split[1].trim());
                            motivatorLine2.append(" \u2022 ");
                            SpannableString spannableString5 = new SpannableString(split[2].trim());
                            spannableString5.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pigment_green)), 0, spannableString5.length(), 33);
                            motivatorLine2.append(spannableString5);
                        } else {
                            motivatorLine2.setText(joinSecondaryTexts);
                        }
                    }
                } else if ("Prime Plus".equalsIgnoreCase(split[0].trim())) {
                    SpannableString spannableString6 = new SpannableString(joinSecondaryTexts);
                    spannableString6.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pigment_green)), 0, spannableString6.length(), 33);
                    motivatorLine2.setText(spannableString6);
                } else {
                    motivatorLine2.setText(joinSecondaryTexts);
                }
                motivatorLine2.setVisibility(View.VISIBLE);
            }
            String joinTertiaryTexts = MotivatorTextHelper.joinTertiaryTexts(bookingDetail.getNewMotivators());
            if (!TextUtils.isEmpty(joinTertiaryTexts)) {
                motivatorLine3.setText(joinTertiaryTexts);
                motivatorLine3.setVisibility(View.VISIBLE);
            }
            // Only the I0 item of the image tag is loaded into the customer image. This replaces
            // the placeholder drawable that applyCarStyle set, if the load succeeds.
            AcceptanceScreenImage imageTag = bookingDetail.getImageTag();
            if (imageTag != null) {
                AcceptanceScreenImageItem item = imageTag.getI0();
                if (item != null) {
                    CommonUtility.loadImage(item.getTag(), customerImage);
                }
            }
            // The M0 text goes through getPaymentLabel, so the two payment literals appear as
            // localized strings and any other text appears as is.
            String m0Text = MotivatorTextHelper.getM0Text(bookingDetail.getNewMotivators());
            if (!TextUtils.isEmpty(m0Text)) {
                motivatorLine0.setText(getPaymentLabel(m0Text));
                motivatorLine0.setVisibility(View.VISIBLE);
                if ("prime_plus".equalsIgnoreCase(bookingDetail.getService().getCarCategory())) {
                    motivatorLine0.setTextColor(activity.getResources().getColor(R.color.pigment_green));
                }
            }
            AcceptanceMotivatorText acceptanceMotivatorText = new AcceptanceMotivatorText();
            String m8Text = acceptanceMotivatorText.getM8Text(bookingDetail.getNewMotivators());
            // A non-empty M8 text shows the ride-later strip with its icon. Passing 0 as the
            // placeholder makes loadImage fall back to the ride-later drawable. An empty text
            // hides the whole strip.
            if (!TextUtils.isEmpty(m8Text)) {
                rideLaterBackgroundLayout.setVisibility(View.VISIBLE);
                rideLaterMessage.setText(m8Text);
                rideLaterMessage.setVisibility(View.VISIBLE);
                loadImage(acceptanceMotivatorText.getM8ImageUrl(bookingDetail.getNewMotivators()), rideLaterIcon, 0);
            } else {
                rideLaterBackgroundLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the drop text in a fixed order: the display address, then the configured fields
     * joined by ", ", then the raw address, then "NA". The row is hidden when the config turns the
     * drop location off or no drop location exists.
     */
    private void showDropLocation(View view) {
        BookingDetailResponse bookingDetailResponse = bookingDetail;
        if (bookingDetailResponse == null || bookingDetailResponse.getConfig() == null || !bookingDetail.getConfig().isDropLocationEnabled()) {
            dropAddressLayout.setVisibility(View.GONE);
        } else if (bookingDetail.getDropLoc() != null) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(bookingDetail.getDropLoc().getDisplayAddress())) {
                sb.append(bookingDetail.getDropLoc().getDisplayAddress());
            }
            // The configured fields are used only when the list exists and no display address was
            // found.
            if (!(bookingDetail.getConfig().getShowDropLoc() == null || !TextUtils.isEmpty(sb.toString()))) {
                ArrayList<String> showDropLoc = bookingDetail.getConfig().getShowDropLoc();
                if (showDropLoc != null) {
                    for (int i = 0; i < showDropLoc.size(); i++) {
                        // Fields that resolve to empty are skipped so no stray separators appear.
                        // For example, ["subLocality","locality"] with values "Sector 5" and
                        // "Northside" gives "Sector 5, Northside".
                        if (!TextUtils.isEmpty(getLocationField(showDropLoc.get(i), bookingDetail.getDropLoc()))) {
                            if (TextUtils.isEmpty(sb.toString())) {
                                sb.append(getLocationField(showDropLoc.get(i), bookingDetail.getDropLoc()));
                            } else {
                                sb.append(", ");
                                sb.append(getLocationField(showDropLoc.get(i), bookingDetail.getDropLoc()));
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(bookingDetail.getDropLoc().getAddress())) {
                sb.append(bookingDetail.getDropLoc().getAddress());
            }
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append("NA");
            }
            addressBackgroundLayout.setVisibility(View.VISIBLE);
            // Once a drop address is shown, the pickup text is limited to one line so that both
            // addresses fit in the shared background.
            pickupAddressText.setMaxLines(1);
            dropAddressLayout.setVisibility(View.VISIBLE);
            dropAddressDesc.setVisibility(View.VISIBLE);
            dropAddressText.setText(sb.toString());
            // Kept so that trackShown can report the exact text the driver saw.
            dropAddress = sb.toString();
            updateDropLabels(view);
        } else {
            dropAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after a drop address has been filled in. The pickup label's own text is set
     * separately in updatePickUpLabels, and both methods use the same both-or-neither rule.
     */
    private void updateDropLabels(View view) {
        String pickUpLabel = bookingDetail.getPickUpLabel();
        String dropLabel = bookingDetail.getDropLabel();
        // The drop label needs both labels to be non-empty; otherwise both labels are hidden,
        // matching the pickup side.
        if ((dropLabel != null && !dropLabel.isEmpty()) && (pickUpLabel != null && !pickUpLabel.isEmpty())) {
            dropAddressLabel.setVisibility(View.VISIBLE);
            dropAddressLabel.setText(dropLabel);
            return;
        }
        pickupAddressLabel.setVisibility(View.GONE);
        dropAddressLabel.setVisibility(View.GONE);
        // Without labels, both address texts are recoloured with the black_86 colour from the
        // application context's resources.
        pickupAddressText.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.black_86));
        dropAddressText.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.black_86));
    }

    /**
     * Shows the extra pickup details from motivators M9 (text and icon) and M10 (text, icon and a
     * separator). The shared layout becomes visible if either one is present, even when its text
     * and image are both empty.
     */
    private void showAddedInfo(View view) {
        if (bookingDetail.getNewMotivators() != null) {
            AcceptanceMotivatorText acceptanceMotivatorText = new AcceptanceMotivatorText();
            if (bookingDetail.getNewMotivators().getM9() != null) {
                pickupAddedInfoLayout.setVisibility(View.VISIBLE);
                String itemTextValue = acceptanceMotivatorText.getItemTextValue(bookingDetail.getNewMotivators().getM9());
                String itemImageUrl = acceptanceMotivatorText.getItemImageUrl(bookingDetail.getNewMotivators().getM9());
                if (!TextUtils.isEmpty(itemTextValue)) {
                    pickupAddedTimeText.setVisibility(View.VISIBLE);
                    pickupAddedTimeText.setText(itemTextValue);
                }
                if (!TextUtils.isEmpty(itemImageUrl)) {
                    pickupTimeIcon.setVisibility(View.VISIBLE);
                    loadImage(itemImageUrl, pickupTimeIcon, R.drawable.ic_default);
                }
            }
            if (bookingDetail.getNewMotivators().getM10() != null) {
                pickupAddedInfoLayout.setVisibility(View.VISIBLE);
                String itemTextValue2 = acceptanceMotivatorText.getItemTextValue(bookingDetail.getNewMotivators().getM10());
                String itemImageUrl2 = acceptanceMotivatorText.getItemImageUrl(bookingDetail.getNewMotivators().getM10());
                if (!TextUtils.isEmpty(itemTextValue2)) {
                    // The separator appears only together with the M10 text, so it never sits next
                    // to a missing value.
                    pickupTimeSeparator.setVisibility(View.VISIBLE);
                    pickUpDistanceText.setVisibility(View.VISIBLE);
                    pickUpDistanceText.setText(itemTextValue2);
                }
                if (!TextUtils.isEmpty(itemImageUrl2)) {
                    pickupDistanceIcon.setVisibility(View.VISIBLE);
                    loadImage(itemImageUrl2, pickupDistanceIcon, R.drawable.ic_default);
                }
            }
        }
    }

    /**
     * The pickup label is shown only when both labels are non-empty. Otherwise both labels are
     * hidden and both address texts are recoloured, the same as in updateDropLabels.
     */
    private void updatePickUpLabels(View view) {
        String pickUpLabel = bookingDetail.getPickUpLabel();
        String dropLabel = bookingDetail.getDropLabel();
        if (dropLabel == null || dropLabel.isEmpty() || pickUpLabel == null || pickUpLabel.isEmpty()) {
            pickupAddressLabel.setVisibility(View.GONE);
            dropAddressLabel.setVisibility(View.GONE);
            pickupAddressText.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.black_86));
            dropAddressText.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.black_86));
            return;
        }
        pickupAddressLabel.setVisibility(View.VISIBLE);
        pickupAddressLabel.setText(pickUpLabel);
    }

    /**
     * Follows the same order as showDropLocation, except that the final fallback is "-" instead of
     * "NA". It also fills the extra pickup details.
     */
    private void showPickUpLocation(View view) {
        BookingDetailResponse bookingDetailResponse = bookingDetail;
        if (bookingDetailResponse == null || bookingDetailResponse.getConfig() == null || !bookingDetail.getConfig().isPickUpLocationEnabled()) {
            pickupAddressLayout.setVisibility(View.GONE);
        } else if (bookingDetail.getPickUpLoc() != null) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(bookingDetail.getPickUpLoc().getDisplayAddress())) {
                sb.append(bookingDetail.getPickUpLoc().getDisplayAddress());
            }
            // Configured fields are consulted only when the list exists and no display address was
            // found. Empty fields are skipped.
            if (!(bookingDetail.getConfig().getShowPickUpLoc() == null || !TextUtils.isEmpty(sb.toString()))) {
                ArrayList<String> showPickUpLoc = bookingDetail.getConfig().getShowPickUpLoc();
                if (showPickUpLoc != null) {
                    for (int i = 0; i < showPickUpLoc.size(); i++) {
                        if (!TextUtils.isEmpty(getLocationField(showPickUpLoc.get(i), bookingDetail.getPickUpLoc()))) {
                            if (TextUtils.isEmpty(sb.toString())) {
                                sb.append(getLocationField(showPickUpLoc.get(i), bookingDetail.getPickUpLoc()));
                            } else {
                                sb.append(", ");
                                sb.append(getLocationField(showPickUpLoc.get(i), bookingDetail.getPickUpLoc()));
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(bookingDetail.getPickUpLoc().getAddress())) {
                sb.append(bookingDetail.getPickUpLoc().getAddress());
            }
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append("-");
            }
            addressBackgroundLayout.setVisibility(View.VISIBLE);
            pickupAddressLayout.setVisibility(View.VISIBLE);
            pickupAddressDesc.setVisibility(View.VISIBLE);
            // The pickup text is cut off at the end rather than wrapped when it is longer than its
            // lines. This matters once showDropLocation limits it to one line.
            pickupAddressText.setEllipsize(TextUtils.TruncateAt.END);
            pickupAddressText.setText(sb.toString());
            pickUpAddress = sb.toString();
            updatePickUpLabels(view);
            // The extra pickup details are shown only when a pickup address is on screen. When the
            // pickup row is hidden they are never filled.
            showAddedInfo(view);
        } else {
            pickupAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When canSendRequest passes and a booking is held, it sends the accept request and shows a
     * blocking progress message. The result arrives through onResponseSuccess or
     * onResponseFailure. Every other path re-enables the controls without sending anything.
     */
    private void acceptBooking() {
        if (CommonUtility.canSendRequest(activity)) {
            SoftAllotmentBookingAcceptRequest softAllotmentBookingAcceptRequest = new SoftAllotmentBookingAcceptRequest(activity);
            if (bookingDetail != null) {
                // The countdown is paused while the request is in flight so that the offer cannot
                // expire and auto-reject during the wait. The failure handlers resume or pause it
                // again.
                controlTimer("timer_pause");
                // Measured from the stored receipt time, not from when the dialog appeared. For
                // example, 7,500 ms since receipt gives 7 seconds, because of integer division.
                timeTakenSeconds = (System.currentTimeMillis() - BookingPreferences.getInstance().getDeviceBookingReceivedTime()) / 1000;
                softAllotmentBookingAcceptRequest.bookingId = bookingDetail.getBookingId();
                if (bookingDetail.getAllotmentType() != null) {
                    softAllotmentBookingAcceptRequest.allotmentType = bookingDetail.getAllotmentType();
                }
                if (bookingDetail.getServiceType() != null) {
                    softAllotmentBookingAcceptRequest.serviceType = bookingDetail.getServiceType();
                }
                // The driver's current state machine state goes with the request.
                softAllotmentBookingAcceptRequest.status = DriverStateMachine.getInstance().getCurrentState();
                OlaLocation lastOlaLocation = DistanceCalculator.getLastOlaLocation(activity);
                // Coordinates and accuracy are added only when a last known location exists.
                // Otherwise those fields keep the request's defaults.
                if (lastOlaLocation != null) {
                    softAllotmentBookingAcceptRequest.latitude = lastOlaLocation.getLatitude();
                    softAllotmentBookingAcceptRequest.longitude = lastOlaLocation.getLongitude();
                    softAllotmentBookingAcceptRequest.accuracy = (double) lastOlaLocation.getAccuracy();
                }
                softAllotmentBookingAcceptRequest.unicast_type = "auto_reject";
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(softAllotmentBookingAcceptRequest).setResponseModel(new SoftAllotmentBookingDetailResponse()).setHeaders(hashMap).setRequestId(hashCode()).build());
                // The accept request is out at this point, and showPleaseWait stops the tone and
                // blocks the screen until a response callback hides the progress.
                showPleaseWait();
                return;
            }
            // No booking is held, so nothing is sent and the controls are restored as showDialog
            // leaves them.
            CardView cardView = bookingCard;
            boolean isBikeMp = BookingFlags.Companion.isBikeMp();
            cardView.setEnabled(!isBikeMp);
            passButton.setEnabled(true);
            return;
        }
        // Reached only when the canSendRequest check fails. The toast reads as a connection
        // error when a session is active and as an authentication error otherwise, and the buttons
        // are re-enabled so the driver can try again.
        String message = CommonUtility.hasActiveSession() ? OlaApplication.getContext().getString(R.string.error_internet_connection) : OlaApplication.getContext().getString(R.string.authentication_error);
        ToastFactory.makeToast(OlaApplication.getBaseAppContext(), message, 0, 180).show();
        CardView cardView2 = bookingCard;
        boolean isBikeMp = BookingFlags.Companion.isBikeMp();
        cardView2.setEnabled(!isBikeMp);
        passButton.setEnabled(true);
    }

    /**
     * A placeholder of 0 means "use the ride-later drawable". Images are cached on disk.
     */
    private void loadImage(String url, ImageView imageView, int placeholderResId) {
        if (placeholderResId == 0) {
            placeholderResId = R.drawable.ic_ride_later;
        }
        ImageLoader2.getInstance().displayImage(url, imageView, new ImageOptions.ImageOptionsBuilder().setCacheOnDisk(true).setPlaceholder(placeholderResId).build());
    }

    /**
     * Reuses the view across offers, rebinds it to the current booking and shows it as a
     * full-screen, non-cancelable top sheet under the tag that isBookingInProgress and
     * rejectAndCleanup look up.
     */
    @SuppressLint("InflateParams")
    private void showDialog() {
        // A view can have only one parent on Android, so a view left attached to an earlier dialog
        // is detached before it is handed to a new one.
        if (bookingView != null) {
            Logger2.logVerbose(TAG, "view not null");
            ViewGroup viewGroup = (ViewGroup) bookingView.getParent();
            if (viewGroup != null) {
                Logger2.logVerbose(TAG, "parent not null - removed");
                viewGroup.removeView(bookingView);
            }
        }
        if (bookingView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                Logger2.logVerbose(TAG, " inflater null");
                return;
            } else {
                // Inflated with no root, so the layout gets its parent only when the dialog
                // attaches it.
                bookingView = layoutInflater.inflate(R.layout.booking_p2p_v2, null, false);
                Logger2.logVerbose(TAG, " inflated");
            }
        }
        // Binding on every show refills the reused view for the current booking. The card and pass
        // button are then re-enabled, because accept and pass had disabled them last time.
        bindViews(bookingView);
        CardView cardView = bookingCard;
        boolean isBikeMp = BookingFlags.Companion.isBikeMp();
        cardView.setEnabled(!isBikeMp);
        passButton.setEnabled(true);
        // Not cancelable, so the driver cannot dismiss the dialog without a decision. hostFragment
        // is only assigned once show returns, which is why the map helpers check it for null.
        hostFragment = DialogManager.getInstance().show(MediaDialogFragment.newBuilder(activity, activity.getSupportFragmentManager()).setCustomView(bookingView).setStyle("TOPSHEET").setTag("CITYTAXI_AR_INTRIP_BOOKING_V2").setSubtitle("fyi").setPriority(15).setCancelable(false).setFullScreen(true)
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // A map appears only for a booking whose pickup location passes
                        // isLocationValid. isDriverFlagH chooses between the route map and the
                        // plain marker map, and both are centred below getMapTopOffset.
                        if (bookingDetail != null && BookingDisplayActivity.isLocationValid(bookingDetail.getPickUpLoc())) {
                            if (AppPreferences.getInstance().isDriverFlagH()) {
                                showLiveMap(bookingDetail.getPickUpLoc().getLatitude(), bookingDetail.getPickUpLoc().getLongitude(), getMapTopOffset(), true, R.drawable.pickup_map_marker);
                            } else {
                                showMapMarker(bookingDetail.getPickUpLoc().getLatitude(), bookingDetail.getPickUpLoc().getLongitude(), getMapTopOffset(), true, R.drawable.pickup_map_marker);
                            }
                        }
                        // Responses are received only while the dialog is showing. The dismiss
                        // listener unregisters, so a late response after dismissal is not handled.
                        DriverStateMachine.getInstance().addResponseListener(CityTaxiIntripBookingDialog.this);
                        ToneManager.getInstance().addTone(new MediaTone.Builder().setResourceId(CommonUtility.getPulseRawResId()).setLooping(false).setAdjustVolume(true).setRequestFocus(true).setVolume(CommonUtility.getDefaultSearchRadius()));
                        // The countdown starts only once the dialog is visible, but startCountdown
                        // measures from the receipt time, so time spent before showing still
                        // counts.
                        if (bookingDetail != null) {
                            startCountdown();
                        }
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Dismissal undoes the show-time setup: it stops listening, cancels the
                        // timer and clears bookingDetail, so showIfNeeded can accept the next
                        // offer.
                        DriverStateMachine.getInstance().removeResponseListener(CityTaxiIntripBookingDialog.this);
                        controlTimer("timer_cancel");
                        bookingDetail = null;
                        // Removes the map fragment only while the host is attached and the
                        // fragment exists. This way showMapMarker finds no stale fragment and
                        // showLiveMap does not stack a second one next time.
                        if (!(hostFragment == null || !hostFragment.isAdded() || hostFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment) == null)) {
                            Logger2.logVerbose(TAG, "check");
                            FragmentTransaction transaction = hostFragment.getChildFragmentManager().beginTransaction();
                            transaction.remove(hostFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment));
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }));
    }

    /**
     * Stops the alert tone and shows a progress message with the "please wait" text.
     */
    private void showPleaseWait() {
        ToneManager.getInstance().removeTone();
        activity.showProgress(OlaApplication.getContext().getString(R.string.please_wait), false);
    }



    /**
     * Works out how much of the time to live is left since the device received the booking, then
     * starts a timer that fills the progress bar and auto-rejects on finish. An offer that has
     * already expired is rejected at once, with no timer.
     */
    private void startCountdown() {
        long intTimeToLive;
        long deviceBookingReceivedTime;
        intTimeToLive = bookingDetail.getTimeToLive() * 1000;
        try {
            deviceBookingReceivedTime = BookingPreferences.getInstance().getDeviceBookingReceivedTime();
        } catch (Exception exc) {
            Logger2.logInfo(TAG, exc.getMessage());
            deviceBookingReceivedTime = 0L;
        }
        long currentTimeMillis = System.currentTimeMillis() - deviceBookingReceivedTime;
        // For example, with a time to live of 15 s, an offer received 16,000 ms ago is rejected at
        // once. One received 4,000 ms ago gets 11,000 ms on the timer.
        if (currentTimeMillis >= intTimeToLive) {
            rejectAndCleanup("auto rejected");
            return;
        } else {
            remainingMillis = intTimeToLive - currentTimeMillis;
        }
        // A detached ProgressBar stands in when the layout has none, so the tick handler never
        // dereferences null. It is never shown.
        if (timerProgressBar == null) {
            timerProgressBar = new ProgressBar(activity);
        }
        timerProgressBar.setProgress(0);
        // The bar runs from 0 to 10,000 so that the share of time used can be shown in fine steps.
        // The 180-degree rotation makes it fill from the opposite end.
        timerProgressBar.setMax(10000);
        timerProgressBar.setRotation(180.0f);
        (countDownTimer = new AppCountdownTimer(remainingMillis, 1) {

            @Override
            public void onFinish() {
                // On expiry the remaining time is set to 0 before rejecting, so rejectBooking
                // records the full time to live as the decision time.
                remainingSeconds = 0L;
                activity.onBookingTimerFinished();
                ToneManager.getInstance().removeTone();
                rejectBooking("p2p", "auto");

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The progress counts against the full time to live, so an offer received late
                // starts with a partly filled bar. For example, with a time to live of 15,000 ms
                // and 6,000 ms left, the progress is 9,000 × 10,000 / 15,000 = 6,000.
                remainingSeconds = (int) (millisUntilFinished / 1000);
                // Elapsed share of the time to live, scaled to the bar's max of 10000
                int progress = (int) ((intTimeToLive - millisUntilFinished) * 10000 / intTimeToLive);
                timerProgressBar.setProgress(progress);

            }
        }).start();
    }


    /**
     * Maps the action strings to the timer's cancel, resume and pause. Unknown actions, and calls
     * made before any countdown has started, do nothing.
     */
    private void controlTimer(String action) {
        if (countDownTimer != null) {
            switch (action) {
                case "timer_cancel":
                    countDownTimer.cancel();
                    break;
                case "timer_resume":
                    countDownTimer.resume();
                    break;
                case "timer_pause":
                    countDownTimer.pause();
                    break;
                default:
                    break;
            }
        }
    }

    private void applyCarStyle(BookingDetailResponse bookingDetailResponse) {
        if (bookingDetailResponse == null || !"prime_plus".equalsIgnoreCase(bookingDetailResponse.getService().getCarCategory())) {
            if (BookingFlags.Companion.isBikePackage()) {
                customerImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_bike_package_green_bg));
            } else if (BookingFlags.Companion.isBikeMp()) {
                customerImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_bike_mp_green_bg));
            }
            rippleBackground.setVisibility(View.GONE);
            greenRippleBackground.setVisibility(View.VISIBLE);
            return;
        }
        Drawable drawable2 = ContextCompat.getDrawable(activity, R.drawable.timer_progress_bar_prime_plus);
        timerProgressBar.setProgressDrawable(drawable2);
        customerImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_person_prime_plus));
        motivatorLine3.setTextColor(activity.getResources().getColor(R.color.pigment_green));
        motivatorLine3.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_light_blue_background));
        rippleBackground.setVisibility(View.VISIBLE);
        greenRippleBackground.setVisibility(View.GONE);
    }

    /**
     * Reuses a PickupMapFragment already in the map container. Otherwise it adds a new one with
     * commitAllowingStateLoss, which does not throw if the host's state was already saved. It does
     * nothing while the host is absent or detached.
     */
    private void showMapMarker(double latitude, double longitude, int topOffset, boolean showMarker, int markerResId) {
        Fragment fragment = hostFragment;
        if (fragment != null && fragment.isAdded()) {
            PickupMapFragment pickupMapFragment = (PickupMapFragment) hostFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment);
            if (pickupMapFragment == null) {
                pickupMapFragment = PickupMapFragment.newInstance(latitude, longitude, topOffset, showMarker, markerResId, 3, bookingDetail);
                hostFragment.getChildFragmentManager().beginTransaction().add(R.id.map_fragment, pickupMapFragment).commitAllowingStateLoss();
            }
            pickupMapFragment.showPickupMarker();
        }
    }

    /**
     * Adds a new RouteMapFragment on every call without checking for one already there. The
     * dismiss listener's removal keeps the container from holding two.
     */
    private void showLiveMap(double latitude, double longitude, int topOffset, boolean showMarker, int markerResId) {
        Fragment fragment = hostFragment;
        if (fragment != null && fragment.isAdded()) {
            RouteMapFragment configure = new RouteMapFragment().configure(latitude, longitude, topOffset, showMarker, markerResId, 3, bookingDetail);
            hostFragment.getChildFragmentManager().beginTransaction().add(R.id.map_fragment, configure).commitAllowingStateLoss();
            configure.showRouteMarker();
        }
    }


    /**
     * Shows an offer only when none is on screen, the new booking has an id, the activity is not
     * finishing, and a stored current booking id exists and differs from it. For example, with
     * "B1" stored, an offer for "B1" is ignored and one for "B2" is shown.
     */
    public void showIfNeeded(BookingDetailResponse bookingDetailResponse) {
        String bookingId = BookingPreferences.getInstance().getBookingId();
        if (bookingDetail == null && bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getBookingId()) && !activity.isFinishing() && !TextUtils.isEmpty(bookingId) && !bookingId.equals(bookingDetailResponse.getBookingId())) {
            Logger2.logVerbose(TAG, "checkAndShowBookingDialog");
            bookingDetail = bookingDetailResponse;
            // The id is recorded as pending before the dialog is built.
            BookingPreferences.getInstance().addPendingBookingDetail(bookingDetailResponse.getBookingId());
            showDialog();
        }
    }

    /**
     * The shared end of every decision: it closes the dialog by its tag, logs the outcome with the
     * given reason and stops the tone. It also clears the stored in-trip booking, receipt time and
     * source, and cancels the timer.
     */
    private void rejectAndCleanup(String reason) {
        DialogManager.getInstance().dismissByTag("CITYTAXI_AR_INTRIP_BOOKING_V2");
        trackShown(reason);
        ToneManager.getInstance().removeTone();
        BookingPreferences.getInstance().setIntripBookingDetails(null);
        BookingPreferences.getInstance().setDeviceBookingReceivedTime(0L);
        BookingPreferences.getInstance().setIntripBookingSource(null);
        controlTimer("timer_cancel");
    }

    /**
     * Resolves one configured field name to the matching address part. Unknown names give "",
     * which the address builders skip as empty. The location must be non-null, which both callers
     * check first.
     */
    private String getLocationField(String field, com.lorvinor.oladriver.communication.response.OlaLocation location) {
        String address3;
        switch (field) {
            case "address3":
                address3 = location.getAddress3();
                break;
            case "address":
                address3 = location.getAddress();
                break;
            case "subLocality":
                address3 = location.getSubLocality();
                break;
            case "locality":
                address3 = location.getLocality();
                break;
            default:
                address3 = "";
                break;
        }
        return address3;
    }


    /**
     * Swaps the two payment literals, compared ignoring case, for localized strings. Any other
     * text is returned unchanged.
     */
    private String getPaymentLabel(String paymentText) {
        if ("DIGITAL PAYMENT".equalsIgnoreCase(paymentText)) {
            return OlaApplication.getContext().getString(R.string.digital_payment);
        }
        return "CASH PAYMENT".equalsIgnoreCase(paymentText) ? OlaApplication.getContext().getString(R.string.cash_payment) : paymentText;
    }

    /**
     * True only while DialogManager is showing and its current tag is this dialog's tag.
     */
    public boolean isBookingInProgress() {
        DialogManager instance = DialogManager.getInstance();
        return instance.isShowing() && "CITYTAXI_AR_INTRIP_BOOKING_V2".equals(instance.getCurrentTag());
    }

    /**
     * Re-enables the controls only while the activity is alive and the host is attached, keeping
     * the card disabled in isBikeMp mode as in showDialog.
     */
    @Override
    public void onCreated() {
        if (!activity.isFinishing() && hostFragment.isAdded()) {
            CardView cardView = bookingCard;
            boolean isBikeMp = BookingFlags.Companion.isBikeMp();
            cardView.setEnabled(!isBikeMp);
            passButton.setEnabled(true);
        }
    }

    /**
     * Sends the accept request again through acceptBooking, under the same activity and host
     * checks.
     */
    @Override
    public void onDestroyed() {
        if (!activity.isFinishing() && hostFragment.isAdded()) {
            acceptBooking();
        }
    }

    /**
     * Ends the offer as auto-rejected under the same activity and host checks. The extra
     * removeTone repeats what rejectAndCleanup already does.
     */
    @Override
    public void onResumed() {
        if (!activity.isFinishing() && hostFragment.isAdded()) {
            rejectAndCleanup("auto rejected");
            ToneManager.getInstance().removeTone();
        }
    }

    @Override
    public void onResponseProgress(int requestType, Object response) {
    }

    /**
     * Handles only request type 61, and only while the activity is alive and the host attached.
     * The progress message is hidden first, then the handling depends on whether failure data came
     * back.
     */
    @Override
    public void onResponseFailure(int requestType, int errorCode, Object response) {
        if (requestType == 61) {
            BookingAcceptFailureData bookingAcceptFailureData = (BookingAcceptFailureData) response;
            BaseActivity baseActivity = activity;
            if (baseActivity != null && !baseActivity.isFinishing() && hostFragment.isAdded()) {
                hideProgress();
                if (bookingAcceptFailureData != null) {
                    // When retrying is allowed, the retry prompt is shown and the paused countdown
                    // resumes. Otherwise the timer stays paused while the failure dialog is open,
                    // and that dialog can call this object's event methods.
                    if (bookingAcceptFailureData.getShouldRetry()) {
                        activity.showBookingAcceptRetry(bookingAcceptFailureData);
                        controlTimer("timer_resume");
                    } else {
                        controlTimer("timer_pause");
                        activity.showAcceptFailureDialog(bookingAcceptFailureData, this);
                    }
                } else {
                    // With no failure data, a toast is shown and the countdown resumes if one
                    // exists. If none does, the offer is closed outright. The controls are then
                    // re-enabled for another attempt either way.
                    ToastFactory.makeToast(OlaApplication.getBaseAppContext(), OlaApplication.getContext().getString(R.string.error_intrip_booking_accept), 0, 180).show();
                    if (countDownTimer != null) {
                        controlTimer("timer_resume");
                    } else {
                        rejectAndCleanup("accept failure");
                    }
                    CardView cardView = bookingCard;
                    boolean isBikeMp = BookingFlags.Companion.isBikeMp();
                    cardView.setEnabled(!isBikeMp);
                    passButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * For request type 61, the offer is closed with reason "driver accept", the progress message
     * is hidden and the decision time is logged.
     */
    @Override
    public void onResponseSuccess(int requestType, Object response) {
        if (requestType == 61) {
            rejectAndCleanup("driver accept");
            hideProgress();
            trackTimeTaken("intrip - booking accepted", "driver_app");
        }
    }

    private void hideProgress() {
        activity.hideProgress();
    }

    // Half of the screen height left below the status bar
    public int getMapTopOffset() {
        // For example, a 2,000 px screen with an 80 px status bar gives (2000 − 80) / 2 = 960.
        return (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight()) / 2.0F);
    }
}
