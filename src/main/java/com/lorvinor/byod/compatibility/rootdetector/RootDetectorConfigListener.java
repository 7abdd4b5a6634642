/*
 * A callback pair for a config step, giving an int error code on failure and nothing on success.
 */
package com.lorvinor.byod.compatibility.rootdetector;

public interface RootDetectorConfigListener {

    void onFailure(int error);

    void onSuccess();
}
