/*
 * Shows a horizontal row of timeline cells built from a list of TimelineObject. The first and last
 * positions get their own half-width layouts, and every position between them gets a full-width
 * cell with a title, an icon and connectors. getItemViewType picks the type from the position,
 * onCreateViewHolder inflates and sizes the matching layout, and onBindViewHolder casts the holder
 * back to that type before binding. Each holder reads BookingPreferences and DriverStateMachine
 * when it binds, so the connectors reflect the waypoint count and state at bind time, not at
 * adapter creation. Only middle cells report clicks, through the listener passed in.
 */
package com.lorvinor.oladriver.adapter;

import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;
import app.util.ItemClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.TimelineObject;

import java.util.ArrayList;

/**
 * Uses three holder types, and the casts in onBindViewHolder hold only because getItemViewType and
 * onBindViewHolder apply the same position rules.
 */
public class TimelineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's own list, so getItemCount and every position
     * check read that list's current size.
     */
    private ArrayList<TimelineObject> items = new ArrayList<>();
    /**
     * Width in pixels for a middle cell; each end cell gets half of it.
     */
    private int itemWidth;
    private ItemClickListener listener;
    /**
     * The first and last holders' constructors also write this field with their item view's
     * context.
     */
    private Context context;

    /**
     * items must not be null, since getItemCount and the position checks call size on it.
     */
    public TimelineListAdapter(Context context, ArrayList<TimelineObject> items, ItemClickListener listener, int width) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.itemWidth = width;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is tested first, so a one-item list binds its only item as the first cell,
        // which matches getItemViewType returning 1 there.
        if (position == 0 || position == items.size() -1) {
            if(position == 0) {
                TimelineFirstItemViewHolder firstItemViewHolder = (TimelineFirstItemViewHolder) holder;
                firstItemViewHolder.bindItem(items.get(position), position);
            } else if(position == items.size() -1) {
                TimelineLastItemViewHolder lastItemViewHolder = (TimelineLastItemViewHolder) holder;
                lastItemViewHolder.bindItem(items.get(position), position);
            }

        } else {
            TimelineViewHolder viewHolder = (TimelineViewHolder)holder;
            TimelineObject object = items.get(position);
            viewHolder.bindItem(object, position);
        }
    }

    /**
     * Left end of the timeline: a dot, a connector leading right and a name label.
     */
    public class TimelineFirstItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.leftDot)
        ImageView mLeftDot;

        @BindView(R.id.rightViewSolid)
        View mViewSolid;

        @BindView(R.id.leftViewDotted)
        ImageView mViewDotted;

        @BindView(R.id.dot_name)
        TextView mDotName;

        public TimelineFirstItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        //BIND THE VIEW
        private void bindItem(TimelineObject obj, int pos) {
            // Visibilities are reset on every bind because a recycled holder keeps whatever its
            // previous bind set.
            mLeftDot.setVisibility(View.VISIBLE);
            mViewDotted.setVisibility(View.GONE);
            mViewSolid.setVisibility(View.VISIBLE);
            mDotName.setVisibility(View.INVISIBLE);
            // In state 5 the label shows the customer name and the connector switches from solid
            // to dotted.
            if(DriverStateMachine.getInstance().getCurrentState() == 5){
                mDotName.setVisibility(View.VISIBLE);
                mViewSolid.setVisibility(View.GONE);
                mViewDotted.setVisibility(View.VISIBLE);
                mDotName.setText(obj.getCustomerName());
            }
            // With no booking details, or with one waypoint or fewer, every part of the end cell
            // is hidden, overriding the state-5 choices above. The label stays INVISIBLE, so it
            // still takes up space.
            if(BookingPreferences.getInstance().getBookingDetails()==null ||
                    BookingPreferences.getInstance().getBookingDetails().getWaypoints() == null
                            || BookingPreferences.getInstance().getBookingDetails().getWaypoints().getWaypoints() == null
                            || BookingPreferences.getInstance().getBookingDetails().getWaypoints().getWaypoints().size() <= 1){
                mLeftDot.setVisibility(View.GONE);
                mViewDotted.setVisibility(View.GONE);
                mViewSolid.setVisibility(View.GONE);
                mDotName.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Middle cell, whose look depends on whether it is the first middle position, the one just
     * before the last, or one in between.
     */
    public class TimelineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.titleLayout)
        LinearLayout mTitleLayout;

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.iconTitle)
        ImageView mIcon;

        @BindView(R.id.customer_name)
        TextView mCustomerName;

        @BindView(R.id.timeline_arrow)
        ImageView mTimelineArrow;

        @BindView(R.id.customer_name_replace)
        ImageView mOrangeCircle;

        @BindView(R.id.customer_name_replace2)
        ImageView mRedCircle;

        @BindView(R.id.leftViewSolid)
        View mLeftViewSolid;

        @BindView(R.id.rightViewSolid)
        View mRightViewSolid;

        @BindView(R.id.rightViewDotted)
        ImageView mRightViewDotted;

        @BindView(R.id.leftViewDotted)
        ImageView mLeftViewDotted;

        @BindView(R.id.linearCenter)
        LinearLayout mLinearCenter;

        private View view;
        private ItemClickListener listener;
        private Context context;

        /**
         * The whole item view is the click target, so a tap anywhere in the cell reaches onClick.
         */
        public TimelineViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            view = itemView;
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            context = itemView.getContext();
        }

        //BIND THE VIEW
        private void bindItem(TimelineObject obj, int pos) {
            // Text, colours and icon come straight from the TimelineObject, and the visibility
            // defaults below are restored on each bind because holders are recycled.
            mTxtTitle.setText(obj.getTitle());
            mTitleLayout.setBackgroundColor(obj.getTitleBackgroundColor());
            mIcon.setBackgroundResource(obj.getTitleIcon());
            mCustomerName.setText(obj.getCustomerName());
            mTxtTitle.setTextColor(obj.getTitleColor());
            mCustomerName.setVisibility(View.VISIBLE);
            mRedCircle.setVisibility(View.GONE);
            mOrangeCircle.setVisibility(View.GONE);
            mTimelineArrow.setVisibility(View.VISIBLE);
            // Connectors and circles vary only when the booking has more than one waypoint.
            // Otherwise the else branch hides all four connectors and leaves the name and arrow
            // shown.
            if(BookingPreferences.getInstance().getBookingDetails()!=null &&
                    BookingPreferences.getInstance().getBookingDetails().getWaypoints() != null
                    && BookingPreferences.getInstance().getBookingDetails().getWaypoints().getWaypoints() != null
                    && BookingPreferences.getInstance().getBookingDetails().getWaypoints().getWaypoints().size() > 1) {
                // pos 1 is checked before items.size() - 2, so with three items the single middle
                // cell takes this branch. The size check below then gives it a dotted left
                // connector and a solid right one instead of the red circle.
                if(pos == 1) {
                    mLeftViewSolid.setVisibility(View.VISIBLE);
                    mLeftViewDotted.setVisibility(View.GONE);
                    mRightViewSolid.setVisibility(View.GONE);
                    mRightViewDotted.setVisibility(View.VISIBLE);
                    // In state 5 the first middle cell's left connector turns dotted.
                    if(DriverStateMachine.getInstance().getCurrentState() == 5) {
                        mLeftViewSolid.setVisibility(View.GONE);
                        mLeftViewDotted.setVisibility(View.VISIBLE);
                    }
                    if(items.size() == 3) {
                        mRedCircle.setVisibility(View.GONE);
                        mOrangeCircle.setVisibility(View.GONE);
                        mLeftViewSolid.setVisibility(View.GONE);
                        mLeftViewDotted.setVisibility(View.VISIBLE);
                        mRightViewSolid.setVisibility(View.VISIBLE);
                        mRightViewDotted.setVisibility(View.GONE);
                    }
                } else if (pos == items.size() - 2) {
                    // The cell just before the last one hides its name and arrow and shows a red
                    // circle in their place; with five items this is position 3.
                    mCustomerName.setVisibility(View.GONE);
                    mRedCircle.setVisibility(View.VISIBLE);
                    mOrangeCircle.setVisibility(View.GONE);
                    mLeftViewSolid.setVisibility(View.GONE);
                    mLeftViewDotted.setVisibility(View.VISIBLE);
                    mRightViewSolid.setVisibility(View.VISIBLE);
                    mRightViewDotted.setVisibility(View.GONE);
                    mTimelineArrow.setVisibility(View.GONE);
                }else{
                    // Any other middle cell, such as position 2 of five, shows an orange circle
                    // with dotted connectors on both sides.
                    mCustomerName.setVisibility(View.GONE);
                    mOrangeCircle.setVisibility(View.VISIBLE);
                    mRedCircle.setVisibility(View.GONE);
                    mLeftViewSolid.setVisibility(View.GONE);
                    mLeftViewDotted.setVisibility(View.VISIBLE);
                    mRightViewSolid.setVisibility(View.GONE);
                    mRightViewDotted.setVisibility(View.VISIBLE);
                    mTimelineArrow.setVisibility(View.GONE);
                }
            } else {
                mLeftViewSolid.setVisibility(View.GONE);
                mLeftViewDotted.setVisibility(View.GONE);
                mRightViewSolid.setVisibility(View.GONE);
                mRightViewDotted.setVisibility(View.GONE);
            }
        }

        /**
         * Passes "center" as the tag. getAdapterPosition can return RecyclerView.NO_POSITION if
         * the item was removed before the click is handled.
         */
        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition(), "center");
        }
    }

    /**
     * Right end of the timeline: a dot with a solid connector leading into it.
     */
    public class TimelineLastItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rightDot)
        ImageView mRightDot;

        @BindView(R.id.rightViewSolid)
        View mViewSolid;

        public TimelineLastItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Writes the adapter's context field, since this holder has none of its own.
            context = itemView.getContext();
        }

        //BIND THE VIEW
        private void bindItem(TimelineObject obj, int pos) {
            // With fewer than two waypoints, the end dot and its connector are hidden. Otherwise
            // they are shown.
            mRightDot.setVisibility(View.VISIBLE);
            mViewSolid.setVisibility(View.VISIBLE);
            if(BookingPreferences.getInstance().getBookingDetails() == null || BookingPreferences.getInstance().getBookingDetails().getWaypoints() == null
                    || BookingPreferences.getInstance().getBookingDetails().getWaypoints().getWaypoints() == null
                    || BookingPreferences.getInstance().getBookingDetails().getWaypoints().getWaypoints().size() <= 1) {
                mRightDot.setVisibility(View.GONE);
                mViewSolid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * viewType comes from getItemViewType: 1 for the first position, 2 for the last, and anything
     * else for a middle cell.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_timeline_first_item, parent, false);
            // The layout params created by inflating against the parent are changed in place. With
            // itemWidth 401, each end cell gets 200, because integer division drops the remainder.
            v.getLayoutParams().width = itemWidth / 2;
            return new TimelineFirstItemViewHolder(v);
        } else if(viewType == 2) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_timeline_last_item, parent, false);
            v.getLayoutParams().width = itemWidth / 2;
            return new TimelineLastItemViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_timeline_item, parent, false);
        // Middle cells use the full width and are the only ones given the click listener.
        v.getLayoutParams().width = itemWidth;
        return new TimelineViewHolder(v, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * With two items, positions 0 and 1 map to 1 and 2 and no middle cell appears; type 3 exists
     * only from three items up.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if(position == items.size() -1) {
            return 2;
        } else {
            return 3;
        }
    }
}
