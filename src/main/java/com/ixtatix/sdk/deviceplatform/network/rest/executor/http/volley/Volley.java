/*
 * Class in the Volley HTTP package that declares no members.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.executor.http.volley;

public class Volley {
}
