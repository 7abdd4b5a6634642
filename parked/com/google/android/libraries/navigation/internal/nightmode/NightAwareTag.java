package com.google.android.libraries.navigation.internal.nightmode;

import com.google.android.libraries.navigation.internal.values.TagValue;

/**
 * Value bound together with the night-aware attribute.
 */
final class NightAwareTag implements TagValue {
}
