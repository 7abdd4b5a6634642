/*
 * Draws the inbox icon with a count bubble as a RelativeLayout created with an AttributeSet, as
 * layout inflation does. The constructor inflates a child layout, binds its views through
 * ButterKnife and routes clicks on that child to an optional OnBadgeClickListener. setInboxCount
 * then shows or hides the number.
 */
package com.lorvinor.oladriver.inbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvinor.oladriver.R;

public class InboxBadge extends RelativeLayout implements View.OnClickListener {

    public interface OnBadgeClickListener {
        void onBadgeClick(View view);
    }

    @BindView(R.id.text_view_badge_inbox_count)
    TextView mInboxCountTextView;

    @BindView(R.id.image_view_badge_inbox)
    ImageView mInboxIconImageView;

    private OnBadgeClickListener onBadgeClickListener;

    public InboxBadge(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateView(context);
    }

    /**
     * Inflates without a parent, so the layout's own root parameters are dropped and explicit
     * wrap-content params are set before addView. ButterKnife.bind must run on the inflated view
     * so InboxBadge_ViewBinding can find both ids. The click listener sits on that child, not on
     * this layout.
     */
    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_inbox_badge, null, false);
        ButterKnife.bind(this, view);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (onBadgeClickListener != null) {
            onBadgeClickListener.onBadgeClick(v);
        }
    }

    /**
     * Zero or a negative count hides the number with INVISIBLE, which keeps its space; a count of
     * 7 makes it visible and shows "7".
     */
    public void setInboxCount(int count) {
        if (count <= 0) {
            mInboxCountTextView.setVisibility(INVISIBLE);
        } else {
            // isShown is also false while an ancestor is hidden; setting VISIBLE then changes only
            // this view's own flag.
            if (!mInboxCountTextView.isShown()) {
                mInboxCountTextView.setVisibility(VISIBLE);
            }
            mInboxCountTextView.setText(String.format("%d", count));
        }
    }

    public void setOnBadgeClickListener(OnBadgeClickListener onBadgeClickListener) {
        this.onBadgeClickListener = onBadgeClickListener;
    }
}
