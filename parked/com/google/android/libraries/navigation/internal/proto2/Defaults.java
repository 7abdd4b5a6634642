/*
 * Declares an empty final MessageBase subclass with only a public no-argument constructor.
 */
package com.google.android.libraries.navigation.internal.proto2;

final class Defaults extends MessageBase {
	public Defaults() {
	}
}
