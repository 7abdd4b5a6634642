/*
 * Declares a single method that returns a GmmLocation under the name getPipeline.
 */
package com.google.android.libraries.navigation.internal.ei;

import com.google.android.libraries.navigation.internal.location.GmmLocation;

public interface PipelineProvider {
    GmmLocation getPipeline();

}
