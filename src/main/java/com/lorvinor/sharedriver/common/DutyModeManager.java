package com.lorvinor.sharedriver.common;

/** The duty mode ("on_duty" / "off_duty") the app hands back to the driver app when it exits. */
public class DutyModeManager {

    private static DutyModeManager instance;

    public String mode;

    public static synchronized DutyModeManager getInstance() {
        if (instance == null) {
            instance = new DutyModeManager();
        }
        return instance;
    }

    public void setDutyMode(String mode) {
        this.mode = mode;
    }

    public void clear() {
        mode = null;
    }
}
