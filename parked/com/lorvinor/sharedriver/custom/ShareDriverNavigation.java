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

import com.lorvinor.sharedriver.CustomStyleables;
import com.lorvinor.sharedriver.IdResources;
import com.lorvinor.sharedriver.LayoutResources;
import com.lorvinor.sharedriver.listeners.NavigateListener;

public class ShareDriverNavigation extends LinearLayout {

    int backgroundColor = Color.WHITE;
    NavigateListener navigateListener;
    Drawable backgroundDrawable;

    public ShareDriverNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before inflating. The background colour stays white when unset, and
        // the drawable is null when unset.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, CustomStyleables.OSDriverCustom, 0, 0);
        try {
            backgroundColor = typedArray.getColor(CustomStyleables.OSDriverCustom_navigateBackground, backgroundColor);
            backgroundDrawable = typedArray.getDrawable(CustomStyleables.OSDriverCustom_drawableBackgroud);
        } finally {
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so the root's XML layout params are dropped;
        // explicit MATCH_PARENT/WRAP_CONTENT params are set below.
        View v = inflater.inflate(LayoutResources.sd_navigate_view, null, false);

        View navigationView = v.findViewById(IdResources.layout_start_navigation);
        if (backgroundDrawable != null) {
            navigationView.setBackgroundDrawable(backgroundDrawable);
        }
        // The listener is looked up at click time, so it can be set after construction. While it
        // is null, clicks do nothing.
        navigationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navigateListener != null) {
                    navigateListener.onNavigate();
                }
            }
        });

        View viewParent = v.findViewById(IdResources.main_layout_navigate);
        viewParent.setBackgroundColor(backgroundColor);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        v.setLayoutParams(params);
        this.addView(v);
    }

    public void setAddress(String address) {
        ((TextView) findViewById(IdResources.navigate_address)).setText(address + "");
    }

    public void setNavigationTitleColor(int color) {
        ((TextView) findViewById(IdResources.navigate_title)).setTextColor(color);
    }

    /**
     * Replaces any earlier listener, and null turns clicks off.
     */
    public void setOnNavigateListener(NavigateListener onNavigateListener) {
        this.navigateListener = onNavigateListener;
    }
}
