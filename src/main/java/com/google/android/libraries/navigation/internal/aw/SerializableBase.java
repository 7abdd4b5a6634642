/*
 * Empty Serializable base type, which Placemark's constructor accepts as its marker argument.
 */
package com.google.android.libraries.navigation.internal.aw;

import java.io.Serializable;

public class SerializableBase implements Serializable {
}
