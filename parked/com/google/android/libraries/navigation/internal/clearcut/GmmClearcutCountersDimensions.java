/*
 * Holds a base set of counter dimensions, marked as the RELEASE channel on the NAV_SDK platform,
 * and hands out copies of it. The base is built once when the class loads: buildBaseDimensions
 * fills a new builder, setting each enum's number and its presence bit. getDefaultDimensions
 * creates a new builder through the message's NEW_BUILDER dynamic method, merges the shared
 * default into it and builds a separate message.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.content.Context;

import com.google.android.libraries.navigation.internal.counters.GmmDimensions.Dimensions;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.tracing.Trace;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;

public final class GmmClearcutCountersDimensions {
    /**
     * Computed during class initialization, so buildBaseDimensions and its trace section run once
     * per class loading.
     */
    private static final Dimensions DEFAULT_DIMENSIONS = buildBaseDimensions();

    private static Dimensions buildBaseDimensions() {
        try (TraceSection unused =
                     Trace.begin("GmmClearcutCountersDimensions - buildBaseDimensions()")) {
            Dimensions.Builder createBuilder =
                    (Dimensions.Builder) Dimensions.DEFAULT_INSTANCE.createBuilder();
            Dimensions.Channel channel = Dimensions.Channel.RELEASE;
            // A built message is copied before it is modified.
            if (createBuilder.isBuilt) {
                createBuilder.copyOnWriteInternal();
                createBuilder.isBuilt = false;
            }
            Dimensions dimensions = (Dimensions) createBuilder.instance;
            dimensions.channel = channel.number;
            dimensions.bitField0 |= 32;
            Dimensions.Platform platform = Dimensions.Platform.NAV_SDK;
            if (createBuilder.isBuilt) {
                createBuilder.copyOnWriteInternal();
                createBuilder.isBuilt = false;
            }
            Dimensions dimensions2 = (Dimensions) createBuilder.instance;
            dimensions2.platform = platform.number;
            // The platform's presence bit lives in the second bit word: 262144 is 1 << 18 in
            // bitField1, whereas the channel used 32 in bitField0.
            dimensions2.bitField1 |= 262144;
            return (Dimensions) createBuilder.build();
        }
    }

    protected static Dimensions getDefaultDimensions(Context context) {
        try (TraceSection unused =
                     Trace.begin("GmmClearcutCountersDimensions - getDefaultDimensions()")) {
            ProtoMessage message = DEFAULT_DIMENSIONS;
            ProtoMessage.Builder builder =
                    (ProtoMessage.Builder)
                            message.dynamicMethod(ProtoMessage.Method.NEW_BUILDER, null);
            // Merging the stored default into a new builder gives the caller its own message with
            // the same field values, instead of the shared constant.
            builder.mergeFrom(message);
            return (Dimensions) ((Dimensions.Builder) builder).build();
        }
    }
}
