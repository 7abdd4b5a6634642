/*
 * Empty base type; BaseRequestMessagePostLogin extends it and adds every field.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.model;

public class RequestMessage {
}
