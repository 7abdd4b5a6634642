/*
 * Package-private callback type with a single process() method.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

interface Process {
    void process();
}
