package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lorvinor.oladriver.communication.request.GetUniqueIdRequest;
import com.lorvinor.oladriver.communication.response.GetUniqueIdResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Proxy;
import java.util.Collections;

import app.config2.DriverStateMachine;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * A logged-in driver on duty: the device-platform SDK connects to the broker with the device id
 * the backend issued, and a message the backend publishes on the device's topic reaches the
 * driver app's handler (a summary update stores the server time) and is acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, MqttIntakeTest.FusedLocationOnThePhone.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MqttIntakeTest {
    private static final String PHONE = "9876543210";
    private static final String ANDROID_ID = "5f2c8e41a9d07b36";
    private BackendServer backend;

    /**
     * Stand-in for the phone's fused location provider (a Play services app the device lacks):
     * answers with the phone's last GPS fix from its LocationManager.
     */
    @Implements(LocationServices.class)
    public static class FusedLocationOnThePhone {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        switch (method.getName()) {
                            case "getLastLocation":
                                return Tasks.forResult(fix);
                            case "requestLocationUpdates":
                                for (Object arg : args) {
                                    if (arg instanceof LocationCallback && fix != null) {
                                        new Handler(Looper.getMainLooper()).post(() -> ((LocationCallback) arg)
                                                .onLocationResult(LocationResult.create(Collections.singletonList(fix))));
                                    }
                                }
                                return Tasks.forResult(null);
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            case "equals":
                                return proxy == args[0];
                            case "toString":
                                return "FusedLocationOnThePhone";
                            default:
                                return Task.class.isAssignableFrom(method.getReturnType()) ? Tasks.forResult(null) : null;
                        }
                    });
        }
    }

    @Before
    public void startApp() throws Exception {
        // Other runs on this machine may hold the ports (the broker's too) for a while.
        for (int i = 0; backend == null; i++) {
            try {
                backend = LaunchApp.startBackend();
            } catch (RuntimeException busy) {
                if (i == 240) throw busy;
                Thread.sleep(500);
            }
        }
        LaunchApp.likeADevice();
        Application app = RuntimeEnvironment.getApplication();
        // A phone runs the app in its main process, named after the package (WorkManager, which
        // the SDK's location loop uses, schedules work only there).
        ShadowApplication.setProcessName(app.getPackageName());
        app.getApplicationInfo().processName = app.getPackageName();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setAccuracy(8);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        backend.addDriver(PHONE, "Ravi", null);
        // Stored as the app's login handler stores a successful login.
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setSessionId(backend.logIn(PHONE));
        OlaApplication.setSessionActive(true);
        preferences.setCurrentDutyMode("on_duty");
        DriverStateMachine.getInstance().loadState(1, 0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void brokerMessageReachesItsHandler() throws Exception {
        // The device id, asked for as the splash screen asks (its handler hands it to the SDK).
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(new GetUniqueIdRequest())
                .setResponseModel(new GetUniqueIdResponse())
                .setRequestId(hashCode())
                .build());
        settle(40);
        String deviceId = backend.deviceId(ANDROID_ID);
        assertEquals(deviceId, AppPreferences.getInstance().getImei());

        // The app's foreground service, started as the app starts it for a logged-in driver,
        // puts the SDK on duty.
        Robolectric.buildService(OlaForegroundService.class, new Intent(RuntimeEnvironment.getApplication(),
                OlaForegroundService.class)).create().startCommand(0, 1);

        AppPreferences preferences = AppPreferences.getInstance();
        for (int i = 0; i < 30 && preferences.getLastAppSummaryUpdateTime() != 1765000000000L; i++) {
            backend.pushToDevice(deviceId, "dapp#summaryUpdate#1765000000000#S-42");
            settle(20);
        }
        assertEquals(1765000000000L, preferences.getLastAppSummaryUpdateTime());
        settle(20);
        assertFalse(backend.acksFrom(deviceId).isEmpty());
        // At this first start the app began before the device had its id; the broker still sees
        // the device's client id carry the id's hash.
        assertFalse(backend.clientIdsOf(deviceId).isEmpty());
    }
}
