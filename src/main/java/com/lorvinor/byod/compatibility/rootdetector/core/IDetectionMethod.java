package com.lorvinor.byod.compatibility.rootdetector.core;

/**
 * Package-private, so every implementation lives in this package.
 */
interface IDetectionMethod {

    /* Return true if this detection method believes the device is NOT rooted/jailbroken.
    Return false if this detection method believes the device IS rooted/jailbroken. */
    boolean isValid();

}
