/*
 * Backs a list of cancellation reasons where each row shows the reason text and a radio image that
 * reflects its isSelected flag. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.lorvinor.sharedriver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.vos.common.CancellationReason;

import java.util.ArrayList;

/**
 * Adapter to show cancellation reasons along with their selection state.
 */
public class CancellationReasonAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller can change selection flags and then call
     * notifyDataSetChanged to redraw.
     */
    private ArrayList<CancellationReason> cancellationReasons;

    public CancellationReasonAdapter(Context context, ArrayList<CancellationReason> cancellationReasons){
      this.cancellationReasons = cancellationReasons;
      this.inflater =  (LayoutInflater) context.getSystemService
                ( Context.LAYOUT_INFLATER_SERVICE );
    }

    /**
     * View holder class to render each row
     */
    public class ViewHolder {
        TextView txtReason;
        ImageView imgRadio;
    }

    @Override
    public int getCount() {
        return cancellationReasons.size();
    }

    @Override
    public Object getItem(int position) {
        return cancellationReasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The layout is inflated and its child views are looked up only for a new row; recycled
        // rows take the cached holder from the tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.sd_item_cancellation_reason,parent,false);
            holder = new ViewHolder();
            holder.txtReason = (TextView) convertView.findViewById(R.id.item_cancellation_reason);
            holder.imgRadio = (ImageView) convertView.findViewById(R.id.item_cancellation_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtReason.setText(cancellationReasons.get(position).getReason());
        // Both branches set an image, so a recycled row never keeps the previous row's radio
        // state.
        if(cancellationReasons.get(position).isSelected()){
            holder.imgRadio.setImageResource(R.drawable.sd_radio_selected);
        } else {
            holder.imgRadio.setImageResource(R.drawable.sd_radio_unselected);
        }

        return  convertView;
    }
}
