/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.listeners;

public interface MessageSubscribeListener {
}
