/*
 * A RecyclerView adapter that shows one card per broadcast booking, with pickup and drop
 * addresses, motivator text lines, a pass button and an accept button, each card having two
 * progress bars. A java.util.Timer fires every 125 ms after a one-second delay and posts
 * tickTimers to the Handler's thread. tickTimers counts down each shared timer item, first its
 * freeze time and then its main time, and redraws every holder recorded in holderPositions. A
 * holder is recorded when it is bound and dropped on pass or timeout. Accept, pass and timeout are
 * reported to BookingActionListener with the percent of time left, and stopTimer or release ends
 * the ticking for good.
 */
package app.booking.ui;

import app.booking.BroadcastBookingController;

import app.util.AcceptanceMotivatorText;
import app.util.CommonUtility;
import app.util.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.AcceptanceScreenMotivator;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CityTaxiBroadcastTimerItem;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;

import app.dialog.DialogFragmentBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.image.ImageLoader2;
import app.image.ImageOptions;

/**
 * Renders the list of broadcast bookings.
 * The progress timers of all bookings are driven by a single shared timer.
 */
@SuppressLint("NotifyDataSetChanged")
public class BroadcastBookingAdapter2 extends RecyclerView.Adapter<BroadcastBookingAdapter2.BroadcastViewHolder> {

    /**
     * Indexed by adapter position; onBindViewHolder pairs bookings.get(i) with timerItems.get(i),
     * so both lists must stay in the same order.
     */
    private final List<BookingDetailResponse> bookings;
    private final Context context;
    /**
     * Not final so updateItems can swap the whole list; tickTimers reads and decrements it under
     * lock.
     */
    private List<CityTaxiBroadcastTimerItem> timerItems;
    private final BookingActionListener listener;

    // Stores the bound viewholders and their positions.
    private final HashMap<BroadcastViewHolder,Integer> holderPositions;

    // Guards access to the timer items
    private final Object lock;


    // Define Screen TAG for logging
    private final String screenName;

    /**
     * Turns a booking's motivator object into the strings and image URLs shown on the card.
     */
    private AcceptanceMotivatorText motivatorHelper;

    /**
     * The runnable posted to the handler on every tick; release sets it to null after cancelling
     * the timer.
     */
    private Runnable updateTask;
    /**
     * Serves both as the timer period and as the milliseconds subtracted per tick, so eight ticks
     * take 1000 ms off a timer; changing one without the other would make the countdown run fast
     * or slow.
     */
    private final int tickInterval = 125;

    // Main timer ticking at fixed intervals.
    // Each tick posts #tickTimers() to the main thread to update the progress timers.
    private final Timer timer;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * adapter.
     */
    private final Handler handler;

    private RecyclerView recyclerView;

    /**
     * The ticker is scheduled here, so ticks start one second after construction whether or not
     * the adapter is attached; the owner must call release or stopTimer to end them.
     */
    public BroadcastBookingAdapter2(List<CityTaxiBroadcastTimerItem> timerItems,
                                    List<BookingDetailResponse> bookings,
                                    BookingActionListener listener,
                                    Context context, DialogFragmentBase dialogFragmentBase, String screenName) {

        this.context = context;

        this.timerItems = timerItems;
        this.bookings = bookings;
        this.listener = listener;
        holderPositions = new HashMap<>();
        lock = new Object();
        timer = new Timer();
        handler = new Handler();
        this.screenName = screenName;
        initTicker();

        motivatorHelper = new AcceptanceMotivatorText();

        // Stable ids are derived from each booking's hash code
        this.setHasStableIds(true);
    }

