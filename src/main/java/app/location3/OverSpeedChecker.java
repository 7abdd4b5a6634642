package app.location3;

/**
 * Receives the speed DistanceCalculator works out between two location updates, in metres per
 * second.
 */
public interface OverSpeedChecker {

    void onSpeedChanged(float speed);
}
