package threshold;

/**
 * Records whether a value has swung from the high band to the low band or back.
 * A value of -1 is ignored.
 */
public class HysteresisTracker {

    private static final float DEVIATION_MAX = 0.8F;
    private static final float DEVIATION_MIN = 0.2F;

    /**
     * -1 until the first value outside the middle band, then 1 for high and 2 for low.
     */
    private int state = -1;
    private boolean triggered;

    /**
     * Values strictly between 0.2 and 0.8 never change state. Example: 0.9, 0.5, 0.1 sets
     * triggered; 0.1 alone only picks the low band.
     */
    public void update(float value) {
        if (value == -1)
            return;
        switch (state) {
            case -1:
                if (value >= DEVIATION_MAX)
                    state = 1;
                else if(value <= DEVIATION_MIN)
                    state = 2;
                break;

            // high
            case 1:
                if(value <= DEVIATION_MIN)
                {
                    // Latches: nothing in this class sets triggered back to false.
                    triggered = true;
                    state = 2;
                }
                break;

            // low
            case 2:
                if(value >= DEVIATION_MAX)
                {
                    triggered = true;
                    state = 1;
                }
                break;
        }
    }

    public boolean isTriggered() {
        return triggered;
    }
}