    /**
     * Progress bars fill from 0 to max as time passes, so the result is the unfilled share in
     * whole percent: progress 2599 of max 10000 gives 2599*100/10000 = 25 by integer division, so
     * 75 is returned. totalTime only acts as a guard: zero or a null bar gives 0.
     */
    private int remainingPercent(int totalTime, ProgressBar pb) {
        if (totalTime != 0 && pb != null) {
            try {
                int progress = pb.getProgress();
                int oprogress = 100 - (progress * 100 / pb.getMax());
                return oprogress;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Maps one configured key to a location getter; any other key yields an empty string, which
     * callers treat as a field to skip.
     */
    private String getLocationField(String field, OlaLocation location, BookingDetailResponse booking) {
        String result = "";
        switch (field) {
            case "subLocality":
                result = location.getSubLocality();
                break;
            case "locality":
                result = location.getLocality();
                break;
            case "address":
                result = location.getAddress();
                break;
            case "address3":
                result = location.getAddress3();
                break;
        }

        return result;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void bindRideLaterMotivator(TextView m8Text, ImageView rideLaterIcon, AcceptanceScreenMotivator motivators, LinearLayout rideLaterlayout) {
        String rideLaterMotivatorImageUrl;
        String m8Value = motivatorHelper.getM8Text(motivators);

        if (!TextUtils.isEmpty(m8Value)) {
            rideLaterlayout.setVisibility(View.VISIBLE);
            setTextOrHide(m8Text, m8Value);
            rideLaterMotivatorImageUrl = motivatorHelper.getM8ImageUrl(motivators);
            loadImage(rideLaterMotivatorImageUrl, rideLaterIcon, 0);
        } else rideLaterlayout.setVisibility(View.GONE);
    }


    /**
     * Runs on the handler's thread. While an accept is in progress the tick is skipped entirely,
     * so every countdown pauses.
     */
    private void tickTimers() {

        // Accept is being clicked
        if (BroadcastBookingFragment2.accepting || BroadcastBookingController.acceptInProgress)
            return;

        synchronized (lock) {
            int i=0;
            // Items still in their freeze phase lose 125 ms of freezeTtl per tick and switch to
            // ttl only after a bound holder's updateFreezeTimer sets isFreezeTimerExhausted; an
            // item with no bound holder keeps draining freezeTtl. With freezeTtl 3000, the freeze
            // phase lasts 24 ticks, about 3 s.
            for (CityTaxiBroadcastTimerItem timerItem : timerItems) {
                if(timerItem.isFreezeTimerExhausted){
                    timerItem.ttl = timerItem.ttl - tickInterval;
                    timerItems.set(i, timerItem);
                }
                else{
                    timerItem.freezeTtl = timerItem.freezeTtl - tickInterval;
                    timerItems.set(i, timerItem);
                }
                i++;
            }
            // Update timers of all broadcast layouts
            for (BroadcastViewHolder holder : new ArrayList<>(holderPositions.keySet())) {
                holder.updateTimer(holder);
            }
        }

    }

    /**
     * The drop label is shown only when both the pickup and drop labels are non-empty, the same
     * test bindPickUpLabel uses, so the two labels always appear or vanish together.
     */
    private void bindDropLabel(BookingDetailResponse booking, BroadcastViewHolder holder) {
        String pickupLabel = booking.getPickUpLabel();
        String dropLabel = booking.getDropLabel();
        if (dropLabel != null && !dropLabel.isEmpty() && pickupLabel != null && !pickupLabel.isEmpty()) {
            holder.dropAddressLabel.setVisibility(View.VISIBLE);
            holder.dropAddressLabel.setText(dropLabel);
        } else {
            holder.pickUpAddressLabel.setVisibility(View.GONE);
            holder.dropAddressLabel.setVisibility(View.GONE);
            holder.pickUpAddress.setTextColor(context.getResources().getColor(R.color.black_86));
            holder.dropAddress.setTextColor(context.getResources().getColor(R.color.black_86));
        }
    }


    /**
     * Each line is filled or hidden independently; the second half of line one is derived from the
     * M1 text, so it depends on the first half.
     */
    private void bindMotivators(BookingDetailResponse booking, TextView motivator1a, TextView motivator1b, TextView motivator2, TextView motivator35, TextView motivator0, TextView rideLaterText,ImageView rideLaterIcon, LinearLayout rideLaterlayout) {

        AcceptanceScreenMotivator motivators = booking.getNewMotivators();
        setTextOrHide(motivator0, motivatorHelper.getM0Text(motivators));
        String m1FirstValue = motivatorHelper.getM1Text(motivators);
        setTextOrHide(motivator1a, m1FirstValue);
        setTextOrHide(motivator1b, motivatorHelper.getFirstRowText(motivators, m1FirstValue));
        setTextOrHide(motivator2, motivatorHelper.getM4Text(motivators));
        setTextOrHide(motivator35, motivatorHelper.getM5to7Text(motivators));

        bindRideLaterMotivator(rideLaterText, rideLaterIcon,motivators,rideLaterlayout);
    }

    /**
     * Views here are hidden first, then made visible as the booking's motivators require.
     */
    private void bindExtraMotivators(BookingDetailResponse booking, BroadcastViewHolder holder){
        holder.pickUpAddedInfo.setVisibility(View.GONE);
        holder.pickUpAddedTimeText.setVisibility(View.GONE);
        holder.pickUpTimeIcon.setVisibility(View.GONE);
        holder.pickUpTimeSeparator.setVisibility(View.GONE);
        holder.pickUpDistanceText.setVisibility(View.GONE);
        holder.pickUpDistIcon.setVisibility(View.GONE);
        // M9 fills the time text and icon, and M10 fills the separator, distance text and icon;
        // the container becomes visible if either motivator object exists, even when its text and
        // image are both empty.
        if( booking.getNewMotivators() != null){
            AcceptanceMotivatorText motivatorText = new AcceptanceMotivatorText();
            if(booking.getNewMotivators().getM9() != null){
                holder.pickUpAddedInfo.setVisibility(View.VISIBLE);
                String m9Value = motivatorText.getItemTextValue(booking.getNewMotivators().getM9());
                String m9Image = motivatorText.getItemImageUrl(booking.getNewMotivators().getM9());

                if(!TextUtils.isEmpty(m9Value)){
                    holder.pickUpAddedTimeText.setVisibility(View.VISIBLE);
                    holder.pickUpAddedTimeText.setText(m9Value);
                }

                if(!TextUtils.isEmpty(m9Image)){
                    holder.pickUpTimeIcon.setVisibility(View.VISIBLE);
                    loadImage(m9Image, holder.pickUpTimeIcon, R.drawable.ic_default);
                }

            }
            if(booking.getNewMotivators().getM10() != null){
                holder.pickUpAddedInfo.setVisibility(View.VISIBLE);
                String m10Value = motivatorText.getItemTextValue(booking.getNewMotivators().getM10());
                String m10Image = motivatorText.getItemImageUrl(booking.getNewMotivators().getM10());

                if(!TextUtils.isEmpty(m10Value)){
                    holder.pickUpTimeSeparator.setVisibility(View.VISIBLE);
                    holder.pickUpDistanceText.setVisibility(View.VISIBLE);
                    holder.pickUpDistanceText.setText(m10Value);
                }

                if(!TextUtils.isEmpty(m10Image)){
                    holder.pickUpDistIcon.setVisibility(View.VISIBLE);
                    loadImage(m10Image, holder.pickUpDistIcon, R.drawable.ic_default);
                }
            }
        }
    }

    /**
     * Mirrors bindDropLabel; when either label is missing, both labels are hidden and both
     * addresses switch to the plain black text colour.
     */
    private void bindPickUpLabel(BookingDetailResponse booking, BroadcastViewHolder holder) {
        String pickupLabel = booking.getPickUpLabel();
        String dropLabel = booking.getDropLabel();
        if (pickupLabel != null && !pickupLabel.isEmpty() && dropLabel != null && !dropLabel.isEmpty()) {
            holder.pickUpAddressLabel.setVisibility(View.VISIBLE);
            holder.pickUpAddressLabel.setText(pickupLabel);
        } else {
            holder.pickUpAddressLabel.setVisibility(View.GONE);
            holder.dropAddressLabel.setVisibility(View.GONE);
            holder.pickUpAddress.setTextColor(context.getResources().getColor(R.color.black_86));
            holder.dropAddress.setTextColor(context.getResources().getColor(R.color.black_86));
        }
    }


    /**
     * Null or empty text hides the view and leaves its old text in place, which is harmless
     * because the view is not shown.
     */
    private void setTextOrHide(TextView motivator35, String motivatorText_5to7) {
        if (!TextUtils.isEmpty(motivatorText_5to7)) {
            motivator35.setText(motivatorText_5to7);
            motivator35.setVisibility(View.VISIBLE);
        } else {
            motivator35.setVisibility(View.GONE);
        }
    }


    /**
     * The drop row is hidden first so a recycled holder never shows the previous booking's drop;
     * it becomes visible again only when drop is enabled and a drop location exists.
     */
    private void bindDropAddress(BookingDetailResponse booking, BroadcastViewHolder holder) {

        holder.dropAddressLayout.setVisibility(View.GONE);
        if(!booking.getConfig().isDropLocationEnabled()){
            return;
        }

        OlaLocation mDropDetails = booking.getDropLoc();

        // Text is chosen in order: display address, then the configured fields joined with ", ",
        // then the raw address, then "NA". For keys ["locality","subLocality","address3"] with
        // values "North", "" and "Gate 2", the text is "North, Gate 2".
        if(mDropDetails != null){
            StringBuilder mDropText = new StringBuilder();

            if (!TextUtils.isEmpty(mDropDetails.getDisplayAddress()))
                mDropText.append(mDropDetails.getDisplayAddress());

            // Without braces this outer if governs only the following block, so the configured
            // fields are used only when the config list exists and no display address was found.
            if(booking.getConfig().getShowDropLoc() != null )
                if (TextUtils.isEmpty(mDropText.toString())) {
                    ArrayList<String> showDropLocInfo = booking.getConfig().getShowDropLoc();
                    if (showDropLocInfo != null) {
                        for (int i = 0; i < showDropLocInfo.size(); i++) {
                            if (!TextUtils.isEmpty(getLocationField(showDropLocInfo.get(i), mDropDetails, booking))) {
                                if (TextUtils.isEmpty(mDropText.toString())) {
                                    mDropText.append(getLocationField(showDropLocInfo.get(i), mDropDetails, booking));
                                } else {
                                    mDropText.append(", ");
                                    mDropText.append(getLocationField(showDropLocInfo.get(i), mDropDetails, booking));
                                }
                            }
                        }
                    }
                }

            if (TextUtils.isEmpty(mDropText) && !TextUtils.isEmpty(mDropDetails.getAddress())) {
                mDropText.append(mDropDetails.getAddress());
            }

            if(TextUtils.isEmpty(mDropText.toString())){
                mDropText.append("NA");
            }

            // With a drop line shown, the pickup text is capped at two lines.
            holder.addressBackground.setVisibility(View.VISIBLE);
            holder.pickUpAddress.setMaxLines(2);
            holder.dropAddressLayout.setVisibility(View.VISIBLE);
            holder.dropAddress.setText(mDropText.toString());

            bindDropLabel(booking, holder);



        }
    }

    /**
     * A placeholder of 0 is replaced by the ride-later drawable; loaded images are cached in
     * memory.
     */
    private void loadImage(String rlMImageUrl, ImageView rideLaterIcon, int placeHolderResid) {
        Logger2.logInfo("robin", "showImage() called with: rideLaterMotivatorImageUrl = [" + rlMImageUrl + "]");
        if (placeHolderResid == 0)
            placeHolderResid = R.drawable.ic_ride_later;
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).placeholder(placeHolderResid).build();
        ImageLoader2.getInstance().displayImage(rlMImageUrl, rideLaterIcon, options);
    }

    /**
     * Returns before touching any view when pickup is disabled or the pickup location is null, so
     * in those cases the extra motivators are not bound either.
     */
    private void bindPickUpAddress(BookingDetailResponse booking, BroadcastViewHolder holder) {

        if (!booking.getConfig().isPickUpLocationEnabled()){
            return;
        }
        OlaLocation mPickupDetails = booking.getPickUpLoc();
        if(mPickupDetails != null){
            StringBuilder mPickupText = new StringBuilder();
            String formattedAddress = null;
            // The literal string "null" counts as no address; the formatted result is written back
            // into the booking's location object.
            if (!TextUtils.isEmpty(mPickupDetails.getAddress()) && !mPickupDetails.getAddress().equalsIgnoreCase("null")) {
                formattedAddress = CommonUtility.formatAddress(context, mPickupDetails.getAddress());
                mPickupDetails.setAddress(formattedAddress);
            }

            // Fallback order: display address, configured fields joined with ", ", formatted
            // address, then "-".
            if (!TextUtils.isEmpty(mPickupDetails.getDisplayAddress()))
                mPickupText.append(mPickupDetails.getDisplayAddress());

            if(booking.getConfig().getShowPickUpLoc() != null )
                if (TextUtils.isEmpty(mPickupText.toString())) {
                    ArrayList<String> showPickupInfo = booking.getConfig().getShowPickUpLoc();
                    if (showPickupInfo != null) {
                        for (int i = 0; i < showPickupInfo.size(); i++) {
                            if (!TextUtils.isEmpty(getLocationField(showPickupInfo.get(i), mPickupDetails, booking))) {
                                if (TextUtils.isEmpty(mPickupText.toString())) {
                                    mPickupText.append(getLocationField(showPickupInfo.get(i), mPickupDetails, booking));
                                } else {
                                    mPickupText.append(", ");
                                    mPickupText.append(getLocationField(showPickupInfo.get(i), mPickupDetails, booking));
                                }
                            }
                        }
                    }
                }

            if (TextUtils.isEmpty(mPickupText.toString()) && !TextUtils.isEmpty(formattedAddress)) {
                mPickupText.append(formattedAddress);
            }

            if(TextUtils.isEmpty(mPickupText.toString())){
                mPickupText.append("-");
            }

            holder.addressBackground.setVisibility(View.VISIBLE);
            holder.pickUpAddressLayout.setVisibility(View.VISIBLE);

            holder.pickUpAddress.setEllipsize(TextUtils.TruncateAt.END);
            holder.pickUpAddress.setText(mPickupText.toString());
            bindPickUpLabel(booking, holder);

            // bind the extra motivators coming to the booking
            bindExtraMotivators(booking, holder);


        }
    }


    /**
     * Bookings without broadcast info get no click listeners here and are never added to
     * holderPositions, so their timers are not redrawn.
     */
    private void bindBookingActions(int position, BookingDetailResponse booking, ProgressBar progressTimer, TextView passLayout, TextView btnAccept, BroadcastViewHolder holder, ProgressBar progressTimerAcceptBtn) {

        if (booking.getBroadcastBookingInfo() == null) {
            return;
        }

        // A time-to-live of 0 defaults to 20, but this value only serves as remainingPercent's
        // non-zero guard.
        int ttl = booking.getTimeToLive() == 0 ? 20 : booking.getTimeToLive();

        // check if key already exists.
        if( !holderPositions.containsKey(holder)){
            // Done only for a holder not yet recorded: max 10000 gives progress steps of 0.01%,
            // the 180° rotation makes the bar fill from the opposite side, and accept stays
            // disabled until the freeze timer runs out.
            progressTimer.setProgress(0);
            progressTimer.setMax(10000);
            progressTimer.setRotation(180);
            btnAccept.setEnabled(false);
        }

        // updates pair of viewholder-position. If same values added it will return old value.
        holderPositions.put(holder, Integer.valueOf(position));

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtility.logBookingDialogueInfo(screenName, "yes", booking);
                // Reports the bar's remaining percent and the position captured at bind time.
                listener.onBookingAccepted(booking, remainingPercent(ttl, progressTimer), position);
            }
        });

        passLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (holderPositions) {
                    CommonUtility.logBookingDialogueInfo(screenName, "pass", booking);
                    // Removing the holder first stops later ticks from redrawing it or reporting a
                    // timeout for a booking already passed.
                    holderPositions.remove(holder);
                    listener.onBookingRejected("driver rejected", booking.getBookingId(), "driver rejected", remainingPercent(ttl, progressTimer));

                }
            }
        });

    }


    /**
     * Wraps tickTimers as the runnable that each timer tick posts.
     */
    private void initTicker() {
        updateTask = this::tickTimers;

        scheduleTicker();
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so ticking cannot be restarted on this
     * adapter; a tick already posted to the handler may still run once.
     */
    public void stopTimer(){
        timer.cancel();
        timer.purge();
    }

    @Override
    public void onBindViewHolder(BroadcastViewHolder holder, int position) {
        // If timerItems is shorter than bookings, the holder keeps whatever booking and timer item
        // it held before, or none if it is new.
        BookingDetailResponse booking = bookings.get(position);

        if (position < timerItems.size())
            holder.bind(booking, timerItems.get(position));

        bindPickUpAddress(booking, holder);
        bindDropAddress(booking, holder);
        bindMotivators(booking, holder.motivatorLine1a, holder.motivatorLine1b, holder.motivatorLine2, holder.motivatorLine3, holder.motivatorLine0, holder.rideLaterText, holder.rideLaterIcon,holder.rideLaterLayout);
        // Runs last because it records the holder in holderPositions, which makes the next tick
        // redraw it.
        bindBookingActions(position, booking, holder.progressTimer, holder.passLayout, holder.btnAccept , holder, holder.progressTimerAcceptBtn);
    }

    @Override
    public BroadcastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a RelativeLayout, since the holder casts itemView to one.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.citytaxi_broadcast_item_updated, parent, false);
        return new BroadcastViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public long getItemId(int position) {
        // The 32-bit hash widened to long serves as the stable id, so ids stay stable only while a
        // booking's hashCode does not change, and equal hashes give equal ids.
        return bookings.get(position).hashCode();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Cancels the timer for good and drops the tick runnable.
     */
    public void release(){
        stopTimer();
        updateTask = null;
    }

    /**
     * The swap happens under the same lock as tickTimers, so a tick never walks a half-replaced
     * list. Holders keep the item objects they were bound with until they are bound again.
     */
    public void updateItems(ArrayList<CityTaxiBroadcastTimerItem> timerItems) {
        synchronized (lock) {
            this.timerItems = timerItems;
        }
    }

    /**
     * First run after 1000 ms, then every 125 ms with fixed delay. The task runs on the Timer's
     * background thread and only posts, so all view updates happen on the handler's thread.
     */
    private void scheduleTicker() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(updateTask);
            }
        }, 1000, tickInterval);
    }


    /**
     * progress in both callbacks is the remaining percent, 0 to 100, from remainingPercent.
     */
    public interface BookingActionListener {
        void onBookingAccepted(BookingDetailResponse booking, int progress, int position);

        void onBookingRejected(String cancelledBy, String bookingId, String reason, int progress);
    }

    /**
     * An inner class so that updateTtlTimer can reach holderPositions and listener. booking and
     * timerItem are set only by bind; the timer item is the same object that tickTimers
     * decrements, which is how ticks reach the bars.
     */
    public class BroadcastViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;

        CardView bookingCard;
        TextView motivatorLine0, motivatorLine1a, motivatorLine1b, motivatorLine2, motivatorLine3;
        LinearLayout addressBackground, pickUpAddressLayout;
        TextView pickUpAddress;
        TextView pickUpAddressLabel;
        TextView dropAddress;
        TextView dropAddressLabel;
        LinearLayout dropAddressLayout;
        ProgressBar progressTimer;
        TextView passLayout, rideLaterText;
        ImageView rideLaterIcon;
        LinearLayout rideLaterLayout;
        ProgressBar progressTimerAcceptBtn;

        TextView btnAccept;

        private CityTaxiBroadcastTimerItem timerItem;
        private BookingDetailResponse booking;

        private ConstraintLayout pickUpAddedInfo;
        private TextView pickUpAddedTimeText;
        private TextView pickUpDistanceText;
        private ImageView pickUpTimeIcon;
        private ImageView pickUpTimeSeparator;
        private ImageView pickUpDistIcon;

        /**
         * Looks up every child view once, so binding does not search the view tree again.
         */
        public BroadcastViewHolder(View itemView) {
            super(itemView);

            bookingCard      = itemView.findViewById(R.id.booking_card);
            motivatorLine0   = itemView.findViewById(R.id.motivator_line_0);
            motivatorLine1a  = itemView.findViewById(R.id.motivator_line_1_a);
            motivatorLine1b  = itemView.findViewById(R.id.motivator_line_1_b);
            motivatorLine2   = itemView.findViewById(R.id.motivator_line_2);                         // MOTIVATOR_4
            motivatorLine3   = itemView.findViewById(R.id.motivator_line_3);                         // Motivator 5,6,7

            addressBackground= itemView.findViewById(R.id.address_background_layout);
            pickUpAddressLayout= itemView.findViewById(R.id.pickup_address_layout);
            pickUpAddress    = itemView.findViewById(R.id.pickup_address);
            pickUpAddressLabel = itemView.findViewById(R.id.pickup_address_label);
            dropAddressLayout= itemView.findViewById(R.id.drop_address_layout);
            dropAddress      = itemView.findViewById(R.id.drop_address);
            dropAddressLabel = itemView.findViewById(R.id.drop_address_label);
            progressTimer    = itemView.findViewById(R.id.progress_timer);
            passLayout       = itemView.findViewById(R.id.pass_layout);
            rideLaterText    = itemView.findViewById(R.id.ride_later_text);
            rideLaterIcon    = itemView.findViewById(R.id.ride_later_icon);
            rideLaterLayout  = itemView.findViewById(R.id.ride_later_background_layout);
            root             = (RelativeLayout)itemView;

            progressTimerAcceptBtn = itemView.findViewById(R.id.progress_timer_accept_btn);
            btnAccept = itemView.findViewById(R.id.btn_accept);

            // Pick Up Added Info Layout
            pickUpAddedInfo = itemView.findViewById(R.id.pickup_added_info_lyt);
            pickUpAddedTimeText = itemView.findViewById(R.id.pickup_added_time_text);
            pickUpDistanceText = itemView.findViewById(R.id.pick_up_distance_text);
            pickUpTimeIcon = itemView.findViewById(R.id.pickup_time_icon);
            pickUpTimeSeparator = itemView.findViewById(R.id.pickup_time_extra_seperator);
            pickUpDistIcon = itemView.findViewById(R.id.pickup_dist_extra_icon);
        }

        /**
         * freezeTimeToLive is in seconds. While freezeTtl lies in (0, total], the bar shows
         * elapsed time in steps of 10000: total 3000 and freezeTtl 1500 give 10000*1500/3000 =
         * 5000, half full. The product 10000*total fits in an int only while total stays below
         * about 214,748 ms.
         */
        private void updateFreezeTimer() {
            int freezeTimerInMS = booking.getFreezeTimeToLive()*1000;
            if(freezeTimerInMS > 0 && timerItem.freezeTtl > 0 && timerItem.freezeTtl <= freezeTimerInMS){
                Logger2.logInfo("FreezeTimer", "Freeze timer running");
                int progress = (10000 * (freezeTimerInMS - timerItem.freezeTtl)) / freezeTimerInMS;
                progressTimerAcceptBtn.setProgress(progress);
            }
            else{
                Logger2.logInfo("FreezeTimer", "Freeze timer exhausted");
                btnAccept.setClickable(true);
                btnAccept.setEnabled(true);
                progressTimerAcceptBtn.setProgress(progressTimerAcceptBtn.getMax());
                timerItem.isFreezeTimerExhausted = true;
            }
        }

        /**
         * Routes the tick to the freeze bar until the freeze phase is exhausted and to the main
         * bar after that.
         */
        private void updateTimer(BroadcastViewHolder holder) {

            Logger2.logInfo("FreezeTimer", "updateTimer: "+timerItem.ttl+" :: "+timerItem.freezeTtl);

            if(timerItem.isFreezeTimerExhausted){
                updateTtlTimer(holder);
            }
            else updateFreezeTimer();
        }

        /**
         * With millis 20000 and ttl 5000, progress is 10000*15000/20000 = 7500. A ttl of exactly
         * 0, or one larger than millis, changes nothing; from a multiple of 125, the tick after 0
         * brings ttl to -125 and triggers the timeout.
         */
        private void updateTtlTimer(BroadcastViewHolder holder){
            int millis = booking.getTimeToLive() * 1000;               // timeToLive is in sec, thus multiplying with 1000.
            millis = (millis == 0) ? 20 * 1000 : millis;          // 20 seconds by default

            if(timerItem.ttl > 0 && timerItem.ttl <= millis){
                int progress = 10000 * (millis - timerItem.ttl)/millis;

                progressTimer.setProgress(progress);

            } else if(timerItem.ttl < 0){
                // Removed before notifying, so the timeout is reported once; the percent comes
                // from the bar's last drawn value.
                holderPositions.remove(holder);
                listener.onBookingRejected("timeout", booking.getBookingId(),
                        "timeout",
                        remainingPercent(millis, holder.progressTimer));
            }
        }

        /**
         * Only stores references and changes no views; the next tick draws the bars from the new
         * item.
         */
        public void bind(BookingDetailResponse booking, CityTaxiBroadcastTimerItem timerItem) {
            this.booking = booking;
            this.timerItem = timerItem;
        }
    }
}
