/*
 * Backs a ListView of hotspot bookings, showing one row per booking with the customer name, the
 * bill and image buttons for cancel and pay. The booking list is taken from BookingManager at
 * construction and again on every refresh, which sorts it by sent-at text and redraws the list.
 * getView reuses rows through a ViewHolder tag, binds each row's buttons to its booking id and
 * forwards taps to a HotspotCustomerPayCancelListener. action and the move animation's end both
 * refresh the list and tell the activity's booking controller that it changed; action does so only
 * once the manager holds no bookings.
 */
package com.lorvinor.sharedriver.adapters;

import com.lorvinor.sharedriver.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.callback.ActionCallback;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class HotspotCustomerListAdapter extends BaseAdapter implements ActionCallback, Animation.AnimationListener {

    /**
     * Replaced by BookingManager.getHotspotBookings on each refresh, and sorted in place there, so
     * positions shift after every refresh.
     */
    private ArrayList<SDBookingData> bookingDataList;
    private LayoutInflater inflater;
    /**
     * Loaded from R.anim.sd_move with this adapter as its listener, so the animation's end
     * triggers onAnimationEnd.
     */
    private Animation moveAnimation;
    HotspotCustomerPayCancelListener mHotspotCustomerPayCancelListener;


    /**
     * Keyed by booking id; getView drops a recycled row's old id from it, and cleanUp empties it.
     */
    HashMap<String,View> mapOfBookingIdsWithView;
    /**
     * Filled by getView with the position each booking id was last drawn at.
     */
    HashMap<String,Integer> mapOfBookingIdsWithPosition;
    ListView listView;
    private MainActivity mainActivity;

    /**
     * Each state carries the drawable resource for the cancel button; unlike payment, cancel also
     * has a DISABLED state.
     */
    public static enum CustomerCancelState {
        CHECKED(R.drawable.sd_btn_hotspot_cancel_checked),
        UNCHECKED(R.drawable.sd_btn_hotspot_cancel_unchecked),
        DISABLED(R.drawable.sd_btn_hotspot_cancel_disabled);
        public int resId;

        CustomerCancelState(int resId) {
            this.resId = resId;
        }
    }

    public static enum CustomerPaymentState {
        CHECKED(R.drawable.sd_btn_hotspot_ok_checked),
        UNCHECKED(R.drawable.sd_btn_hotspot_ok_unchecked);
        public int resId;

        CustomerPaymentState(int resId) {
            this.resId = resId;
        }
    }

    ArrayList<String> cancelledBookings;

    /**
     * Both callbacks receive the krn of the tapped row's booking, and getView wires them only
     * while that button's state is UNCHECKED.
     */
    public interface HotspotCustomerPayCancelListener {
        public void onCancelClick(String bookingId);

        public void onPayClick(String bookingId);
    }

    /**
     * ctx serves as the inflater context and as the activity whose bookingController is told of
     * list changes.
     */
    public HotspotCustomerListAdapter(MainActivity ctx, HotspotCustomerPayCancelListener payCancelListener,ListView listView) {
        inflater = LayoutInflater.from(ctx);
        Logger.trace("creating new instance of hotspotlistadapter");
        mHotspotCustomerPayCancelListener = payCancelListener;
        bookingDataList = BookingManager.getInstance().getHotspotBookings();
        moveAnimation = AnimationUtils.loadAnimation(SDApplication.getContext(), R.anim.sd_move);
        mapOfBookingIdsWithView = new HashMap<String,View>();
        mapOfBookingIdsWithPosition = new HashMap<String,Integer>();
        this.listView = listView;
        moveAnimation.setAnimationListener(this);
        mainActivity = ctx;
    }

    public void refresh() {
        Logger.trace("refreshing list view");
        bookingDataList = BookingManager.getInstance().getHotspotBookings();
        // Orders by sent_at text, ignoring case, so the order is lexical: "12:05" sorts before
        // "9:30" because '1' comes before '9'.
        Collections.sort(bookingDataList, new Comparator<SDBookingData>() {
            @Override
            public int compare(SDBookingData sdBookingData, SDBookingData sdBookingData2) {
                return sdBookingData.getSent_at().compareToIgnoreCase(sdBookingData2.getSent_at());
            }
        });
        this.notifyDataSetChanged();
    }
    /**
     * Overridden only to log before the base class tells observers to redraw.
     */
    public void notifyDataSetChanged(){
        Logger.trace("calling notify data set changed directly");
        super.notifyDataSetChanged();
    }

    public View getViewByPosition(int pos, ListView listView) {
        // Converts an adapter position to a child index of the visible rows: if the first visible
        // position is 5 and there is 1 header, the first item is 4, and 3 children make the last
        // 6; pos 5 gives child 1, and pos 7 gives null.
        final int firstListItemPosition = listView.getFirstVisiblePosition()-listView.getHeaderViewsCount();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return null;
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Each id leads to one startAnimation call, so three ids cause three refreshes; a null array
     * does nothing.
     */
    public void action(String... bookingId) {
        Logger.trace("action: on listview booking");

        if(bookingId==null)
            return;
        for(int i=0; i<bookingId.length; i++){
            startAnimation(bookingId[i]);
        }
    }

    public void startAnimation(String key) {

        Logger.trace("startAnimation(): on listview booking="+key);

        // Refreshes before the count check so the rows match the manager's current bookings; the
        // key itself is only logged.
        refresh();

        // Once the manager holds no bookings, the controller is told the list was updated.
        if(BookingManager.getInstance().getBookingCount()==0){
            mainActivity.bookingController.onListUpdated();
        }
    }

    @Override
    public int getCount() {
        return bookingDataList.size();
    }

    /**
     * Linear scan comparing krn values without regard to case, returning the first match or -1.
     */
    public int getIndexOfBookingId(String bookingId){
        for(int i=0;i < bookingDataList.size();i++){
            if(bookingDataList.get(i).getBookingResponse().getKrn().equalsIgnoreCase(bookingId)){
                return i;
            }
        }
        return -1;
    }


    @Override
    public Object getItem(int i) {
        return bookingDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position serves as the id, so an id does not follow its booking across a re-sort.
        return i;
    }


    /**
     * Stored on each row view with setTag; bookingId and bookingIndex record which booking the row
     * last showed.
     */
    public class ViewHolder {
        TextView customerName;
        TextView amount;
        ImageView cancelButtonView;
        ImageView paymentCheckedButtonView;
        View rowView;
        String bookingId;
        int bookingIndex;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.trace("animation started...");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Unlike startAnimation, this tells the controller after every refresh, whatever the
        // booking count.
        Logger.trace("animation finished...");
        refresh();
        mainActivity.bookingController.onListUpdated();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Empties both booking-id maps; getView fills the position map again on the next bind.
     */
    public void cleanUp(){
        if(mapOfBookingIdsWithView!=null)
            mapOfBookingIdsWithView.clear();
        if(mapOfBookingIdsWithPosition!=null)
            mapOfBookingIdsWithPosition.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View targetView = convertView;
        SDBookingData tempDataObject = null;
        if (bookingDataList != null)
            tempDataObject = bookingDataList.get(position);


        final ViewHolder holder;

        if (convertView == null) {
            // Inflated against the parent for layout params but not attached, since the ListView
            // adds the row itself.
            targetView = inflater.inflate(R.layout.sd_hotspot_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.cancelButtonView = ((ImageView) targetView.findViewById(R.id.hotspot_item_img_cancel));

            holder.paymentCheckedButtonView = ((ImageView) targetView.findViewById(R.id.hotspot_item_img_payment));
            holder.customerName = ((TextView)targetView.findViewById(R.id.hotspot_item_name));
            holder.amount = ((TextView)targetView.findViewById(R.id.hotspot_item_bill));
            holder.rowView = targetView;
            targetView.setTag(holder);

        } else {
            holder = (ViewHolder) targetView.getTag();
        }

        final String bkId;
        // Clears any animation left on a recycled row.
        targetView.setAnimation(null);
        // Reset because a recycled row may keep the clickable state of the booking it showed
        // before.
        holder.cancelButtonView.setClickable(true);
        holder.paymentCheckedButtonView.setClickable(true);
        bkId =  tempDataObject.getBookingResponse().getKrn();
        final String customerName, bill;
        // Bill is the currency symbol joined with cash_payable, e.g. "$" and 120 give "$120"; a
        // null name or bill leaves the recycled row's old text.
        if (tempDataObject != null) {
            customerName = tempDataObject.getBookingResponse().getCustomer_info().name;
            bill = AppUtils.getCurrencySymbol(tempDataObject) + tempDataObject.getBookingResponse().invoice.cash_payable;
        } else {
            customerName = null;
            bill = null;
        }
        if (customerName != null)
            holder.customerName.setText(customerName);

        if (bill != null)
            holder.amount.setText(bill);

        final ImageView cancelButtonView = holder.cancelButtonView;
        // Reset first because the row may be recycled; only the UNCHECKED state gets a listener,
        // and any other state removes it and shows the button selected, so tapping it again does
        // nothing.
        cancelButtonView.setSelected(false);
        if (tempDataObject.cancelState == SDBookingData.ListViewButtonState.UNCHECKED) {
            cancelButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mHotspotCustomerPayCancelListener != null)
                        mHotspotCustomerPayCancelListener.onCancelClick(bkId);
                }
            });

        } else {
            cancelButtonView.setOnClickListener(null);
            cancelButtonView.setSelected(true);
        }

        final ImageView paymentCheckedButtonView = holder.paymentCheckedButtonView;
        paymentCheckedButtonView.setSelected(false);
        if (tempDataObject.paymentState == SDBookingData.ListViewButtonState.UNCHECKED) {
            paymentCheckedButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mHotspotCustomerPayCancelListener != null)
                        mHotspotCustomerPayCancelListener.onPayClick(bkId);
                }
            });
        } else {
            paymentCheckedButtonView.setOnClickListener(null);
            paymentCheckedButtonView.setSelected(true);
        }
        // Drops the entry for the booking this recycled row showed before the holder takes the new
        // id.
        if(mapOfBookingIdsWithView.get(holder.bookingId)!=null){
            mapOfBookingIdsWithView.remove(holder.bookingId);
        }
        holder.bookingId = bkId;
        holder.bookingIndex = position;
        // Overwritten on every bind, so it holds the latest position at which each id was drawn.
        mapOfBookingIdsWithPosition.put(bkId,position);
        targetView.setTag(holder);

        return targetView;
    }
}
