/*
 * Swipe-to-confirm view: inflates a track holding a handle container and a label, and reads the
 * label text and two colors from XML attributes. A drag that starts inside the handle moves the
 * track by growing its left margin as the finger moves right. A release beyond 30% of the view's
 * right edge calls the listener once per gesture; otherwise the track snaps back. A touch outside
 * the handle plays a nudge that slides the track out and back. swipeLayoutParams, captured on the
 * first touch, is shared by the drag, the nudge animation and the reset.
 */
package com.lorvinor.partner.wom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import app.workorder.LayoutIds;
import app.workorder.ResourceIds;
import app.workorder.StyleableIds;

public class OlaSwipeButton extends LinearLayout {
   private RelativeLayout swipeTrack;
   private RelativeLayout backgroundContainer;
   private final TextView label;
   private boolean isSwiping;
   /**
    * Cleared on each ACTION_DOWN, so the listener fires at most once per gesture.
    */
   private boolean swipeCompleted;
   private OnSwipeListener swipeListener;
   /**
    * When true, the track snaps back after a completed swipe; otherwise it stays where released.
    */
   private boolean swipeResetRequired;
   /**
    * Mutated in place to move the track; initialLeftMargin is the resting position both are
    * restored to.
    */
   RelativeLayout.LayoutParams swipeLayoutParams;
   int initialLeftMargin;
   String text = "";
   int textBackgroundColor = Color.GREEN;
   int imgBackgroundColor = Color.GREEN;
   /**
    * X of the last processed touch point; 0 when at rest.
    */
   int swipeOffset = 0;
   int activePointerId;
   float touchStartX;
   /**
    * While running, new drags are refused and no second nudge starts.
    */
   ValueAnimator resetAnimator;


   public OlaSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
       // Load attributes
       TypedArray a = context.getTheme().obtainStyledAttributes(
               attrs,
               StyleableIds.OlaSwipeButton,
               0, 0);

       try {
           // getString returns null when the attribute is absent, leaving the label empty.
           text = a.getString(StyleableIds.OlaSwipeButton_text);
           textBackgroundColor = a.getColor(StyleableIds.OlaSwipeButton_textBackgroundColor, textBackgroundColor);
           imgBackgroundColor = a.getColor(StyleableIds.OlaSwipeButton_imgBackgroundColor,imgBackgroundColor);
       } finally {
           a.recycle();
       }


       LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View v = inflater.inflate(LayoutIds.ola_swipe_button, null, false);
       backgroundContainer = v.findViewById(ResourceIds.swipe_image_container);
       backgroundContainer.setBackgroundColor(imgBackgroundColor);
       label =  v.findViewById(ResourceIds.swipe_text);
       label.setText(text);
       label.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
       label.setBackgroundColor(textBackgroundColor);
       // Raw pixels, not dp, so this spacing differs across screen densities.
       label.setPadding(130,20,30,20);

       swipeTrack =  v.findViewById(ResourceIds.swipe_track);

