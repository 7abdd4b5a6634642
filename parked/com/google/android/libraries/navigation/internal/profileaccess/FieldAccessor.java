package com.google.android.libraries.navigation.internal.profileaccess;

import com.google.android.libraries.navigation.internal.proto2.ci_2;

/**
 * Per-type field access, so one normalizeTimestamp serves three builder types.
 */
interface FieldAccessor<T extends ci_2.a_2> {

	String getIdentifier(T builder);

	void setTimestamp(T builder, Long timestamp);

	void clearIdentifier(T builder, String identifier);

	String getLabel(T builder);

}
