/*
 * Shows a list of broadcast booking offers, each with pickup and drop addresses, a category label,
 * motivator views and a countdown bar, and reports accept, pass and timeout to a
 * BookingActionListener. The constructor starts a java.util.Timer that posts a refresh Runnable to
 * a Handler once a second. Each tick lowers every timer item's ttl and asks each registered view
 * holder to redraw its progress. holderProgress is the set of holders the tick drives: bindActions
 * adds holders whose position has a timer item, while pass clicks, rebinding to another booking
 * and expiry remove them. The Timer runs until stopTimer is called.
 */
package app.booking.ui;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CityTaxiBroadcastTimerItem;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;

import app.booking.BroadcastBookingManager;
import app.dialog.DialogFragmentBase;
import motivator.MotivatorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class CityTaxiBroadcastAdapter extends RecyclerView.Adapter<CityTaxiBroadcastAdapter.BookingViewHolder> {
  public static final String TAG = Logger2.buildTag("CityTaxiBroadcastBookingFragment");

  private final int visibleMotivatorCount = 3;
  /**
   * Matched to bookings by position, so a booking past the end of this list gets no countdown;
   * replaced as a whole by updateTimerItems.
   */
  private List<CityTaxiBroadcastTimerItem> timerItems;
  private List<BookingDetailResponse> bookings;
  private BookingActionListener listener;
  /**
   * Keys are the holders the per-second tick updates; the values are adapter positions, which the
   * tick never reads.
   */
  HashMap<BookingViewHolder, Integer> holderProgress;
  private Timer timer;
  private Handler handler;
  private Runnable refreshRunnable;
  private Context context;
  DialogFragmentBase controller;
  /**
   * Guards the swap of timerItems against a tick that is part way through walking the list.
   */
  private Object lock;
  private String eventSource;


  public CityTaxiBroadcastAdapter(List<CityTaxiBroadcastTimerItem> timerItems, List<BookingDetailResponse> bookings,
                                  BookingActionListener listener, Context context,
                                  DialogFragmentBase controller, String eventSource) {
    this.context = context;
    this.timerItems = timerItems;
    this.bookings = bookings;
    this.listener = listener;
    this.holderProgress = new HashMap<>();
    this.controller = controller;
    this.lock = new Object();
    this.timer = new Timer();
    this.handler = new Handler();
    this.eventSource = eventSource;
    // The countdown starts at construction, and its first tick comes about one second later.
    startTimer();
  }

  /**
   * Maps one configured key to one field of the location; an unknown key gives an empty string,
   * which callers skip. A null key throws NullPointerException, as any switch on a null String
   * does.
   */
  private String addressPart(String key, OlaLocation location,
                             final BookingDetailResponse response) {
    switch (key) {
      case "address":
        return location.getAddress();
      case "locality":
        return location.getLocality();
      case "subLocality":
        return location.getSubLocality();
      case "address3":
        return location.getAddress3();
    }
    return "";
  }


  /**
   * Rebuilds the motivator row for a possibly recycled holder; if motivators or the show list is
   * missing, it returns without touching the layout.
   */
  private void bindMotivators(final BookingDetailResponse response, LinearLayout motivatorLayout) {
    if (response.getMotivators() == null ||
        response.getConfig() == null || response.getConfig().getShowMotivators() == null) {
      Logger2.logVerbose(TAG, "No motivators to show");
      return;
    }

    Map motivators = response.getMotivators();
    ArrayList<String> showMotivators = response.getConfig().getShowMotivators();

    Logger2.logVerbose(TAG, "motivators : " + motivators.toString());
    Logger2.logVerbose(TAG, "show motivators : " + showMotivators.toString());


    int i = 1;
    // With i starting at 1 and size capped at 4, only entries 1 to 3 are looked at; for example, a
    // list of 6 gives size 4 and indices 1, 2, 3, and entry 0 is never shown.
    int size = showMotivators.size() < 4 ? showMotivators.size() : 4;
    Logger2.logVerbose(TAG, "Size = " + size);
    motivatorLayout.removeAllViews();

    int count = 0;
    while (i < size) {

      String showMotivator = showMotivators.get(i);
      if (!TextUtils.isEmpty(showMotivator)) {
        // The map value is cast to CharSequence, so a value of any other type throws
        // ClassCastException here.
        if (motivators.containsKey(showMotivator) &&
            !TextUtils.isEmpty((CharSequence) motivators.get(showMotivator))) {

          Logger2.logVerbose(TAG, "motivator to show = " + showMotivator);
          View ride_element = MotivatorHelper.createSecondaryMotivatorView(context, showMotivator, response);

          // A null view is skipped and not counted, so it leaves no divider behind.
          if (ride_element == null) {
            Logger2.logVerbose(TAG, "view null");
          } else {
            View divider = MotivatorHelper.createDividerView(context);
            // Adding new updated views
            motivatorLayout.setVisibility(View.VISIBLE);
            int index = showMotivators.indexOf(showMotivator);
            Logger2.logVerbose(TAG, "index = " + index);

            // count starts at 0, so every added view except the first gets a divider before it: n
            // views give n - 1 dividers.
            if ((count > 0) && count < size) {
              Logger2.logVerbose(TAG, "divider added");
              motivatorLayout.addView(divider);
            }

            count++;
            Logger2.logVerbose(TAG, "item added");
            motivatorLayout.addView(ride_element);
          }

        }
      }
      i++;
    }
  }

  /**
   * When the car category is empty, the label's visibility and text are left as they were.
   */
  private void bindCategory(final BookingDetailResponse response, BookingViewHolder vh) {
    if (response.getService() != null && !TextUtils.isEmpty(response.getService().getCarCategory())) {
      vh.categoryText.setVisibility(View.VISIBLE);
      vh.categoryText.setText(response.getService().getCategoryDisplayName());
    }
  }


  /**
   * Picks the first non-empty source: display address, then configured parts joined with ", ",
   * then the raw address, then "NA". For example, showDropLoc ["locality", "subLocality"] with
   * locality "X" and an empty subLocality gives "X". getConfig() must not be null.
   */
  private void bindDropLocation(final BookingDetailResponse response, BookingViewHolder vh) {
    if (response.getConfig().isDropLocationEnabled() && response.getDropLoc() != null) {
      StringBuilder sb = new StringBuilder();
      if (!TextUtils.isEmpty(response.getDropLoc().getDisplayAddress())) {
        sb.append(response.getDropLoc().getDisplayAddress());
      }

      if (response.getConfig().getShowDropLoc() != null && TextUtils.isEmpty(sb.toString())) {
        ArrayList<String> showDropLocs = response.getConfig().getShowDropLoc();
        if (showDropLocs != null) {
          for (int i = 0; i < showDropLocs.size(); i++) {

            // addressPart is called again for the append, so it runs up to three times for each
            // key.
            String addrPart = addressPart(showDropLocs.get(i), response.getDropLoc(), response);
            if (!TextUtils.isEmpty(addrPart)) {
              if (TextUtils.isEmpty(sb.toString())) {
                sb.append(addressPart(showDropLocs.get(i), response.getDropLoc(), response));
              } else {
                sb.append(", ").append(addressPart(showDropLocs.get(i), response.getDropLoc(), response));
              }
            }
          }
        }
      }

      if (TextUtils.isEmpty(sb) && !TextUtils.isEmpty(response.getDropLoc().getAddress())) {
        sb.append(response.getDropLoc().getAddress());
      }
      if (TextUtils.isEmpty(sb.toString())) {
        sb.append("NA");
      }

      vh.dropLayout.setVisibility(View.VISIBLE);
      vh.dropAddress.setText(sb.toString());
    }
  }


  /**
   * Uses the same fallback order as the drop address, but falls back to the formatted pickup
   * address and then to "-".
   */
  private void bindPickupLocation(final BookingDetailResponse response, BookingViewHolder vh) {
    if (response.getConfig().isPickUpLocationEnabled() && response.getPickUpLoc() != null) {
      StringBuilder sb = new StringBuilder();
      String formattedAdddress = null;
      // A literal "null" string is treated the same as an empty address.
      if (!TextUtils.isEmpty(response.getPickUpLoc().getAddress()) &&
          !response.getPickUpLoc().getAddress().equalsIgnoreCase("null")) {
        formattedAdddress = CommonUtility.formatAddress(context, response.getPickUpLoc().getAddress());
        // The formatted address is written back into the response, so later binds of the same
        // response start from the formatted value, and the "address" key in addressPart returns
        // it.
        response.getPickUpLoc().setAddress(formattedAdddress);
      }

      if (!TextUtils.isEmpty(response.getPickUpLoc().getDisplayAddress())) {
        sb.append(response.getPickUpLoc().getDisplayAddress());
      }

      if (response.getConfig().getShowPickUpLoc() != null && TextUtils.isEmpty(sb.toString())) {
        ArrayList<String> showPickUpLocs = response.getConfig().getShowPickUpLoc();

        if (showPickUpLocs != null) {

          for (int i = 0; i < showPickUpLocs.size(); i++) {

            String addrPart = addressPart(showPickUpLocs.get(i), response.getPickUpLoc(), response);
            if (!TextUtils.isEmpty(addrPart)) {
              if (TextUtils.isEmpty(sb.toString())) {
                sb.append(addressPart(showPickUpLocs.get(i), response.getPickUpLoc(), response));
              } else {
                sb.append(", ").append(addressPart(showPickUpLocs.get(i), response.getPickUpLoc(), response));
              }
            }
          }
        }
      }

      if (TextUtils.isEmpty(sb.toString())) {
        if (!TextUtils.isEmpty(formattedAdddress)) {
          sb.append(formattedAdddress);
        }
      }

      if (TextUtils.isEmpty(sb.toString())) {
        sb.append("-");
      }

      vh.pickupLayout.setVisibility(View.VISIBLE);
      vh.pickupAddress.setText(sb.toString());
    }
  }


  private void bindActions(final int position, final BookingDetailResponse response,
                           ProgressBar progressTimer, RelativeLayout acceptLayout,
                           RelativeLayout passLayout, final BookingViewHolder holder) {
    // Without broadcast info, no click listeners are set and the holder is not registered for
    // ticks.
    if (response.getBroadcastBookingInfo() == null) {
      return;
    }

    int ttl = response.getTimeToLive();
    // A ttl of 0 means a default of 20 seconds, the same default the tick and updateTimer use.
    if (ttl == 0) {
      ttl = 20;
    }
    final int fttl = ttl;
    // Only a holder that is not already tracked is reset. The bar runs from 0 to 10000 and is
    // turned 180 degrees, and Accept stays disabled until updateTimer enables it.
    if (!holderProgress.containsKey(holder)) {
      progressTimer.setProgress(0);
      progressTimer.setMax(10000);
      progressTimer.setRotation(180);
      acceptLayout.setEnabled(false);
    }
    // Registration uses the same test as the bind call in onBindViewHolder, so a registered holder
    // always has a booking and a timer item.
    if (position < timerItems.size()) {
      holderProgress.put(holder, position);
    } else {
      holderProgress.remove(holder);
    }
    // Accept reports the remaining seconds but leaves the holder registered, so ticks keep
    // updating it.
    acceptLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommonUtility.logBookingDialogueInfo(eventSource, "yes", response);
        listener.onBookingAccepted(response, computeRemainingTtl(fttl, progressTimer), position);
      }
    });

    passLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This locks holderProgress itself, a different monitor from the lock the tick holds. The
        // holder is removed first so the tick cannot also report a timeout, then reject is
        // reported before cancel.
        synchronized (holderProgress) {
          CommonUtility.logBookingDialogueInfo(eventSource, "pass", response);
          holderProgress.remove(holder);
          listener.onBookingRejected("driver rejected",
              response.getBookingId(), "driver rejected", computeRemainingTtl(fttl, progressTimer));
          listener.onBookingCancelled(response.getBookingId());
        }
      }
    });
  }

  private void startTimer() {
    refreshRunnable = new Runnable() {
      @Override
      public void run() {
        // While either accept flag is set, the whole tick is skipped, so every countdown pauses.
        if (CityTaxiBroadcastBookingFragment.acceptInProgress || BroadcastBookingManager.acceptInProgress) {
          return;
        }
        synchronized (lock) {
          int i = 0;
          // Every item is lowered, including those with no bound holder; set writes the same
          // object back at its index.
          for (CityTaxiBroadcastTimerItem item : timerItems) {
            item.ttl--;
            timerItems.set(i, item);
            i++;
          }
          Set<BookingViewHolder> holders = holderProgress.keySet();
          // Removing through the iterator lets an expired holder leave the map during the walk
          // without ConcurrentModificationException.
          for (Iterator<BookingViewHolder> it = holders.iterator(); it.hasNext(); ) {
            BookingViewHolder holder = it.next();
            boolean updated = holder.updateTimer();
            // false means the item's ttl has reached 0. The holder is removed, so the timeout is
            // reported once, followed by cancel.
            if (!updated) {
              it.remove();
              final BookingDetailResponse response = holder.booking;
              int ttl = response.getTimeToLive();
              if (ttl == 0) {
                ttl = 20;
              }
              listener.onBookingRejected("timeout",
                  response.getBookingId(), "timeout", computeRemainingTtl(ttl, holder.timerProgress));
              listener.onBookingCancelled(response.getBookingId());
            }
          }
        }
      }
    };


    // TimerTask runs on the Timer's background thread; posting hands the work to the thread whose
    // Looper the Handler was made on, where the views are updated.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        handler.post(refreshRunnable);
      }
    }, 1000, 1000);
  }

  @Override
  public void onBindViewHolder(BookingViewHolder holder, int position) {
    BookingDetailResponse response = bookings.get(position);
    // Compared by reference: a holder recycled for a different response is unregistered, so
    // bindActions resets its bar and Accept.
    if (holder.booking != response) {
      holderProgress.remove(holder);
    }
    if (position < timerItems.size()) {
      holder.bind(response, timerItems.get(position));
    }


    bindPickupLocation(response, holder);
    bindDropLocation(response, holder);
    bindCategory(response, holder);
    bindMotivators(response, holder.motivatorLayout);
    bindActions(position, response, holder.timerProgress, holder.acceptLayout,
        holder.passLayout, holder);
  }

  @Override
  public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.citytaxi_broadcast_item, parent, false);
    return new BookingViewHolder(v);
  }

  /**
   * Holders keep the item objects they were bound to until they are bound again.
   */
  public void updateTimerItems(ArrayList<CityTaxiBroadcastTimerItem> newTimerItems) {
    synchronized (lock) {
      this.timerItems = newTimerItems;
    }
  }

  /**
   * A cancelled Timer cannot schedule again, so this adapter's countdown cannot restart. Runnables
   * already posted to the handler are not removed.
   */
  public void stopTimer() {
    timer.cancel();
    timer.purge();
  }

  /**
   * Progress is elapsed time in ten-thousandths of ttl, so remaining = ttl - progress * ttl /
   * 10000 in integer math; ttl 20 with progress 2500 gives 20 - 5 = 15. A ttl of 0 or a null bar
   * gives 0.
   */
  private int computeRemainingTtl(int ttl, ProgressBar progressBar) {
    if (ttl == 0 || progressBar == null) {
      return 0;
    }
    try {
      int progress = progressBar.getProgress();
      return ttl - progress * ttl / 10000;
    } catch (NumberFormatException e) {

    }
    return 0;

  }

  @Override
  public int getItemCount() {
    return bookings.size();
  }

  public interface BookingActionListener {
    /**
     * This adapter passes the remaining seconds from computeRemainingTtl as the second argument.
     */
    public void onBookingAccepted(BookingDetailResponse response, int elapsedTimeInSeconds, int position);

    public void onBookingRejected(String rejectTrigger, String bookingId,
                                  String rejectReason, int elapsedTime);

    public void onBookingCancelled(String bookingId);
  }


  public class BookingViewHolder extends RecyclerView.ViewHolder {
    CardView bookingCard;
    TextView categoryText;
    BookingDetailResponse booking;
    LinearLayout motivatorLayout;
    LinearLayout pickupLayout;
    LinearLayout dropLayout;
    TextView pickupAddress;
    TextView dropAddress;
    ProgressBar timerProgress;
    RelativeLayout acceptLayout;
    RelativeLayout passLayout;
    RelativeLayout itemRoot;
    CityTaxiBroadcastTimerItem timerItem;

    public BookingViewHolder(View v) {
      super(v);
      bookingCard = v.findViewById(R.id.booking_card_layout);
      categoryText = v.findViewById(R.id.category_text);
      motivatorLayout = v.findViewById(R.id.motivator_layout);
      pickupLayout = v.findViewById(R.id.pickup_detail_layout);
      pickupAddress = v.findViewById(R.id.pickup_address);
      dropLayout = v.findViewById(R.id.drop_detail_layout);
      dropAddress = v.findViewById(R.id.drop_address);
      timerProgress = v.findViewById(R.id.progress_timer);
      passLayout = v.findViewById(R.id.pass_layout);
      acceptLayout = v.findViewById(R.id.accept_layout);

      // The item layout's root must be a RelativeLayout, or this cast throws.
      this.itemRoot = (RelativeLayout) v;
    }

    /**
     * A ttl of 0 means 20 seconds with Accept enabled after 5. For example, with ttl 20 and 15
     * left, elapsed is 5, the bar is set to 2500 and Accept turns on. When the remaining time is
     * outside (0, ttl], the bar is left as it is.
     */
    private boolean updateTimer() {
      int ttl = booking.getTimeToLive();
      int enableTime = booking.getTimeToEnable();
      if (ttl == 0) {
        ttl = 20;
        enableTime = 5;
      }
      int remTimer = timerItem.ttl;

      if (remTimer > 0 && remTimer <= ttl) {
        int elapsedTime = ttl - remTimer;
        int progress = (elapsedTime * 10000) / ttl;

        timerProgress.setProgress(progress);
        if (!acceptLayout.isEnabled()) {
          if (ttl - timerItem.ttl >= enableTime) {
            acceptLayout.setEnabled(true);
          }
        }
      }
      return timerItem.ttl > 0;
    }

    /**
     * Only stores the references; the views change on the next tick or bind step.
     */
    public void bind(BookingDetailResponse bookingDetailResponse, CityTaxiBroadcastTimerItem timerItem) {
      this.booking = bookingDetailResponse;
      this.timerItem = timerItem;
    }
  }
}
