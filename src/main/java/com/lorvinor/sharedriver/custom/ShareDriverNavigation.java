/*
 * A LinearLayout that inflates sd_navigate_view and adds it as its child, taking a background
 * color (white by default) and an optional drawable from the OSDriverCustom attributes. Taps on
 * the start-navigation area are forwarded to a NavigateListener registered through
 * setOnNavigateListener. The address and title setters look up views inside that inflated child,
 * so they work only after construction has added it.
 */
package com.lorvinor.sharedriver.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.listeners.NavigateListener;

public class ShareDriverNavigation extends LinearLayout {

    int backgroundColor = Color.WHITE;
    NavigateListener navigateListener;
    Drawable backgroundDrawable;

    public ShareDriverNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OSDriverCustom, 0, 0);
        try {
            // Falls back to white when the navigateBackground attribute is not set.
            backgroundColor = typedArray.getColor(R.styleable.OSDriverCustom_navigateBackground, backgroundColor);
            // getDrawable returns null when the attribute is absent, and the layout's own
            // background is then kept.
            backgroundDrawable = typedArray.getDrawable(R.styleable.OSDriverCustom_drawableBackgroud);
        } finally {
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no parent given, the inflated root loses its layout params, so explicit
        // match-width, wrap-height params are set below.
        View v = inflater.inflate(R.layout.sd_navigate_view, null, false);

        View navigationView = v.findViewById(R.id.layout_start_navigation);
        if (backgroundDrawable != null) {
            navigationView.setBackgroundDrawable(backgroundDrawable);
        }
        navigationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is registered are ignored.
                if (navigateListener != null) {
                    navigateListener.onNavigate();
                }
            }
        });

        View viewParent = v.findViewById(R.id.main_layout_navigate);
        viewParent.setBackgroundColor(backgroundColor);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        v.setLayoutParams(params);
        this.addView(v);
    }

    /**
     * Concatenating with "" turns a null address into the text "null" rather than throwing.
     */
    public void setAddress(String address) {
        ((TextView) findViewById(R.id.navigate_address)).setText(address + "");
    }

    /**
     * Takes a resolved color int, not a color resource id.
     */
    public void setNavigationTitleColor(int color) {
        ((TextView) findViewById(R.id.navigate_title)).setTextColor(color);
    }

    public void setOnNavigateListener(NavigateListener onNavigateListener) {
        this.navigateListener = onNavigateListener;
    }
}
