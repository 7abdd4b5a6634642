/*
 * Speaks navigation prompts through Android TextToSpeech. onInstructionUpdate picks at most one
 * prompt per update, in this order: arrived, at turn, before turn, long turn. Each check keeps its
 * own flag so that a prompt is spoken once and rearmed only after its condition stops holding. The
 * engine is created lazily on the first announcement, and speech happens only after initialisation
 * succeeds, while the player is enabled and while the engine is not already speaking.
 */
package app.navigation.voice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.speech.tts.TextToSpeech;

import bk.q_2;

import com.ixtatix.maps.navigation.v5.voiceinstructions.VoiceInstruction;

import app.navigation.instruction.InstructionModel;

import java.util.List;
import java.util.Locale;

import lk.a_2;

import kotlin.jvm.internal.Intrinsics;
import mk.n_2;

import uk.g_2;

public final class VoiceInstructionPlayer {
    private TextToSpeech textToSpeech;
    /**
     * The distance limit used by shouldAnnounceBeforeTurn. It is compared with the numeric part of
     * the formatted distance only when that distance is in "m".
     */
    private final int beforeTurnDistance;
    /**
     * These three flags are the one-shot latches: true means the prompt has already been spoken
     * for the current approach.
     */
    private boolean atTurnAnnounced;
    private boolean beforeTurnAnnounced;
    private boolean longTurnAnnounced;
    private final Context context;
    private boolean enabled;
    /**
     * Starts at 0, and shouldAnnounceLongTurn treats 0 as "no earlier reading", which forces its
     * announcing branch.
     */
    private double lastDistance;
    /**
     * Set only by a successful init callback. Until then speak() drops every request, including
     * ones made while the engine is still starting.
     */
    private boolean ttsReady;

