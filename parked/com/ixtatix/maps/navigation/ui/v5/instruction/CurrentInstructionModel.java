/*
 * Builds the display and voice data for the current navigation step once, in the constructor, from
 * an InstructionModel; the getters then only return what was stored. Fields start as empty strings
 * and a null voiceInstruction, and keep those values unless the route reports route data. With
 * route data the formatted distance is always stored. With at least two steps, either the fixed
 * arrival message or the current step's own instruction is chosen. The step-instruction path
 * reuses the stored distance text, so the distance must be set before it runs.
 */
package com.ixtatix.maps.navigation.ui.v5.instruction;

import androidx.annotation.Keep;

import com.ixtatix.maps.navigation.v5.voiceinstructions.VoiceInstruction;

import app.navigation.instruction.InstructionModel;

import java.util.List;

import routing.RouteLeg;

import step.Instruction;
import step.RouteStep;

import text.StringUtils;

import app.navigation.voice.VoiceInstructionBuilder;

@Keep
public final class CurrentInstructionModel {

    private final InstructionModel model;
    private String imageType = "";
    private String currentStepDistanceRemaining = "";
    private String textInstruction = "";
    private VoiceInstruction voiceInstruction;

    public CurrentInstructionModel(InstructionModel model) {
        this.model = model;
        RouteLeg leg = model.getRoute().getLeg();
        Instruction currentIns = null;
        RouteStep result = leg.getCurrentStep();
        if (result != null) {
            currentIns = result.getInstruction();
        }

        if(model.getRoute().hasRouteData()) {
            String formattedDistance = model.getFormattedDistance();
                currentStepDistanceRemaining = formattedDistance;
            	List<RouteStep> steps = model.getRoute().getRouteLeg().getSteps();
            	// A null step list counts as zero steps, so with fewer than two steps only the
            	// distance is set and voiceInstruction stays null.
            	if ((steps != null ? steps.size() : 0) >= 2) {
                	// On the step just before the final one, announce the arrival instead
                	if (!(steps.size() - 2 == leg.getLastStepIndex())) {
                    	// With no current step or a null instruction, text and image type stay
                    	// empty and no voice instruction is built.
                    	if (currentIns != null) findStepInstruction(currentIns);
                	} else {
                    		findLastStepInstruction();
                	}
            	}
        }
    }

    private void findLastStepInstruction() {
        textInstruction = "You are about to reach your destination";
        imageType = "last-steps";
        // The arrival announcement has no street name, distance or unit, so those three arguments
        // are null.
        voiceInstruction = VoiceInstructionBuilder.INSTANCE.createVoiceInstruction(
            textInstruction, imageType, null, null, null,
                model.getRoute().getRouteLeg().getSteps(), model.getRoute().getRouteInfo().getRouteName());
    }

    private void findStepInstruction(Instruction currentIns) {
        // A null instruction text keeps the earlier value, which is the empty string here.
        String currentStepInstruction = currentIns.getText();
        if (currentStepInstruction != null) {
            textInstruction = currentStepInstruction;
        }
        String currentStepInstructionT = currentIns.type();
        // String.valueOf turns a null type into the text "null" rather than leaving imageType
        // empty.
        imageType = String.valueOf(currentStepInstructionT);
        // The distance text is "<value> <unit>"
        List<String> splitDistance = StringUtils.split(currentStepDistanceRemaining, new String[]{" "}, false, 0, 6, null);
        String distanceUnit = "";
        String currentDistanceStep = "";
        // Only a value followed by a unit yields both parts; a distance with no space leaves the
        // number and unit empty. Example: "1.2 km" gives "1.2" and "kilometers", while "300 m"
        // gives "300" and "meters", because any unit other than "km" is read as meters.
        if (splitDistance.size() > 1) {
            currentDistanceStep = splitDistance.get(0);
            distanceUnit = "km".equals(splitDistance.get(1)) ? "kilometers" : "meters";
        }

        String instructionType = currentIns.type();
        // A null type means no voice instruction is built, even though the text and image type
        // were already set.
        if (instructionType != null) {
            // The current step is read again here only to get its street name, which is passed as
            // null when there is no current step.
            RouteStep result = model.getRoute().getLeg().getCurrentStep();
            voiceInstruction = VoiceInstructionBuilder.INSTANCE.createVoiceInstruction(
                textInstruction, instructionType, result != null ? result.getStreetName() : null, currentDistanceStep, distanceUnit,
                    model.getRoute().getRouteLeg().getSteps(), model.getRoute().getRouteInfo().getRouteName());
        }
    }

    public final InstructionModel getModel() {
        return this.model;
    }

    public final String getImageType() {
        return this.imageType;
    }

    public final String getDistance() {
        return this.currentStepDistanceRemaining;
    }

    public final String getTextInstruction() {
        return this.textInstruction;
    }

    public final VoiceInstruction getVoiceInstruction() {
        return this.voiceInstruction;
    }

    @Override
    public String toString() {
        return "CurrentInstructionModel(imageType='" + this.imageType + "', currentStepDistanceRemaining='" + this.currentStepDistanceRemaining + "', textInstruction='" + this.textInstruction + "', voiceInstruction=" + this.voiceInstruction + ")";
    }
}
