/*
 * Shows the soft-allocation timeline header with a fixed customer label and a title chosen by
 * driver sub-state. The motivator button toggles a cancel panel that slides down or up while the
 * timeline arrow rotates. Outside taps are caught only once the slide-down has ended. The host
 * must be a SoftAllocationActivity, whose showMoreDialog receives the panel as soon as it starts
 * to slide in.
 */
package com.lorvinor.oladriver.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.SoftAllocationActivity;

import app.config2.DriverStateMachine;

public class SoftAllocationTimelineFragment extends BaseFragment
{
    /**
     * Loaded in onCreateView after bindViews. Only the click handlers use them, and those cannot
     * run before the view is returned.
     */
    protected Animation slideDownAnimation;
    protected Animation slideUpAnimation;

    private View headerShadow;
    private View timelineArrow;
    private TextView customerNameText;
    private View cancelDialogLayout;
    private View motivatorOuterClick;
    private View btnMotivator;
    /**
     * Set in onAttach; showCancelDialog uses it to hand the panel to the host.
     */
    SoftAllocationActivity activity;

    private void bindViews(View rootView)
    {
        headerShadow = rootView.findViewById(R.id.header_shadow);
        timelineArrow = rootView.findViewById(R.id.timeline_arrow);
        customerNameText = (TextView) rootView.findViewById(R.id.customer_name);
        cancelDialogLayout = rootView.findViewById(R.id.cancel_dialog_layout);
        motivatorOuterClick = rootView.findViewById(R.id.motivator_outer_click);
        btnMotivator = rootView.findViewById(R.id.btn_motivator);

        // Toggles on the panel's current visibility, so a second tap closes a panel that is open.
        btnMotivator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (cancelDialogLayout.getVisibility() == View.VISIBLE)
                {
                    hideCancelDialog();
                }
                else
                {
                    showCancelDialog();
                }
            }
        });

        // Tapping outside the panel always closes it. The catcher is visible only while the panel
        // is fully shown.
        motivatorOuterClick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideCancelDialog();
            }
        });

        setCustomerName();
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        // Sub-state 63 shows the wait-for title in grey; every other sub-state shows the pickup
        // title in green.
        if (DriverStateMachine.getInstance().getCurrentSubState() == 63)
        {
            txtTitle.setText(OlaApplication.getContext().getString(R.string.wait_for));
            txtTitle.setTextColor(getResources().getColor(R.color.btn_text_grey));
        }
        else
        {
            txtTitle.setText(OlaApplication.getContext().getString(R.string.pickup));
            txtTitle.setTextColor(getResources().getColor(R.color.rGreen_medium));
        }
    }


    private void showCancelDialog()
    {
        // Turns the arrow to 180 degrees to point the other way while the panel is open.
        timelineArrow.animate().rotation(180).start();
        headerShadow.setVisibility(View.GONE);
        // The outside-tap catcher stays hidden during the slide, so a tap mid-animation cannot
        // start the close animation.
        motivatorOuterClick.setVisibility(View.GONE);
        cancelDialogLayout.setVisibility(View.VISIBLE);
        cancelDialogLayout.startAnimation(slideDownAnimation);

        // Setting the listener replaces any earlier one, so repeated opens keep a single listener
        // on the shared animation.
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                // The host gets the panel when the slide starts, so it can fill or prepare it as
                // the panel appears.
                activity.showMoreDialog(cancelDialogLayout);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                motivatorOuterClick.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
    }


    private void hideCancelDialog()
    {
        // Rotating to 360 looks the same as 0, so the arrow appears to return home. The rotation
        // value stays at 360, and the next open animates from 360 down to 180.
        timelineArrow.animate().rotation(360).start();
        headerShadow.setVisibility(View.GONE);
        motivatorOuterClick.setVisibility(View.GONE);
        // The panel stays visible during the slide-up and is set to GONE only when the animation
        // ends.
        cancelDialogLayout.startAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                cancelDialogLayout.setVisibility(View.GONE);
                motivatorOuterClick.setVisibility(View.GONE);
                // The header shadow, hidden while the panel is shown, comes back only once the
                // panel is fully gone.
                headerShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException when this fragment is attached to any other activity type.
        activity = (SoftAllocationActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_timeline_soft_allocation, container, false);
        bindViews(view);
        // The animations are loaded with the host activity as context, which onAttach set before
        // this method runs.
        slideDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down_timeline);
        slideUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up_timeline);
        return view;
    }

    private void setCustomerName()
    {
        // The label is always the generic customer string; no customer-specific name is read here.
        String txt = OlaApplication.getContext().getString(R.string.customer);
        customerNameText.setText(txt);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
