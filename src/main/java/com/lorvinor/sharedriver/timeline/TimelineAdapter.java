package com.lorvinor.sharedriver.timeline;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.vos.response.BookingPriority;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The stops of the share trip on the timeline, in priority order (a pickup or a drop of one
 * booking each), after a leading spacer and before two trailing ones so that the first and last
 * stops can sit at the centre. The current stop is the first one of the current booking; a tap on
 * a stop selects its booking.
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.StopHolder> {

    private static final int TYPE_SPACER_FIRST = 0;
    private static final int TYPE_SPACER = 1;
    private static final int TYPE_STOP = 2;

    private final MiveRoContract.Presenter presenter;
    private HashMap<String, SDBookingData> bookingsByKrn;
    private ArrayList<BookingPriority> stops;
    private SDBookingData currentBooking;
    private int selectedPosition = -1;

    public TimelineAdapter(MiveRoContract.Presenter presenter, HashMap<String, SDBookingData> bookingsByKrn,
                           ArrayList<BookingPriority> priorities) {
        this.presenter = presenter;
        this.bookingsByKrn = bookingsByKrn;
        this.stops = priorities;
    }

    public void setData(HashMap<String, SDBookingData> bookingsByKrn, ArrayList<BookingPriority> priorities,
                        SDBookingData currentBooking) {
        this.bookingsByKrn = bookingsByKrn;
        this.stops = priorities;
        this.currentBooking = currentBooking;
        if (selectedPosition >= stops.size()) {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    /** The stop at the centre of the timeline. */
    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** The booking of the stop at the centre, or the current booking when none is there. */
    public String getSelectedKrn() {
        if (selectedPosition >= 0 && selectedPosition < stops.size()) {
            return stops.get(selectedPosition).krn;
        }
        return currentBooking == null ? null : currentBooking.getKrn();
    }

    public int getTimelineItemCount() {
        return stops.size();
    }

    /** The first stop of the current booking (0 when there is none). */
    public int getCurrentIndex() {
        if (currentBooking != null) {
            for (int i = 0; i < stops.size(); i++) {
                if (currentBooking.getKrn().equalsIgnoreCase(stops.get(i).krn)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return stops.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SPACER_FIRST;
        }
        return position <= stops.size() ? TYPE_STOP : TYPE_SPACER;
    }

    @Override
    public StopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int width = (int) parent.getResources().getDimension(viewType == TYPE_SPACER_FIRST
                ? R.dimen.first_item_width : R.dimen.item_width);
        view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(parent.getResources().getColor(R.color.sdForegroundPrimary));
        return new StopHolder(view);
    }

    @Override
    public void onBindViewHolder(StopHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (getItemViewType(position) != TYPE_STOP) {
            view.setText("");
            view.setOnClickListener(null);
            return;
        }
        final int index = position - 1;
        final BookingPriority stop = stops.get(index);
        SDBookingData booking = bookingsByKrn.get(stop.krn);
        String name = booking != null && booking.getBookingResponse().getCustomer_info() != null
                ? booking.getBookingResponse().getCustomer_info().name : stop.krn;
        int kind = "drop".equalsIgnoreCase(stop.type) ? R.string.sd_drop : R.string.sd_pickup;
        view.setText(view.getResources().getString(kind) + "\n" + name);
        view.setTypeface(null, index == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectBookingByKrn(stop.krn);
            }
        });
    }

    static class StopHolder extends RecyclerView.ViewHolder {
        StopHolder(View itemView) {
            super(itemView);
        }
    }
}
