/*
 * Shows a message in a rounded card holding one centered text view, and can fade itself in or out
 * over one second. The constructor reads the message from the styled attributes and applies the
 * static size, margin and radius values. Those values are read only there, so changing them
 * affects only cards built afterwards. setVisibilityAnimated chooses between the two fades and a
 * plain visibility change, and the fade-out hides the card only once it finishes.
 */
package com.lorvinor.sharedriver.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.util.AppUtils;

public class ShareNotifierCard extends CardView {
    ShareDriverTextView messageView;

    /**
     * Shared by every instance; the constructor reads these three values once, so later changes do
     * not restyle existing cards.
     */
    public static int textSizeSp = 16;
    public static int horizontalMarginDp = 12;
    public static int cornerRadiusDp = 2;

    public ShareNotifierCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.OSDriverCustom, 0, 0);

        String s;

        try {
            s = a.getString(R.styleable.OSDriverCustom_sdText);
        } finally {
            a.recycle();
        }

        // The dp values pass through AppUtils.dpToPx before use, so radius and margins are applied
        // in pixels.
        float radius = AppUtils.dpToPx(context, cornerRadiusDp);
        setRadius(radius);

        int backgroundColor = context.getResources().getColor(R.color.sd_os_rblack_light_background);
        setCardBackgroundColor(backgroundColor);

        String fontName = context.getResources().getString(R.string.sd_roboto_medium);
        messageView = new ShareDriverTextView(context, fontName);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontalMargin = (int) AppUtils.dpToPx(context, horizontalMarginDp);
        layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        layoutParams.gravity = Gravity.CENTER;
        messageView.setLayoutParams(layoutParams);

        messageView.setText(s);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(textSizeSp);
        addView(messageView);
    }

    public void animateIn2() {
        Logger.log("Revamp: OSNotifierCard:animateIn()");

        clearAnimation();
        // Alpha drops to 0 before the card becomes visible, so it does not show at full opacity
        // before the fade starts.
        setAlpha(0.f);
        super.setVisibility(View.VISIBLE);

        // setListener(null) removes the hide-on-end listener that animateOut2 may have left on
        // this view's animator, which would otherwise set GONE when the fade-in ends.
        animate()
                .setDuration(1000)
                .alpha(1.f)
                .setListener(null);

        clearAnimation();
    }

    public void animateOut2() {
        Logger.log("Revamp: OSNotifierCard:animateOut()");
        clearAnimation();

        animate()
                .setDuration(1000)
                .alpha(0.f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Visibility becomes GONE only after the fade ends, so the card keeps its
                        // place in the layout while fading.
                        ShareNotifierCard.super.setVisibility(View.GONE);
                    }
                });
    }

    public void setVisibilityAnimated(int visibility, boolean shouldAnimate) {
        // Fades in only when the card is not yet visible, and fades out only when it is visible
        // and the target is GONE; with shouldAnimate true, any other case, such as INVISIBLE,
        // changes nothing.
        if (shouldAnimate && visibility == View.VISIBLE && getVisibility() != View.VISIBLE) {
            animateIn2();
        } else if (shouldAnimate && visibility == View.GONE && getVisibility() == View.VISIBLE) {
            animateOut2();
        } else
            if (!shouldAnimate) {
                this.setVisibility(visibility);
            }
    }

    public void setText(String message) {
        // Null or empty messages are ignored, and the current text stays.
        if(!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setTextColor(int color) {
        messageView.setTextColor(color);
    }
}
