package com.lorvinor.oladriver.mivero.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.qms.VideoActivity;

import androidx.test.platform.app.InstrumentationRegistry;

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

import app.preferences.AppPreferences;
import app.qms.media.TransactionManager;
import backend.BackendServer;
import backend.QualityRoutes;

/**
 * A logged-in driver starts the app and taps the duty switch while the operator wants a vehicle
 * video: the duty answer carries media_compliance_data, the duty screen opens the compliance
 * screen with it, the driver records the video, UploadService sends it, and the next tap on the
 * switch puts the driver on duty.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ComplianceVideoJobTest {
    private static final String PHONE = LaunchAppAccess.PHONE;
    private BackendServer backend;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchAppAccess.startBackend();
        LaunchAppAccess.loggedInDriver(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void complianceVideoRecordedAndUploaded() throws Exception {
        String txn = QualityRoutes.requestComplianceVideo(backend, PHONE);
        Activity dashboard = LaunchAppAccess.startApp();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        dashboard.findViewById(R.id.duty_switch).performClick();
        LaunchAppAccess.waitForBackground();
        assertEquals("off_duty", backend.dutyStatus(PHONE));

        // The duty screen opened the compliance screen from the backend's answer.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("payload"), open.getStringExtra("payload").startsWith(txn + "/"));
        // The compliance screen covers the dashboard until it closes, as on a phone.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(dashboard);
        system.callActivityOnStop(dashboard);
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        LaunchAppAccess.waitForBackground();
        LaunchApp.savePng(screen, "vehicle_video");
        screen.findViewById(R.id.qms_record_button).performClick();
        LaunchAppAccess.waitForBackground();
        screen.findViewById(R.id.qms_record_button).performClick();
        LaunchAppAccess.waitForBackground();
        assertTrue(screen.isFinishing());
        system.callActivityOnRestart(dashboard);
        system.callActivityOnStart(dashboard);
        system.callActivityOnResume(dashboard);
        LaunchAppAccess.waitForBackground();

        // The system runs the upload job UploadService enqueued, on its own thread.
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(UploadService.class.getName(), jobs.getPendingJob(1000).getService().getClassName());
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleWork(new Intent("INITIALISE_VIDEO_UPLOAD_EXTERNAL")));
        worker.start();
        while (worker.isAlive()) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        LaunchAppAccess.waitForBackground();
        System.out.println("Uploads: " + QualityRoutes.completedUploads(backend) + " " + backend.requests());
        assertEquals(1, QualityRoutes.completedUploads(backend).size());
        // The finished transaction is cleared, and the next tap puts the driver on duty.
        assertNull(TransactionManager.getInstance().getExternalTransaction());
        dashboard.findViewById(R.id.duty_switch).performClick();
        LaunchAppAccess.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(PHONE));
        assertEquals("on_duty", AppPreferences.getInstance().getCurrentDutyMode());
    }
}
