/*
 * Builds VoiceInstruction objects, each holding four spoken strings, for an instruction message
 * and type, an optional distance, a next message and a language. The static overload fills in
 * defaults chosen by a bit mask and then delegates to the instance method. Arrival wording comes
 * from the route steps when one of them is marked "arrive", and a fixed English sentence
 * otherwise.
 */
package app.navigation.voice;

import com.ixtatix.maps.navigation.v5.voiceinstructions.VoiceInstruction;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import uk.g_2;

import z3.l1_2;

public final class VoiceInstructionBuilder {
    /**
     * The constructor is private, so this shared instance is the only one, and it is what callers
     * pass to the static overload.
     */
    public static final VoiceInstructionBuilder INSTANCE = new VoiceInstructionBuilder();

    private VoiceInstructionBuilder() {
    }

    /**
     * Each set bit in defaultsMask replaces one argument before delegating: 4 clears nextMessage,
     * 8 clears distance, 16 sets the unit to "meters", 32 drops steps and 64 sets language "en".
     * For example, a mask of 68 (4 plus 64) gives an empty nextMessage and language "en" and keeps
     * the other arguments.
     */
    public static VoiceInstruction createVoiceInstruction(VoiceInstructionBuilder builder, String instructionMessage, String type, String nextMessage, String distance, String distanceUnitAudible,
            List steps, String language, int defaultsMask, Object marker) {
        if ((defaultsMask & 4) != 0) {
            nextMessage = "";
        }

        if ((defaultsMask & 8) != 0) {
            distance = "";
        }

        if ((defaultsMask & 16) != 0) {
            distanceUnitAudible = "meters";
        }

        if ((defaultsMask & 32) != 0) {
            steps = null;
        }

        if ((defaultsMask & 64) != 0) {
            language = "en";
        }

        return builder.createVoiceInstruction(instructionMessage, type, nextMessage, distance, distanceUnitAudible, steps, language);
    }

    /**
     * The four VoiceInstruction constructor arguments are filled in the same order on both
     * branches, with the arrival message always last.
     */
    public final VoiceInstruction createVoiceInstruction(String instructionMessage, String type, String nextMessage, String distance, String distanceUnitAudible, List<l1_2> steps, String language) {
        // These four arguments must be non-null or the check throws. nextMessage, steps and
        // language may be null: nextMessage is then replaced by "", and steps is handled inside
        // arrivalMessage.
        Intrinsics.checkNotNullParameter(instructionMessage, "instructionMessage");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(distance, "distance");
        Intrinsics.checkNotNullParameter(distanceUnitAudible, "distanceUnitAudible");
        // The "last-steps" type ignores distance. It uses a fixed approaching-destination phrase
        // picked by the "hi" and "kn" language tests, with English as the fallback, and puts
        // instructionMessage in both the second and third slots.
        if (Intrinsics.areEqual(type, "last-steps")) {
            String msgAnnounce = g_2.s(language, "hi", false, 2, (Object)null) ? "आप अपने गंतव्य पर पहुंचने वाले हैं" : (g_2.s(language, "kn", false, 2, (Object)null) ? "ನೀವು ನಿಮ್ಮ ಗಮ್ಯಸ್ಥಾನವನ್ನು ತಲುಪಲಿದ್ದೀರಿ" : "You are about to reach your destination");
            VoiceInstruction voiceInstruction = new VoiceInstruction(msgAnnounce, String.valueOf(instructionMessage), String.valueOf(instructionMessage), this.arrivalMessage(steps));
            return voiceInstruction;
        } else {
            String msgAnnounce;
            String msgSSMLAnnouncement;
            // The distance text is spoken before the instruction. Hindi and Kannada insert their
            // own words after the unit, and English puts "in" first. For example, "300", "meters"
            // and "turn left" give "in 300 meters turn left".
            if (distance.length() != 0) {
                if (g_2.s(language, "hi", false, 2, (Object)null)) {
                    msgAnnounce = distance + " " + distanceUnitAudible + " में " + instructionMessage;
                    msgSSMLAnnouncement = distance + ' ' + distanceUnitAudible + " में  " + (nextMessage != null ? nextMessage : "");
                } else if (g_2.s(language, "kn", false, 2, (Object)null)) {
                    msgAnnounce = distance + ' ' + distanceUnitAudible + " ಮೀ  " + instructionMessage;
                    msgSSMLAnnouncement = distance + ' ' + distanceUnitAudible + " ಮೀ  " + (nextMessage != null ? nextMessage : "");
                } else {
                    msgAnnounce = "in " + distance + ' ' + distanceUnitAudible + ' ' + instructionMessage;
                    // The second string starts with a space and ends with nextMessage (or
                    // nothing), so "300", "meters" and "keep right" give " 300 meters keep right".
                    msgSSMLAnnouncement = ' ' + distance + ' ' + distanceUnitAudible + ' ' + (nextMessage != null ? nextMessage : "");
                }
            } else {
                // With no distance, both announcement strings are empty, but the third slot still
                // carries nextMessage.
                msgAnnounce = "";
                msgSSMLAnnouncement = "";
            }

            VoiceInstruction voiceInstruction = new VoiceInstruction(msgAnnounce, msgSSMLAnnouncement, nextMessage != null ? nextMessage : "", this.arrivalMessage(steps));
            return voiceInstruction;
        }
    }

    /**
     * Scans the steps in order and uses the first one whose routeStep.q().type() equals "arrive".
     * A null or empty list, or no match, gives the default sentence.
     */
    private final String arrivalMessage(List<l1_2> steps) {
        String defaultMessage = "You have arrived at your destination";
        if (steps != null) {
            Iterator iterator = steps.iterator();

            while(iterator.hasNext()) {
                l1_2 routeStep = (l1_2)iterator.next();
                if (Intrinsics.areEqual(routeStep.q().type(), "arrive")) {
                    String message = routeStep.q().k();
                    // A matching step whose text is null returns the default sentence rather than
                    // null, so the result is never null.
                    if (message == null) {
                        return defaultMessage;
                    }

                    Intrinsics.checkNotNullExpressionValue(message, "step.maneuver().instruct\u2026s.ARRIVAL_DEFAULT_MESSAGE");
                    return message;
                }
            }
        }
        return defaultMessage;
    }
}
