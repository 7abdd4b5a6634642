/*
 * Empty component interface with no provision or injection methods declared.
 */
package com.ixtatix.sdk.deviceplatform.dagger;

public interface DevicePlatformComponent {
}