    public VoiceInstructionPlayer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.beforeTurnDistance = 200;  // in meters
    }

    private boolean shouldAnnounceAtTurn(InstructionModel instructionModel) {
        // The value read through e().f().c() has 25 subtracted, so the prompt fires once the value
        // reaches 25 or less. For example, 20 gives -5 and an announcement. A later reading above
        // 25 clears the latch for the next turn.
        double distanceRemaining = instructionModel.getRoute().e().f().c() - 25.0d;
        if (distanceRemaining <= 0.0d) {
            if (!this.atTurnAnnounced) {
                this.atTurnAnnounced = true;
                return true;
            }
        } else {
            this.atTurnAnnounced = false;
        }
        return false;
    }

    private boolean shouldAnnounceLongTurn(InstructionModel instructionModel) {
        double distanceRemaining = instructionModel.getRoute().e().f().c();
        double longTurnDistance = instructionModel.getRoute().e().f().d();
        // The offset range -165 to 0 in the check below means a longTurnDistance from 25 up to
        // just under 191, after int truncation. For example, 100 gives -90, which is inside the
        // range, and 300 gives 110, which is outside it.
        int offset = (int) (longTurnDistance - 190);

        // On the very first call, lastDistance is 0 and the latch is clear, so it announces and
        // returns before recording lastDistance. The next call therefore also takes this branch,
        // finds the latch set, and only then records lastDistance.
        if (this.lastDistance == 0.0d || (-165 <= offset && offset < 1)) {
            if (!this.longTurnAnnounced) {
                this.longTurnAnnounced = true;
                return true;
            }
            // When the latch is already set, the call stays silent and updates lastDistance. The
            // latch clears below only when the offset leaves its range while lastDistance is
            // non-zero.
            this.lastDistance = distanceRemaining;
            return false;
        }
        this.longTurnAnnounced = false;
        this.lastDistance = distanceRemaining;
        return false;
    }

    private boolean isTtsPackageAvailable() {
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up the engine package named in the code without flags. The package counts as
            // available only if it is installed and enabled, and a missing package returns false.
            ApplicationInfo info = pm.getApplicationInfo("com.google.android.tts", 0);
            Intrinsics.checkNotNullExpressionValue(info, "context.packageManager.g\u2026OGLE_TTS_PACKAGE_NAME, 0)");
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean shouldAnnounceBeforeTurn(InstructionModel instructionModel) {
        try {
            String retrieveDapStepDistanceRemaining = instructionModel.getFormattedDistance();
            Intrinsics.checkNotNullExpressionValue(retrieveDapStepDistanceRemaining, "instructionModel.retriev\u2026apStepDistanceRemaining()");
            // The first part of the formatted distance must parse as a double. A parse failure, or
            // fewer than two parts so that get(1) throws, falls into the catch and returns false
            // without touching the latch.
            List parts = g_2.r0(retrieveDapStepDistanceRemaining, new String[]{" "}, false, 0, 6, null);
            String distanceText = (String) parts.get(0);
            double distanceValue = Double.parseDouble(distanceText);

            // Fires once while the unit part matches "m" and the value is at most 200. For
            // example, "150 m" announces on the first call and then stays silent. A kilometre
            // reading or a value above 200 clears the latch.
            if ((g_2.r((String) parts.get(1), "m", true)) && distanceValue <= this.beforeTurnDistance) {
                if (!this.beforeTurnAnnounced) {
                    this.beforeTurnAnnounced = true;
                    return true;
                }
                return false;
            }

            this.beforeTurnAnnounced = false;
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    private void stopSpeaking() {
        if (this.textToSpeech != null && textToSpeech.isSpeaking()) {
            TextToSpeech tts = this.textToSpeech;
            if (tts != null) {
                tts.stop();
            }
        }

    }

    private void announce(String announce, String language) {
        if (!this.enabled) {
            return;
        }
        // The first call only creates the engine. Its announce and language are captured in the
        // init callback and spoken there if initialisation succeeds. Later calls go straight to
        // speak().
        if (this.textToSpeech == null) {
            if (isTtsPackageAvailable()) {
                this.textToSpeech =
                        new TextToSpeech(this.context, status -> onGoogleTtsInit(VoiceInstructionPlayer.this, announce, language, status),  "com.google.android.tts");
            } else {
                this.textToSpeech =
                        new TextToSpeech(this.context, status -> onDefaultTtsInit(VoiceInstructionPlayer.this, announce, language, status));
            }
        } else {
            this.speak(announce, language);
        }
    }

    private static final void onGoogleTtsInit(VoiceInstructionPlayer textToVoice, String announce, String language, int status) {
        Intrinsics.checkNotNullParameter(textToVoice, "this$0");
        Intrinsics.checkNotNullParameter(announce, "$announce");
        // On a failed init, ttsReady stays false and textToSpeech stays non-null, so later
        // announcements reach speak() and are dropped.
        if (status == TextToSpeech.SUCCESS) {
            textToVoice.ttsReady = true;
            textToVoice.speak(announce, language);
        }
    }

    private static final void onDefaultTtsInit(VoiceInstructionPlayer textToVoice, String announce, String language, int status) {
        Intrinsics.checkNotNullParameter(textToVoice, "this$0");
        Intrinsics.checkNotNullParameter(announce, "$announce");
        if (status == TextToSpeech.SUCCESS) {
            textToVoice.ttsReady = true;
            textToVoice.speak(announce, language);
        }
    }

    private void speak(String announce, String language) {
        // A request made while the engine is speaking is discarded rather than queued. QUEUE_FLUSH
        // below then replaces anything left in the engine's queue.
        if (this.ttsReady && (this.textToSpeech == null || !this.textToSpeech.isSpeaking())) {
            if (language != null) {
                if (this.textToSpeech != null) {
                    // The country code is always "IN", so language "hi" gives the locale hi_IN.
                    this.textToSpeech.setLanguage(new Locale(language, "IN"));
                }
            } else {

                // A local callable, created and invoked at once, that sets the en_IN locale when
                // no language is given.
                class DefaultLanguageAction extends n_2 implements a_2 {
                    DefaultLanguageAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        applyDefaultLanguage();
                        return q_2.a;
                    }

                    public final void applyDefaultLanguage() {
                        if (VoiceInstructionPlayer.this.textToSpeech != null) {
                            VoiceInstructionPlayer.this.textToSpeech.setLanguage(new Locale("en", "IN"));
                        }
                    }

                }
                DefaultLanguageAction action = new DefaultLanguageAction();
                action.invoke();
            }
            if (this.textToSpeech != null) {
                this.textToSpeech.speak(announce, TextToSpeech.QUEUE_FLUSH, null,null);
            }
        }
    }

    public final void onInstructionUpdate(InstructionModel instructionModel, boolean isArrived) {
        Intrinsics.checkNotNullParameter(instructionModel, "instructionModel");
        // Nothing is spoken while the current instruction has no voice instruction. Because the
        // checks are chained with else-if, a check that returns true stops the later ones from
        // running, so their latches are not updated on that call.
        VoiceInstruction siv = instructionModel.getCurrentInstruction().getVoiceInstruction();
        if (siv != null) {
            if (isArrived) {
                announce(siv.getArrivedMessage(), instructionModel.getRoute().g().q());
            } else if (shouldAnnounceAtTurn(instructionModel)) {
                announce(siv.getAtTurnMessage(), instructionModel.getRoute().g().q());
            } else if (shouldAnnounceBeforeTurn(instructionModel)) {
                announce(siv.getBeforeTurnMessage(), instructionModel.getRoute().g().q());
            } else if (shouldAnnounceLongTurn(instructionModel)) {
                announce(siv.getLongTurnMessage(), instructionModel.getRoute().g().q());
            }
        }
    }

    /**
     * The enabled flag starts false, so nothing is spoken until setEnabled(true). Disabling stops
     * speech that is in progress but keeps the engine.
     */
    public final void setEnabled(boolean enabled) {
        if (!enabled) {
            stopSpeaking();
        }
        this.enabled = enabled;
    }
}
