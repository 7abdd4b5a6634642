package diagnostic;

import java.io.Serializable;

/**
 * The state of one diagnostic signal as reported by its handler. The priority is the signal's
 * type (1 internet, 2 GPS, 3 navigation, 4 battery); enabled means the issue is present. It travels
 * to the diagnostics screen as an intent extra.
 */
public abstract class DiagnosticCheck implements Serializable {

    public abstract int getPriority();

    public abstract int getBodyResId();

    public abstract int getTitleResId();

    public abstract String getName();

    public abstract boolean isEnabled();

    public int getType() {
        return getPriority();
    }

    public int getMessageResId() {
        return getBodyResId();
    }

    /**
     * The "no signal" check: type -1, never enabled.
     */
    public static DiagnosticCheck createDefault() {
        return new DiagnosticCheck() {
            @Override
            public int getPriority() {
                return -1;
            }

            @Override
            public int getBodyResId() {
                return 0;
            }

            @Override
            public int getTitleResId() {
                return 0;
            }

            @Override
            public String getName() {
                return "";
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        };
    }
}
