/*
 * Shows trip detail name/value pairs, one row per entry in the list given to the constructor. Row
 * views are reused through a ViewHolder kept in each view's tag.
 */
package com.lorvinor.sharedriver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.vos.response.TripSummaryResponse;

import java.util.ArrayList;

public class TripSummaryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<TripSummaryResponse.TripDetails> trip_details;

    /**
     * Stores the caller's list reference rather than a copy, so changes the caller makes to that
     * list change what getCount and getView return.
     */
    public TripSummaryAdapter (Context context, ArrayList<TripSummaryResponse.TripDetails> details){
        trip_details = details;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return trip_details.size();
    }

    @Override
    public Object getItem(int position) {
        return trip_details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // For a fresh view, looks up the two TextViews once and caches them in the tag. Recycled
        // views read that cached holder, so every convertView reaching the else branch must have
        // been inflated here.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.sd_item_trip_earning,parent,false);

            viewHolder = new ViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.txtValue = (TextView) convertView.findViewById(R.id.item_value);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtName.setText(trip_details.get(position).getName());
        viewHolder.txtValue.setText(trip_details.get(position).getValue());

        return convertView;
    }

    /**
     * Keeps a row's name and value views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView txtName;
        TextView txtValue;
    }
}