       // Inflated without a parent, so layout params are set here before addView.
       v.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
       addView(v);
    }


    /**
     * Animates 0 to the track width over 250 ms, and each update applies only the change since the
     * previous frame. The total shift therefore equals the width whatever the frame count: with
     * width 300 and values 0, 120, 300, the deltas 0, 120, 180 add 300. The forward pass adds to
     * the margin; when it ends uncancelled, a backward pass subtracts the same total. Needs
     * swipeLayoutParams, which ACTION_DOWN sets before calling this.
     */
    private void animateSwipe(final boolean forward) {
       resetAnimator = ValueAnimator.ofFloat(0, swipeTrack.getWidth());
       resetAnimator.setDuration(250);
       resetAnimator.addUpdateListener(  new ValueAnimator.AnimatorUpdateListener() {
           private int appliedOffset = 0;
           @Override
           public void onAnimationUpdate( ValueAnimator valueAnimator) {
               float value = (float) valueAnimator.getAnimatedValue(); // between 0 and total width to the right
               int offset = (int)value - appliedOffset;
               if(forward) {
                   swipeLayoutParams.setMargins(swipeLayoutParams.leftMargin + offset, swipeLayoutParams.topMargin, swipeLayoutParams.rightMargin, swipeLayoutParams.bottomMargin);
               }
               else {
                   swipeLayoutParams.setMargins(swipeLayoutParams.leftMargin - offset, swipeLayoutParams.topMargin, swipeLayoutParams.rightMargin, swipeLayoutParams.bottomMargin);
               }
               swipeTrack.setLayoutParams(swipeLayoutParams);
               appliedOffset += offset;
           }});
       resetAnimator.addListener(new AnimatorListenerAdapter() {
           // onAnimationEnd also runs after a cancel, so this flag keeps a cancelled forward pass
           // from starting the backward one.
           private boolean cancelled;

           @Override
           public void onAnimationCancel(Animator animator) {
               cancelled = true;
           }

           @Override
           public void onAnimationEnd(Animator animator) {
               if(forward && !cancelled) {
                   animateSwipe(false);
               }
           }
       });
       resetAnimator.start();

    }


    /**
     * Before the first touch, swipeLayoutParams is null and only the animation is stopped.
     */
    public void resetSwipe() {
        isSwiping = false;
        if (resetAnimator != null && resetAnimator.isRunning()) {
            resetAnimator.cancel();
        }
        if (this.swipeLayoutParams != null) {
            swipeLayoutParams.setMargins(initialLeftMargin, swipeLayoutParams.topMargin, swipeLayoutParams.rightMargin, swipeLayoutParams.bottomMargin);
            swipeTrack.setLayoutParams(swipeLayoutParams);
            swipeOffset = 0;
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);
        final int currentactivePointerId = MotionEventCompat.getPointerId(event, actionIndex);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                swipeCompleted = false;
                if (this.swipeLayoutParams == null) {
                    this.swipeLayoutParams = (RelativeLayout.LayoutParams) swipeTrack.getLayoutParams();
                    this.initialLeftMargin = swipeLayoutParams.leftMargin;
                }
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                touchStartX = MotionEventCompat.getX(event, actionIndex);
                float eventYScreen = MotionEventCompat.getY(event, actionIndex);
                // Both x and y are relative to this view and are compared with the container's
                // bounds in its parent.
                if (touchStartX > backgroundContainer.getLeft() && touchStartX < backgroundContainer.getRight() &&
                        eventYScreen > backgroundContainer.getTop() && eventYScreen < backgroundContainer.getBottom()) {
                    // Returning false refuses the rest of this gesture while the nudge plays.
                    if (resetAnimator != null && resetAnimator.isRunning())
                        return false;

                    isSwiping = true;
                    swipeOffset = (int) touchStartX;
                    return true;
                }

                // A touch outside the handle only nudges; false leaves the gesture unconsumed.
                if (resetAnimator == null || !resetAnimator.isRunning()) {
                    animateSwipe(true);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                isSwiping = true;
                final int x = (int) MotionEventCompat.getX(event, actionIndex);
                // dx is measured from the last processed x. Example: down at 40, move to 55, so
                // the margin grows by 15 and swipeOffset becomes 55.
                int dx = x - swipeOffset;
                if( currentactivePointerId == activePointerId ) {
                    // Leftward motion ends the drag through the ACTION_UP logic below.
                    if( dx < 0 ) {
                        // Backward movement: treat it as a release
                        event.setAction(MotionEvent.ACTION_UP);
                        onTouchEvent(event);
                        return false;
                    }
                    swipeLayoutParams.setMargins(swipeLayoutParams.leftMargin+dx, swipeLayoutParams.topMargin, swipeLayoutParams.rightMargin, swipeLayoutParams.bottomMargin);	//update margins to simulate positioning of the motionEvent
                    swipeTrack.setLayoutParams(swipeLayoutParams);
                    swipeOffset = x;
                } else {
                    //Something is wrong, we detected a second simultaneous finger, forward ACTION_UP
                    event.setAction(MotionEvent.ACTION_UP);
                    onTouchEvent(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                isSwiping = false;
                if( currentactivePointerId == activePointerId ) {
                    // getRight() equals the width when the view sits at left 0. Example: right
                    // 1000 gives a threshold of 300, and down at 50 with last x 400 gives deltaX
                    // 350, which completes. With no move, swipeOffset still equals touchStartX, so
                    // deltaX is 0.
                    final float swipeThreshold = getRight() * 0.3f;
                    float deltaX = swipeOffset - touchStartX;
                    if (deltaX > swipeThreshold  && swipeListener != null && !swipeCompleted) {
                        swipeOffset = 0;
                        swipeListener.onSwipeComplete();
                        swipeCompleted = true;
                        if(swipeResetRequired)
                            resetSwipe();
                        return true;
                    }
                    resetSwipe();
                    return true;
                }

                resetSwipe();
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetSwipe();
                return true;
            default:
                return false;
        }
    }

    public void setImgBackgroundColorInt(int imgBackgroundColorInt) {
        this.imgBackgroundColor = imgBackgroundColorInt;
        this.backgroundContainer.setBackgroundColor(imgBackgroundColorInt);
    }

    public void setText(String string){
        this.text = string;
        label.setText(string);
    }


    public void setTextBackgroundColorInt(int textBackgroundColorInt) {
        this.textBackgroundColor = textBackgroundColorInt;
        this.label.setBackgroundColor(textBackgroundColorInt);
    }

    /**
     * Does not update the text field, so getText keeps returning the earlier string.
     */
    public void setText(int resId) {
        this.label.setText(resId);
    }

     public String getText() {
        return text;
    }


    /**
     * Always passes true upward, so a request to allow interception becomes a request to disallow
     * it.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean allow) {
        super.requestDisallowInterceptTouchEvent(true);
    }


     /**
      * Read only when a swipe completes.
      */
     public void setIsSwipeResetRequired(boolean isSwipeResetRequired) {
        this.swipeResetRequired = isSwipeResetRequired;
    }

   public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }




    public interface OnSwipeListener {
        void onSwipeComplete();
    }


}
