package com.lorvinor.sharedriver.vos.common;

/** One cancellation reason in the list the driver picks from, with whether it is picked. */
public class CancellationReason {
    private String reason;
    private boolean selected;

    public CancellationReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
