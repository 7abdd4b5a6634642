/*
 * ArrayAdapter over booking data that shows each customer's name. It sorts the caller's list at
 * construction and listens on the default EventBus from construction until the dialog it serves is
 * dismissed. A cancelled-booking event can append that booking to the list and refresh the dialog.
 */
package com.lorvinor.sharedriver.adapters;

import com.lorvinor.sharedriver.R;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvinor.sharedriver.activities.BaseActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.events.CancelledBookingEvent;
import com.lorvinor.sharedriver.dialog.BookingEvents;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerListAdapter extends ArrayAdapter<SDBookingData> implements DialogInterface.OnDismissListener {

    List<SDBookingData> customers;

    Context context;
    int res;

    private LayoutInflater inflater;

    public CustomerListAdapter(Context context, int textRes, List<SDBookingData> customers) {
        super(context, textRes, customers);
        this.customers = customers;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Sorts the caller's list in place by a case-insensitive string compare of sent_at, so for
        // example "10:05" comes before "10:30".
        Collections.sort(this.customers, new Comparator<SDBookingData>() {
            @Override
            public int compare(SDBookingData sdBookingData, SDBookingData sdBookingData2) {
                return sdBookingData.getSent_at().compareToIgnoreCase(sdBookingData2.getSent_at());
            }
        });
        res = textRes;
        // Registration happens here but unregistering happens only in onDismiss, so the adapter
        // must be set as the dialog's dismiss listener.
        EventBus.getDefault().register(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // res is the row layout from the constructor and must contain the customer_name
            // TextView.
            convertView = inflater.inflate(res, parent, false);
        }
        TextView tv = ((TextView) convertView.findViewById(R.id.customer_name));
        tv.setText(customers.get(position).getBookingResponse().getCustomer_info().name);
        return convertView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The isRegistered check makes a repeated dismiss harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelledBooking(CancelledBookingEvent e) {

        // context must be a BaseActivity for these casts. The booking is added only when
        // handleEvent accepts BOOKING_CANCEL_DONE, and it is appended at the end without
        // re-sorting.
        if (BookingSubscriptions.handleEvent((BaseActivity) context, BookingEvents.BookingEventType.BOOKING_CANCEL_DONE)) {
            // Adds to the same list given to super, so the ArrayAdapter sees the new item on
            // notifyDataSetChanged.
            customers.add(BookingManager.getInstance().getBooking(e.getBookingId()));
            notifyDataSetChanged();
            BookingSubscriptions.updateDialog((BaseActivity) context, this);
        }
    }
}
