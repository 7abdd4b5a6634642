/*
 * Has no fields, so Gson turns it into an empty JSON object.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.model.request;

public class RefreshRequest {
}
