/*
 * Member-less marker type implemented by HttpExecutor and SocketExecutor.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.executor;

public interface NetworkExecutor {

}
