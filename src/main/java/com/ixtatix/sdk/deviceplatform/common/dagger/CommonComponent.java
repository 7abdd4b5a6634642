/*
 * Empty component interface that declares no provision or injection methods.
 */
package com.ixtatix.sdk.deviceplatform.common.dagger;

public interface CommonComponent {
}
