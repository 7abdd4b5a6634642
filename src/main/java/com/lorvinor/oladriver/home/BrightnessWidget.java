/*
 * Shows a popup under an anchor view with three brightness buttons; a tap sets the screen
 * brightness to 255, 128 or 0, tells the optional listener and closes the popup. Callers chain
 * setListener, setOffsetX, setOffsetY and highlightLevel, then call show. Closing the popup by any
 * route unbinds the buttons and clears the listener, so the button fields are null and the clicks
 * unwired on this instance afterwards.
 */
package com.lorvinor.oladriver.home;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class BrightnessWidget implements PopupWindow.OnDismissListener {
    @BindView(R.id.high)
    View high;
    @BindView(R.id.medium)
    View medium;
    @BindView(R.id.low)
    View low;
    Unbinder unbinder;
    private PopupWindow popupWindow;
    /**
     * Popup size in pixels, taken from dimension resources.
     */
    private int width, height;
    /**
     * The offsets are passed to showAsDropDown, so they must be set before show.
     */
    private int offsetY;
    private int offsetX;
    private View anchorView;
    private OnBrightnessSelectListener listener;

    /**
     * Inflates the button layout without a parent, binds it, and wraps it in a fixed-size popup
     * that closes on an outside touch and reports closing to onDismiss.
     */
    public BrightnessWidget(Context context, View anchorView) {
        View view = LayoutInflater.from(context).inflate(R.layout.brightness_layout, null, false);
        unbinder = ButterKnife.bind(this, view);
        this.anchorView = anchorView;
        width = context.getResources().getDimensionPixelSize(R.dimen.brightness_width);
        height = context.getResources().getDimensionPixelSize(R.dimen.brightness_height);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.app_icon, null));
        popupWindow.setOnDismissListener(this);
    }

    private void notifyListener(int brightness) {
        if (listener != null) {
            listener.onBrightnessChanged(brightness);
        }
    }

    // Levels: 129..255 high, 1..128 medium, everything else low
    private View viewForLevel(int level) {
        if (255 >= level && level > 128) {
            return high;
        }

        if (128 >= level && level > 0) {
            return medium;
        }

        return low;
    }

    /**
     * Uses the same thresholds as viewForLevel, so the label matches the highlighted button; e.g.
     * 200 gives "high", 128 gives "medium", and 0 or 300 give "low".
     */
    public static String levelFor(int level) {
        if (255 >= level && level > 128) {
            return "high";
        }

        if (128 >= level && level > 0) {
            return "medium";
        }

        return "low";
    }


    private void clearSelection() {
        low.setSelected(false);
        medium.setSelected(false);
        high.setSelected(false);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Leaves exactly one button selected and returns this for chaining; the button values 255, 128
     * and 0 map back to high, medium and low.
     */
    public BrightnessWidget highlightLevel(int level) {
        View view = viewForLevel(level);
        clearSelection();
        view.setSelected(true);
        return this;
    }

    @Override
    public void onDismiss() {
        Logger2.logInfo("BrightnessWidget", "Dismissed");
        if (unbinder != null) {
            unbinder.unbind();
        }
        listener = null;
    }


    @OnClick(R.id.high)
    public void onHigh() {
        Logger2.logInfo("BrightnessWidget", "High");
        // The order is set brightness, tell the listener, then close the popup, which in turn
        // triggers onDismiss.
        CommonUtility.setScreenBrightness(255);
        notifyListener(255);
        popupWindow.dismiss();
    }

    @OnClick(R.id.medium)
    public void onMedium() {
        Logger2.logInfo("BrightnessWidget", "Medium");
        CommonUtility.setScreenBrightness(128);
        notifyListener(128);
        popupWindow.dismiss();
    }

    @OnClick(R.id.low)
    public void onLow() {
        Logger2.logInfo("BrightnessWidget", "Low");
        CommonUtility.setScreenBrightness(0);
        notifyListener(0);
        popupWindow.dismiss();
    }

    public BrightnessWidget setListener(OnBrightnessSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public BrightnessWidget setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BrightnessWidget setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /**
     * Drops the popup below the anchor, shifted by the offsets.
     */
    public void show() {
        popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
    }

    public interface OnBrightnessSelectListener {
        void onBrightnessChanged(int newValue);
    }
}
