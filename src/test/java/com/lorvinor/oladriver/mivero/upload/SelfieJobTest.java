package com.lorvinor.oladriver.mivero.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.mivero.CameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.lorvinor.oladriver.LaunchApp;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import analytics3.OfflineDataSyncManager;
import app.mivero.FrePreferences;
import app.preferences.AppPreferences;
import backend.BackendServer;
import backend.QualityRoutes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The operator asks a logged-in driver for a selfie: the config answer names the transaction, the
 * app polls it (FRE poll, SelfieTxnHandler 107) and holds its message; the driver taps it, the
 * selfie screens check the phone, the front camera takes the picture, the driver accepts it, and
 * UploadService sends it to the backend replacement in all its parts; the screen then shows the
 * upload is done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {PlayServicesOnThePhone.class, FrontCameraDevice.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SelfieJobTest {
    private static final String PHONE = "9876500003";
    private BackendServer backend;

    @Before
    public void startApp() throws Exception {
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT, 0, false);
            } catch (IllegalStateException busy) {
                if (i == 240) throw busy;
                Thread.sleep(500);
            }
        }
        LaunchAppAccess.likeADevice();
        // The phone has a back and a front camera and 1 GB free, and the driver allowed the
        // camera and storage earlier.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.addDriver(PHONE, "Ravi", null);
        AppPreferences.getInstance().setSessionId(backend.logIn(PHONE));
        OlaApplication.setSessionActive(true);
        LaunchAppAccess.driverToken(backend, PHONE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void selfieTakenAndSent() throws Exception {
        String txn = QualityRoutes.requestSelfie(backend, PHONE);
        // The config refresh a server-version push triggers; its answer names the selfie check.
        OfflineDataSyncManager.getInstance().triggerRequest(2);
        for (int i = 0; i < 100 && !backend.requests().contains("POST /safety/api/v1/fre/poll 200")
                && !backend.requests().contains("GET /safety/api/v1/fre/poll 200"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        CommPropertyBuilder message = new Gson().fromJson(QualityRoutes.selfieMessage(backend, PHONE), CommPropertyBuilder.class);
        assertTrue(backend.requests().toString(), CommPropertiesManager.getInstance().contains(message));

        // The driver taps the message's button: its deeplink opens the selfie module as
        // HomeActivity.onNative does.
        Bundle link = CommPropertyBuilder.getActionExtras(QualityRoutes.selfieMessage(backend, PHONE).get("primaryActionExtra").getAsString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("action", link.getString("action"))
                .putExtra("payload", link.getString("extras"));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        settle();
        System.out.println("Welcome: " + texts(camera.getWindow().getDecorView()));
        LaunchApp.savePng(camera, "selfie_welcome");
        camera.findViewById(R.id.btn_take_selfie).performClick();
        settle();
        camera.findViewById(R.id.btn_take_picture).performClick();
        settle();
        System.out.println("Preview: " + texts(camera.getWindow().getDecorView()));
        LaunchApp.savePng(camera, "selfie");
        camera.findViewById(R.id.btn_accept_image).performClick();
        settle();

        // The system runs the upload job UploadService enqueued, on its own thread.
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = jobs.getPendingJob(1000);
        assertEquals(UploadService.class.getName(), job.getService().getClassName());
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleWork(new Intent("INITIALISE_UPLOAD")));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        settle();
        List<String> shown = texts(camera.getWindow().getDecorView());
        System.out.println("After upload: " + shown + " " + backend.requests());
        assertEquals(1, QualityRoutes.completedUploads(backend).size());
        // The 1.5 MB picture went in 256 KB parts, every one of them.
        assertEquals(6, backend.requests().stream().filter(r -> r.endsWith(" /deviceplatform/api/v2/uploadPart 200")).count());
        assertEquals("completed", FrePreferences.getInstance().getTransactionDetails().getTransactionState());
        assertEquals(txn, FrePreferences.getInstance().getTransactionDetails().getTransactionId());
        assertTrue(shown.toString(), shown.contains(camera.getString(R.string.label_great_day)));
    }
}
