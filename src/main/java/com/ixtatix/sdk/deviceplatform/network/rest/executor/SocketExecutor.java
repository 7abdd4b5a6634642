/*
 * Network executor implementing the NetworkExecutor marker, with no members.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.executor;

public class SocketExecutor implements NetworkExecutor {

}
