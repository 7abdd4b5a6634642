/*
 * Builds an OverlayProto for one guidance step: a LabelSpec made from a maneuver element carrying
 * a number the context gives for the step, single-space spacer elements and an optional text
 * label, plus an Ornament holding a pin position encoded from the step and a fixed anchor.
 * Construction fixes the step, the label and whether unknown maneuvers are skipped;
 * buildInstruction combines them with a ManeuverContext and a flag. If the context yields no
 * InstructionParts for either half, the overlay comes back with no field set here; an unknown
 * maneuver that is skipped with an empty label gives null.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.aat.Strings;
import com.google.android.libraries.navigation.internal.acm.ManeuverType;
import com.google.android.libraries.navigation.internal.aec.ElementSpec;
import com.google.android.libraries.navigation.internal.aec.LabelSpec;
import com.google.android.libraries.navigation.internal.aec.Ornament;
import com.google.android.libraries.navigation.internal.aec.OverlayProto;
import com.google.android.libraries.navigation.internal.aec.PinPosition;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.camera.InstructionParts;
import com.google.android.libraries.navigation.internal.fe.LatLngEncoder;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.Step;

public class ManeuverBuilder extends RestrictionText {
    /**
     * The step being described; its d is compared with MANEUVER_UNKNOWN and its c supplies the pin
     * position.
     */
    private final Step zoom;
    private final String label;
    /**
     * When true, a step whose d is MANEUVER_UNKNOWN loses its maneuver element; only the
     * four-argument constructor can set it.
     */
    private final boolean skipUnknown;

    public final OverlayProto buildInstruction(ManeuverContext context, boolean flag) {
        InstructionParts first = context.a(flag);
        InstructionParts second = context.b(flag);
        ProtoMessage.Builder builder = (OverlayProto.Builder) OverlayProto.u.s();
        // A missing part skips every write, so the caller gets the overlay builder's result with
        // no field set here, unlike the null returned further down.
        if (first != null && second != null) {
            ProtoMessage.Builder elementBuilder = (ElementSpec.Builder) ElementSpec.h.s();
            // i is stored in the element's c together with bit 2 of a; then is the built maneuver
            // element.
            int i = context.a(zoom).a();
            // This c-then-p guard comes before each direct write to a builder's b in this method;
            // repeat it before any new write.
            if (elementBuilder.c) {
                elementBuilder.p();
                elementBuilder.c = false;
            }
            ((ElementSpec) elementBuilder.b).a |= 2;
            ((ElementSpec) elementBuilder.b).c = i;
            ElementSpec then = (ElementSpec) ((ProtoMessage) elementBuilder.t());
            // The spacer starts from context.c when labelEmpty, else from context.b; either way
            // its b becomes a single space, so other2 is a one-space element.
            ProtoMessage.Builder builder2 = (Strings.a(label) ? context.c : context.b).c();
            if (builder2.c) {
                builder2.p();
                builder2.c = false;
            }
            ((ElementSpec) builder2.b).a |= 1;
            ((ElementSpec) builder2.b).b = " ";
            ElementSpec other2;
            boolean skipManeuver;
            boolean labelEmpty;
            LabelSpec.Builder builder4;
            other2 = (ElementSpec) ((ProtoMessage) builder2.t());
            builder4 = first.d();
            // Example: skipUnknown true, d MANEUVER_UNKNOWN and label "Exit 5" gives only the
            // label; the same step with skipUnknown false gives then, spacer, label.
            skipManeuver = skipUnknown && zoom.d == ManeuverType.MANEUVER_UNKNOWN;
            labelEmpty = Strings.a(label);
            // An unknown maneuver without a label yields nothing to show.
            if (skipManeuver && labelEmpty) {
                return null;
            }
            if (labelEmpty) {
                // With no label, builder4 receives spacer, maneuver element, spacer, the same
                // other2 instance twice.
                builder4.a(other2).a(then).a(other2);
            } else {
                Preconditions.a(label);
                ElementSpec.Builder labelBuilder = second.c();
                if (labelBuilder.c) {
                    labelBuilder.p();
                    labelBuilder.c = false;
                }
                // These getClass() calls, also on labelSpec, pinPosition and ornament, throw
                // NullPointerException on null before the value is stored.
                label.getClass();
                ((ElementSpec) labelBuilder.b).a |= 1;
                ((ElementSpec) labelBuilder.b).b = label;
                if (skipManeuver) {
                    builder4.a(labelBuilder);
                } else {
                    // The label builder itself is passed here, not a built ElementSpec.
                    builder4.a(then).a(other2).a(labelBuilder);
                }
            }
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            // The LabelSpec goes into the overlay's b with bit 1 of a; the ornament later goes
            // into d with bit 4.
            OverlayProto overlay = (OverlayProto) builder.b;
            LabelSpec labelSpec = ((LabelSpec) ((ProtoMessage) builder4.t()));
            labelSpec.getClass();
            overlay.b = labelSpec;
            overlay.a |= 1;
            ProtoMessage.Builder ornamentBuilder = (Ornament.Builder) Ornament.f.s();
            // Pin position comes from the step's c through LatLngEncoder.a and is stored in the
            // ornament's b with bit 1.
            PinPosition pinPosition = LatLngEncoder.a(zoom.c);
            if (ornamentBuilder.c) {
                ornamentBuilder.p();
                ornamentBuilder.c = false;
            }
            Ornament ornamentWithPin = (Ornament) ornamentBuilder.b;
            pinPosition.getClass();
            ornamentWithPin.b = pinPosition;
            ornamentWithPin.a |= 1;
            // The anchor is always the first entry of ManeuverList.d; its j is stored as the
            // ornament's c with bit 2.
            Ornament.AnchorPosition anchorPosition = ManeuverList.d.get(0);
            if (ornamentBuilder.c) {
                ornamentBuilder.p();
                ornamentBuilder.c = false;
            }
            Ornament ornamentWithAnchor = (Ornament) ornamentBuilder.b;
            ornamentWithAnchor.c = anchorPosition.j;
            ornamentWithAnchor.a |= 2;
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            OverlayProto overlayWithOrnament = (OverlayProto) builder.b;
            Ornament ornament = ((Ornament) ((ProtoMessage) ornamentBuilder.t()));
            ornament.getClass();
            overlayWithOrnament.d = ornament;
            overlayWithOrnament.a |= 4;
        }
        // Reached for both the full and the empty case; only the skip case above returns null.
        return ((OverlayProto) ((ProtoMessage) builder.t()));
    }

    /**
     * Defaults skipUnknown to false, so buildInstruction never takes its null return for builders
     * made this way.
     */
    protected ManeuverBuilder(Guidance guidance, Step step, String str) {
        this(guidance, step, str, false);
    }

    protected ManeuverBuilder(Guidance guidance, Step step, String str, boolean flag) {
        super(guidance, guidance.o());
        this.zoom = Preconditions.a(step);
        this.label = str;
        this.skipUnknown = flag;
    }
}
