package com.lorvinor.sharedriver.service;

import android.content.Context;
import android.provider.Settings;

import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import app.util.CommonUtility;

import java.util.EnumSet;

/**
 * The device checks a driver's own phone must pass during a share trip: GPS on in high accuracy,
 * mobile data on, automatic time, airplane mode off, developer options off, no mock location app.
 * runChecks records which fail (and counts them on the current booking); the screen then asks for
 * the failed ones to be mended, one at a time.
 */
public class SelfCheckService {

    public enum SelfCheckType {
        GPS(1), MOBILE_DATA(2), TIME(3), AIRPLANE_MODE(4), DEVELOPER_MODE(5), MOCK(6);

        private final int backendValue;

        SelfCheckType(int backendValue) {
            this.backendValue = backendValue;
        }

        /** The key of this check's texts in the config's self-check alerts. */
        public int getSelfCheckBackendValue() {
            return backendValue;
        }
    }

    private final EnumSet<SelfCheckType> failed = EnumSet.noneOf(SelfCheckType.class);
    private boolean paused;

    public synchronized void runChecks() {
        paused = false;
        failed.clear();
        Context context = SDApplication.getContext();
        for (SelfCheckType type : SelfCheckType.values()) {
            if (fails(type, context)) {
                failed.add(type);
            }
        }
        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
        if (booking != null) {
            for (SelfCheckType type : failed) {
                booking.addFailedVariant(type.name());
            }
        }
    }

    private static boolean fails(SelfCheckType type, Context context) {
        switch (type) {
            case GPS:
                return !CommonUtility.isLocationModeHighAccuracy(context);
            case MOBILE_DATA:
                return !CommonUtility.isMobileDataEnabled(context);
            case TIME:
                return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 0;
            case AIRPLANE_MODE:
                return CommonUtility.isAirplaneModeOn(context);
            case DEVELOPER_MODE:
                return CommonUtility.isDevelopmentSettingsEnabled(context);
            case MOCK:
                return CommonUtility.isMockLocationEnabled(context);
            default:
                return false;
        }
    }

    /** Whether a failed check still waits to be mended. */
    public synchronized boolean hasPending() {
        return !paused && !failed.isEmpty();
    }

    /** The first failed check, or null when all passed (or the checks are paused). */
    public synchronized SelfCheckType nextFailedCheck() {
        return paused || failed.isEmpty() ? null : failed.iterator().next();
    }

    /** No check is asked for until the checks run again. */
    public synchronized void pause() {
        paused = true;
    }

    public synchronized void reset() {
        failed.clear();
    }

    public synchronized void stop() {
        failed.clear();
        paused = true;
    }
}
