/*
 * Lists the seat-count choices for a booking (one or two passengers) and tracks which one is
 * selected. getView draws each row with a plural label, an icon and a check mark, and ticks the
 * row that matches the seat count saved on the booking. Tapping a row moves the tick and updates
 * seatCount. When onClick runs, it writes seatCount back into the booking, asks MainActivity's
 * bookingController to update the seat count, and then forwards the click to the OK listener given
 * to the constructor. The activity and list are held through WeakReference, so the adapter does
 * not keep them reachable.
 */
package com.lorvinor.sharedriver.adapters;

import com.lorvinor.sharedriver.R;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.callback.ActionCallback;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.lang.ref.WeakReference;

public class SeatCountAdapter extends BaseAdapter implements ActionCallback,AdapterView.OnItemClickListener,View.OnClickListener{

    private LayoutInflater inflater;
    /**
     * Selected seat count, 1-based. It starts at 1 and is overwritten both by row taps and by
     * getView whenever the row matching the booking's saved count is drawn.
     */
    private int seatCount;
    private SDBookingData booking;
    private WeakReference<MainActivity> mainActivityWeakReference;
    private WeakReference<ListView> listView;
    private View.OnClickListener onOKClickListener;

    /**
     * Number of rows; row positions 0..MAX_SEAT-1 map to seat counts 1..MAX_SEAT.
     */
    private static final int MAX_SEAT = 2;

    public SeatCountAdapter(MainActivity activity, ListView listView, SDBookingData booking, View.OnClickListener onOKClickListener) {
        // The adapter registers itself as the list's item click listener so that row taps reach
        // onItemClick.
        listView.setOnItemClickListener(this);
        mainActivityWeakReference = new WeakReference<>(activity);
        this.listView = new WeakReference<>(listView);
        this.booking = booking;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onOKClickListener = onOKClickListener;
        seatCount = 1;
    }

    @Override
    public int getCount() {
        return MAX_SEAT;
    }

    @Override
    public Object getItem(int i) {
        // The item is just its position; the seat count it stands for is position + 1.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getSeatCount() {
        return seatCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.sd_passengers,parent,false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.passengerCount);
        Resources resources = SDApplication.getContext().getResources();
        // The quantity passed is position + 1, so position 0 shows the singular form for 1 and
        // position 1 the plural form for 2.
        textView.setText(resources.getQuantityString(R.plurals.numberOfPassengers,position+1,position+1));
        ImageView imageView = (ImageView) convertView.findViewById(R.id.passengerIcon);
        imageView.setImageResource(getPassengerIcon(position+1));
        ImageView checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
        // Whenever the row matching the booking's saved count is drawn, seatCount is reset to that
        // value, even if a different row was tapped before. For example, if the saved count is 2
        // and row 0 was tapped, redrawing row 1 sets seatCount back to 2.
        if((position+1) == booking.getBookingResponse().getSeat_count()) {
            checkBox.setImageResource(R.drawable.sd_check);
            seatCount = position + 1;
        } else {
            checkBox.setImageResource(R.drawable.sd_check_empty);
        }
        return convertView;
    }

    @Override
    public void action(String... params) {
        String serverKrn = params[0];
        // Acts only when the key in params[0] matches this booking's key, ignoring case.
        if(serverKrn.equalsIgnoreCase(booking.getBookingResponse().getKrn())) {
            ListView listView = this.listView.get();
            if(listView != null) {
                listView.getVisibility();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Moves the tick to the tapped row; i is 0-based, so tapping i = 1 selects two seats.
            changeCheckBoxVisibility((ImageView) view.findViewById(R.id.checkbox));
            seatCount = i + 1;
    }

    /**
     * Clears the tick on the first MAX_SEAT children of the list and then ticks the given view.
     * Nothing changes if the list has already been collected.
     */
    private void changeCheckBoxVisibility(ImageView view) {
        ListView listView = this.listView.get();
        if(listView != null) {
            for (int j = 0; j < MAX_SEAT; j++) {
                ((ImageView) listView.getChildAt(j).findViewById(R.id.checkbox)).setImageResource(R.drawable.sd_check_empty);
            }
            view.setImageResource(R.drawable.sd_check);
        }
    }

    /**
     * Maps a seat count to its icon: 1 gets the single-passenger icon, and 2 or any other value
     * gets the group icon.
     */
    private int getPassengerIcon(int position) {
        switch (position) {
            case 1:
                return R.drawable.sd_ic_passenger;
            case 2:
                return R.drawable.sd_ic_people;
            default:
                return R.drawable.sd_ic_people;
        }
    }

    @Override
    public void onClick(View view) {
        // The booking is updated before the controller call, so it already holds the new count
        // when updateSeatCount(this) runs. The caller's OK listener runs last.
        booking.getBookingResponse().setSeat_count(getSeatCount());
        MainActivity activity = mainActivityWeakReference.get();
        // The controller update is skipped if the activity has been collected, but the OK listener
        // still runs.
        if(activity!=null) {
            activity.bookingController.updateSeatCount(this);
        }
        onOKClickListener.onClick(view);
    }
}
