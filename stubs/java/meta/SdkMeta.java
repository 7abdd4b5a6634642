package meta;

/**
 * Stand-in for the marketing SDK's SDK metadata (the SDK is not served), sent with device info.
 */
public class SdkMeta {
}
