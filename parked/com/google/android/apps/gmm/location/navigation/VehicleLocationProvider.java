/*
 * Adapts the inherited location filter to particular car head units. onVehicleInfo resets the
 * filter and re-derives per-vehicle modes from make, model, unit, firmware and year. filter then
 * drops every fix in Mazda mode, drops fixes near one coordinate in VW MIB3 mode, strips bearings
 * in Audi NAR mode, and otherwise delegates to the parent filter. When the vehicle flags allow it,
 * filter also reports the fix speed to the listener as a SpeedUpdate. onSensorEvent passes
 * satellite counts from sensor samples to the parent.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.car.SensorSample;
import com.google.android.libraries.navigation.internal.car.VehicleInfo;
import com.google.android.libraries.navigation.internal.collect.ImmutableSet;
import com.google.android.libraries.navigation.internal.estimates.SpeedUpdate;
import com.google.android.libraries.navigation.internal.fusion.LocationListener;
import com.google.android.libraries.navigation.internal.fusion.Tuning;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.metrics.ClearcutController;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.time.Clock;

public class VehicleLocationProvider extends LocationFilter {
    private static final Logger2 logger = Logger2.get("com/google/android/apps/gmm/location/navigation/j");
    /**
     * Firmware strings that, with the matching make and unit, turn on Mazda mode.
     */
    private static final ImmutableSet<String> ALLOWED_FIRMWARE = ImmutableSet.of("70.00.021", "70.00.100", "70.00.120", "70.00.200");
    private boolean audiNarMode = false;
    private boolean mazdaMode = false;
    /**
     * Bitmask taken from VehicleInfo on each update; it gates the speed report in filter.
     */
    private int vehicleFlags = 0;
    private boolean vwMib3Mode = false;
    private LocationListener listener;

    public VehicleLocationProvider(ConfigProvider config, Clock clock, ClearcutController clearcut) {
        super(config, clock, clearcut);
    }

    public final void setListener(LocationListener listener) {
        ThreadPool.LOCATION_DISPATCHER.assertThread(true);
        this.listener = listener;
    }

    public void onVehicleInfo(VehicleInfo vehicleInfo) {
        // Each VehicleInfo restarts filtering and clears all three modes before re-deriving them,
        // so no mode carries over to another vehicle.
        reset();
        this.audiNarMode = false;
        this.mazdaMode = false;
        this.vwMib3Mode = false;
        // Flags are taken even for an inactive vehicle; the checks below need it active with
        // non-null make, model and firmware.
        this.vehicleFlags = vehicleInfo.flags;
        if (vehicleInfo.active &&
            vehicleInfo.make != null &&
            vehicleInfo.model != null &&
            vehicleInfo.firmware != null) {
            String unit = vehicleInfo.unit;
            if (vehicleInfo.make.equals("Audi") && vehicleInfo.model.startsWith("37") && (vehicleInfo.firmware.startsWith("CLU6_MCM_AU_NAR") || vehicleInfo.firmware.startsWith("CLU7_MCM_AU_NAR"))){
                this.audiNarMode = true;
            }
            // This head unit reports no flags of its own.
            if ("HYUNDAI".equals(vehicleInfo.make) && "TUCSON".equals(vehicleInfo.model) && "1.0".equals(vehicleInfo.firmware) && this.vehicleFlags == 0){
                // 177 sets bits 128 and 16, so both mask tests in filter pass for this unit.
                this.vehicleFlags = 177;
            }
            if ("Mazda".equals(vehicleInfo.make) && "Connectivity Master Unit".equals(unit) && ALLOWED_FIRMWARE.contains(vehicleInfo.firmware)) {
                this.mazdaMode = true;
            }
            if ("Volkswagen".equals(vehicleInfo.make) && "MIB3".equals(unit) && "2020".equals(vehicleInfo.year)){
                this.vwMib3Mode = true;
            }
        }
    }

    public final void onSensorEvent(SensorSample sample) {
        // Only satellite counts are forwarded, with false as the third argument.
        onSatelliteUpdate(sample.satellites, sample.fixedSatellites, false);
    }

    @Override
    public GmmLocation.Builder filter(GmmLocation.Builder newLocation) {
        GmmLocation location;
        if (newLocation == null) {
            return null;
        } else {
            if (!passesSanityChecks(newLocation)) {
                return null;
            } else {
                // Built after the sanity checks and before the bearing is cleared; it supplies the
                // speed and timestamp for the speed report.
                location = newLocation.build();
                // In Mazda mode every fix that passes the sanity checks is still rejected.
                if (this.mazdaMode) {
                    return null;
                }
            }
        }
        // Fixes reported at this one spot by these units are dropped.
        if (!(this.vwMib3Mode && Math.abs(newLocation.lat - 52.432109d) < 0.01d && Math.abs(newLocation.lng - 10.797449d) < 0.01d)) {
            if (this.audiNarMode) {
                // Audi NAR fixes lose their bearing before the parent filter sees them.
                newLocation.clearBearing();
            }
            GmmLocation.Builder filtered = super.filter(newLocation);
            // Needs bit 128 plus bit 16 or 64 (mask 80), a speed on the fix, and no route-snapped
            // parent result; flags 144 pass, 128 alone do not.
            if ((this.vehicleFlags & 128) != 0 && (this.vehicleFlags & 80) != 0 && location.hasSpeed() && (filtered == null || !filtered.routeSnapped)) {
                LocationListener listener = this.listener;
                if (listener != null) {
                    // Uncertainty grows with speed: Tuning.SCALE times the speed plus twice
                    // Tuning.OFFSET.
                    listener.onUpdate(new SpeedUpdate(location.relativeTime, location.getSpeed(), (Tuning.SCALE * location.getSpeed()) + (Tuning.OFFSET * 2.0d)));
                }
            }
            // The speed report does not change the result; the parent's builder, possibly null, is
            // returned.
            return filtered;
        }
        return null;
    }
}
