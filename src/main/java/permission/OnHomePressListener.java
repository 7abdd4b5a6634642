package permission;

/** Told by HomeWatcher when the driver presses the home key. */
public interface OnHomePressListener {
    void onHomePressed();
}
