package imageloader;

/**
 * Pairs a FailReason with the throwable behind it; both are stored exactly as passed.
 */
public class ImageLoadFailure {

    private final FailReason reason;
    private final Throwable cause;

    public ImageLoadFailure(FailReason reason, Throwable cause) {
        this.reason = reason;
        this.cause = cause;
    }

    public static enum FailReason {
        IO_ERROR, // Failed to read image contents
        DECODING_ERROR, // Failed to decode image contents
        NETWORK_DENIED, // Downloading from network was denied
        OUT_OF_MEMORY, // Not enough memory to complete operation
        UNKNOWN // Some other error
    }
}
