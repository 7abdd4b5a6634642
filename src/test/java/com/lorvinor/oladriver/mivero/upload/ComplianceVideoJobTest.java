package com.lorvinor.oladriver.mivero.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import com.lorvinor.oladriver.qms.VideoActivity;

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

import app.duty.DutyChangeUseCase;
import app.duty.OfflineResult;
import app.preferences.AppPreferences;
import app.qms.media.TransactionManager;
import backend.BackendServer;
import backend.QualityRoutes;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.time.Duration;

/**
 * A logged-in driver asks to go on duty while the operator wants a vehicle video: the duty answer
 * carries media_compliance_data, the compliance screen opens with its payload, the driver records
 * the video, UploadService sends it, and the next on-duty request goes through.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ComplianceVideoJobTest {
    private static final String PHONE = "9876500004";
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        backend.addDriver(PHONE, "Ravi", null);
        AppPreferences.getInstance().setSessionId(backend.logIn(PHONE));
        OlaApplication.setSessionActive(true);
        AppPreferences.getInstance().setCurrentDutyMode(backend.dutyStatus(PHONE));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The duty switch's request, through DutyChangeUseCase as the home screen sends it. */
    private static OfflineResult goOnDuty() throws Exception {
        return BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, continuation) -> DutyChangeUseCase.INSTANCE.changeDuty("on_duty", "duty switch", "", "", continuation));
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void complianceVideoRecordedAndUploaded() throws Exception {
        String txn = QualityRoutes.requestComplianceVideo(backend, PHONE);
        OfflineResult refused = goOnDuty();
        assertTrue(String.valueOf(refused), refused instanceof OfflineResult.MediaComplianceResult);
        assertEquals("off_duty", backend.dutyStatus(PHONE));

        // The screen opens with the payload DutyFragment.openVideoActivity builds from the data.
        OfflineModeResponse.MediaComplianceData data = ((OfflineResult.MediaComplianceResult) refused).getMediaComplianceData();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("payload", data.getTransactionId() + "/" + data.getDriverId() + "/0/0/1/900");
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        settle();
        LaunchApp.savePng(screen, "vehicle_video");
        screen.findViewById(R.id.qms_record_button).performClick();
        settle();
        screen.findViewById(R.id.qms_record_button).performClick();
        settle();
        assertTrue(screen.isFinishing());

        // The system runs the upload job UploadService enqueued, on its own thread.
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(UploadService.class.getName(), jobs.getPendingJob(1000).getService().getClassName());
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleWork(new Intent("INITIALISE_VIDEO_UPLOAD_EXTERNAL")));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        settle();
        System.out.println("Uploads: " + QualityRoutes.completedUploads(backend) + " " + backend.requests());
        assertEquals(1, QualityRoutes.completedUploads(backend).size());
        assertEquals(txn, data.getTransactionId());
        // The finished transaction is cleared, and the next on-duty request goes through.
        assertNull(TransactionManager.getInstance().getExternalTransaction());
        assertTrue(goOnDuty() instanceof OfflineResult.SuccessResult);
        assertEquals("on_duty", backend.dutyStatus(PHONE));
    }
}
