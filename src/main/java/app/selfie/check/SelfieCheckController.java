package app.selfie.check;

/**
 * Runs the checks the selfie needs (front camera, free memory) and reports to its view.
 */
public interface SelfieCheckController {
    void runSelfCheck();
}
