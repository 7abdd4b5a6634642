/*
 * Runs the selfie pre-checks and reports the outcome to its view. The private constructor binds
 * the presenter to the view, and attach is the way to create one. runSelfCheck reads the
 * front-camera and memory check results, logs the launch outcome through SelfieAnalytics and calls
 * showResult with 3 on success or 1 on failure.
 */
package app.selfie.check;

import app.util.CommonUtility;
import app.util.Logger2;

import app.mivero.FrePreferences;
import app.mivero.FreDirectory;
import app.selfie4.SelfieAnalytics;
import app.selfcheck.FrontCameraCheck;
import app.selfcheck.MemoryCheck;
import selfcheck.SelfCheckResult;

public class SelfieCheckPresenter implements SelfieCheckController {
    public static final String TAG = Logger2.buildTag("Selfie_SelfCheckPresenter");
    private SelfieCheckView view;

    private SelfieCheckPresenter(SelfieCheckView viewIn) {
        view = viewIn;
        view.attachController(this);
    }

    @Override
    public void runSelfCheck() {
        SelfCheckResult
                __frontCameraResult = FrontCameraCheck.INSTANCE.getState();
        SelfCheckResult
                __memoryResult = MemoryCheck.INSTANCE.getState();

        // Only when both checks pass are the stored liveliness info and the FreDirectory.frePath
        // directory cleared, before success is logged and shown.
        if (__frontCameraResult.getStatus() && __memoryResult.getStatus()) {
            FrePreferences.getInstance().clearLivelinessInfo();
            CommonUtility.deleteDirectoryRecursively(FreDirectory.frePath);
            SelfieAnalytics.logSelfieLaunch("success"
                    , "success"
                    , "self check");
            view.showResult(3);
        } else {
            // When both checks fail, the camera result is reported; the memory result is reported
            // only when the camera check passed.
            SelfCheckResult
                    __statusToShow = __frontCameraResult.getStatus() ? __memoryResult : __frontCameraResult;
            SelfieAnalytics.logSelfieLaunch("failure"
                    , __statusToShow.getSelfCheck().getClass().getSimpleName()
                    , "self check");
            view.showResult(1);
        }
    }

    public static void attach(SelfieCheckView viewIn) {
        viewIn.attachController(new SelfieCheckPresenter(viewIn));
    }
}
