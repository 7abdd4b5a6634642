/*
 * Base for booking overlays that OverlayManager shows as window-level views. The constructor
 * builds a default OverlayConfiguration and lets the subclass adjust it through setConfiguration;
 * canRestore and checkBackground then read it. Subclasses supply their view through getView and
 * hook into showing through preShown and postShown. hide notifies the manager's observer and then
 * finishes the manager. The slide animations and the inflater are static, so every overlay shares
 * them.
 */
package com.lorvinor.sharedriver.bookingoverlay;

import com.lorvinor.sharedriver.R;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;

public abstract class Overlay {
    protected static LayoutInflater inflater;

    /**
     * Shared by every overlay; each subclass resets it and sets its own listener before use.
     */
    protected static Animation mSlideInTop = AnimationUtils.loadAnimation(SDApplication.getContext(), R.anim.sd_top_in);
    protected static Animation mSlideOutTop = AnimationUtils.loadAnimation(SDApplication.getContext(), R.anim.sd_top_out);
    protected OverlayManager.OverlayRequest overlayRequest;
    private OverlayManager overlayManager;
    Handler uiHandler;

    public class OverlayConfiguration {
        public boolean canRestore = true;
        /**
         * -1 means no time limit; any other value is in seconds.
         */
        public long timeOut = (-1);
        public boolean waiting = true;
        public boolean startInBackground = false;
        public boolean disMissDialog = true;
        public boolean saveOnRunning = true;

    }

    private OverlayConfiguration configuration;

    public Overlay(OverlayManager overlayManager) {
		uiHandler = new Handler(SDApplication.getContext().getMainLooper());
		this.overlayManager = overlayManager;
		configuration = new OverlayConfiguration();

		// Clears listeners a previous overlay left on the shared animations, so an old callback
		// does not fire for this instance.
		mSlideOutTop.setAnimationListener(null);
		mSlideInTop.setAnimationListener(null);

		// Runs from the constructor, before any subclass field initializers, so implementations
		// should touch only the configuration passed in.
		setConfiguration(configuration);
	}

	public boolean canRestore(OverlayManager.OverlayRequest overlayRequest) {
		// The request is stored even when restore is refused, so getRequest returns it afterwards.
		this.overlayRequest = overlayRequest;
		if (configuration.canRestore) {
			long currentTime = System.currentTimeMillis();
			// The timestamp is in milliseconds and timeOut in seconds. For example, a timestamp of
			// 1000000 with a timeOut of 300 gives a deadline of 1300000 ms.
			return (configuration.timeOut == -1) ? true : overlayRequest.getRequestAttr().getTimeStamp() + configuration.timeOut * 1000 > currentTime;
		}
		return false;
	}

	public boolean checkBackground() {
	    // Debug mode always allows starting in the background, whatever the configuration says.
	    if(SDApplication.debugMode) {
	        return true;
        } else {
            return configuration.startInBackground;
        }
    }

	public OverlayConfiguration getConfiguration() {
		return configuration;
	}

	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.TOP);
		params.gravity = Gravity.TOP;
		return params;
	}

	public OverlayManager.OverlayRequest getRequest() {
		return overlayRequest;
	}

	protected WindowManager.LayoutParams getParams(int width, int height, int gravity) {
        // Builds phone-type window params with a translucent pixel format from the given width and
        // height; callers set gravity on the result.
        return new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_PHONE, 1077936296, PixelFormat.TRANSLUCENT);
	}

    protected LayoutInflater getlayoutInflator() {
        // Created lazily from the application context and then shared statically by all overlays.
        if (inflater == null) {
            inflater = (LayoutInflater) SDApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return inflater;
    }

    protected abstract View getView();

	public void hide() {
		// The observer is notified before the manager finishes.
		overlayManager.notifyObserver(this);
		overlayManager.finish();
	}

	public void kill() {

	}

	public void onPause() {

	}

	public void postShown(View view) {

        // Takes the power lock through the static manager instance once the view has been shown.
        OverlayManager.getOverlayManager().setPowerLock();
	}

	public void preShown(View view) {
		Logger.info("this.configuration.disMissDialog =" + configuration.disMissDialog);
		// Dismisses the activity's dialog only when the configuration allows it and an activity
		// interface is attached.
		if (configuration.disMissDialog && overlayManager.getActivityInterface() != null) {
			Logger.info("Dismissing dialog...");
			overlayManager.getActivityInterface().dismissDialog();
		}
	}

	public void refresh() {

	}

	public abstract void setConfiguration(OverlayConfiguration configuration);

	/**
	 * Returns false by default; HighPriorityOverlay overrides this to reload in place and return
	 * true.
	 */
	public boolean update(OverlayManager.OverlayRequest overlayRequest) {
		return false;
	}
}
