/*
 * Supplies a list view with one row per cancellation reason, showing each reason's English message
 * and a radio-style icon. The icon follows each item's isSelected, so a selection change on a list
 * item shows once that row is redrawn.
 */
package app.booking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.CancelObject;

import java.util.ArrayList;

public class CancelReasonAdapter extends BaseAdapter {
    private ArrayList<CancelObject> cancelReasons;
    private LayoutInflater inflater;

    public CancelReasonAdapter(Context context, ArrayList<CancelObject> modelList) {
        this.cancelReasons = modelList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cancelReasons.size();
    }

    @Override
    public Object getItem(int position) {
        return cancelReasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row caches its reason text view in the view tag; recycled rows reuse that tag
        // instead of searching again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cancellation_reason, parent, false);
            TextView reason = convertView.findViewById(R.id.item_cancellation_reason);
            convertView.setTag(reason);
        }
        TextView reason = (TextView) convertView.getTag();
        reason.setText(cancelReasons.get(position).getEnglish().getMessage());
        // The icon is looked up on every call, whether the row is recycled or not.
        ImageView tickIcon = convertView.findViewById(R.id.item_cancellation_check);
        tickIcon.setImageResource(cancelReasons.get(position).isSelected() ?
                R.drawable.radio_pressed :
                R.drawable.radio_default);
        return convertView;
    }
}
