/*
 * Lists the active bookings from BookingManager with the passenger's name, phone number and seat
 * count, plus a cancel button on rows that may still be cancelled. Every cancel button shares one
 * click listener and carries its booking's krn in its tag, so the listener reads the tag to tell
 * which booking was chosen.
 */
package com.lorvinor.sharedriver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PassengerPhoneNumberAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<SDBookingData> bookings;
    private View.OnClickListener onClickListener;
    /**
     * Held weakly so the adapter does not keep the list view alive.
     */
    private WeakReference<ListView> listView;

    public PassengerPhoneNumberAdapter(Context context, ListView listView, View.OnClickListener listener) {
        this.onClickListener = listener;
        this.listView = new WeakReference<>(listView);
        // Fetched once; later changes appear only if the same list object is changed and
        // notifyDataSetChanged is called.
        bookings = BookingManager.getInstance().getActiveBookings();
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return bookings.size();
    }

    @Override
    public Object getItem(int position) {
        return bookings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            // New rows are inflated; recycled rows are reused, and their child views are looked up
            // again on each call.
            convertView = inflater.inflate(R.layout.sd_phone_number_item, parent, false);
        }

        SDBookingData sdBookingData = bookings.get(position);
        TextView passengerName = (TextView) convertView.findViewById(R.id.passengerName);
        passengerName.setText(sdBookingData.getBookingResponse().getCustomer_info().name);

        TextView passengerNum = (TextView) convertView.findViewById(R.id.passengerPhone);
        passengerNum.setText(sdBookingData.getBookingResponse().getCustomer_info().phone_no);

        TextView seatCount = ((TextView) convertView.findViewById(R.id.seat));
        int seats = sdBookingData.getBookingResponse().getSeat_count();
        // Pluralises by appending "s" when seats > 1: 1 gives "1" plus the seat label, 3 gives "3"
        // plus the label and "s".
        seatCount.setText(seats + SDApplication.getContext().getString(R.string.sd_seat) + (seats > 1 ? "s" : ""));

        TextView cancel_button = ((TextView) convertView.findViewById(R.id.btn_cancel_booking));
        String bookingStatus = sdBookingData.getBookingResponse().getStatus();
        // Cancel is offered only when the hotspot flow is off and the status is not "payment"
        // (ignoring case). INVISIBLE keeps the button's space in the row.
        if (!SDApplication.isHotspotFlowEnabled() && !"payment".equalsIgnoreCase(bookingStatus)) {
            cancel_button.setVisibility(View.VISIBLE);
            // The tag carries the booking's krn so the shared listener knows which booking to
            // cancel.
            cancel_button.setTag(sdBookingData.getBookingResponse().getKrn());
            cancel_button.setOnClickListener(onClickListener);
        } else {
            cancel_button.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
