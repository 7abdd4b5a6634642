package imageloader;

/**
 * Ways an image may be scaled when it is decoded.
 */
public enum SampleStrategy {

    NONE,

    NONE_SAFE,

    IN_SAMPLE_POWER_OF_2,

    IN_SAMPLE_INT,

    EXACTLY,

    EXACTLY_STRETCHED

}
