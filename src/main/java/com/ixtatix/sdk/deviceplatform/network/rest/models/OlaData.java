/*
 * Empty model type; requests and responses only carry references to it.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.models;

public class OlaData {
}
