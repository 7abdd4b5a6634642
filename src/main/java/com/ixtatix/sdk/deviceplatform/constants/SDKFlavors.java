package com.ixtatix.sdk.deviceplatform.constants;

/**
 * List of the flavors in SDK. This will be used to recognise the services according to the flavor.
 */
public interface SDKFlavors {

    /**
     * All flavor. It will contain all the sdk services.
     */
    String ALL = "deviceplatform";

    /**
     * Optimus flavor.
     */
    String OPTIMUS = "optimus";

    /**
     * Byod flavor.
     */
    String BYOD = "byod";

    /**
     * Communications flavor.
     */
    String COMMUNICATIONS = "communications";

    /**
     * The string value differs from the constant name. Keep the value exact when comparing
     * flavors.
     */
    String FINGERPRINTING = "fingerprint";
}
