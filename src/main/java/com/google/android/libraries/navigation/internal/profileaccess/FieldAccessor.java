/*
 * Lets normalizeTimestamp read and rewrite identifier, label and numeric value fields on any
 * builder type.
 */
package com.google.android.libraries.navigation.internal.profileaccess;

import com.google.protobuf.MessageLite;

interface FieldAccessor<T extends MessageLite.Builder> {

	String getIdentifier(T builder);

	void setTimestamp(T builder, Long timestamp);

	void clearIdentifier(T builder, String identifier);

	String getLabel(T builder);

}
