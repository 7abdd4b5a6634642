/*
 * Mutable settings for the battery diagnostic, delivered as a DiagnosticEvent whose type selects
 * how it is handled. type has no setter, so the four-argument constructor fixes it and the empty
 * constructor leaves it at 0.
 */
package app.battery;

import diagnostic.DiagnosticEvent;

public class BatteryConfig implements DiagnosticEvent {

    private int type;
    /**
     * BatteryDiagnostic multiplies the incoming value by 1000 and stores the product here, so the
     * value it receives is treated as seconds and its own copy holds milliseconds.
     */
    private int intervalMs;
    private int drainThreshold;
    private int lowThreshold;

    public BatteryConfig() {

    }

    public BatteryConfig(int type, int intervalMs, int drainThreshold, int lowThreshold) {
        this.type = type;
        this.intervalMs = intervalMs;
        this.drainThreshold = drainThreshold;
        this.lowThreshold = lowThreshold;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public int getIntervalMs() {
        return intervalMs;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setDrainThreshold(int drainThreshold) {
        this.drainThreshold = drainThreshold;
    }

    public int getDrainThreshold() {
        return drainThreshold;
    }

    public void setLowThreshold(int lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public int getLowThreshold() {
        return lowThreshold;
    }

}
