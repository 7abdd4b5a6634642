/*
 * Holds a repeated list of Interaction messages, with a DEFAULT_INSTANCE registered in the static
 * block and the same numbered dispatch method a as Interaction. Builder.addAllInteractions is the
 * write path. It prepares its b instance, calls ensureInteractionsMutable so the interactions list
 * may be changed, and then appends the given items to that list.
 */
package com.google.android.libraries.navigation.internal.js;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bi_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.cv;

public final class InteractionBatch extends av<InteractionBatch, InteractionBatch.Builder> implements ck_2 {
    public static final InteractionBatch DEFAULT_INSTANCE = new InteractionBatch();
    private static volatile cr<InteractionBatch> PARSER;
    /**
     * Starts as the static cv.b list, which every new batch shares, so ensureInteractionsMutable
     * has to run before any add.
     */
    public bi_2<Interaction> interactions = (bi_2) cv.b;

    static {
        av.a(InteractionBatch.class, DEFAULT_INSTANCE);
    }

    private InteractionBatch() {
    }

    /**
     * Swaps in the list returned by av.a(protoList) when protoList.a() is false, so later adds
     * land in the list assigned here and not in the starting one.
     */
    final void ensureInteractionsMutable() {
        bi_2<Interaction> protoList = this.interactions;
        if (!protoList.a()) {
            this.interactions = av.a(protoList);
        }
    }

    @Override
    protected final Object a(int i, Object obj) {
        byte b = 1;
        switch (i - 1) {
            case 0:
                return Byte.valueOf(b);
            case 1:
                return null;
            case 2:
                return av.a(DEFAULT_INSTANCE, "", new Object[]{"", Interaction.class});
            case 3:
                return new InteractionBatch();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation: the volatile field is read again inside the lock, so
                // two threads racing here build only one parser.
                cr parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (InteractionBatch.class) {
                        parser2 = PARSER;
                        if (parser2 == null) {
                            parser2 = new av.c_2<>(DEFAULT_INSTANCE);
                            PARSER = parser2;
                        }
                    }
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends av.a_2<InteractionBatch, Builder> implements ck_2 {
        Builder() {
            super(InteractionBatch.DEFAULT_INSTANCE);
        }

        public final Builder addAllInteractions(Iterable<? extends Interaction> iterable) {
            // Runs p() and clears c before reading b, so the interactions are added to whatever
            // instance b refers to after that step.
            if (c) {
                p();
                c = false;
            }
            InteractionBatch interactionBatch = (InteractionBatch) this.b;
            interactionBatch.ensureInteractionsMutable();
            com.google.android.libraries.navigation.internal.aff.c_2.a(iterable, interactionBatch.interactions);
            return this;
        }
    }
}
