/*
 * Holds one navigation update built from a route-progress object, a Location and an optional
 * HourlyForecast, with the distance and duration strings formatted once in the constructor. The
 * constructor creates the CurrentInstructionModel last, after the other fields are set.
 * VoiceInstructionPlayer reads the route, the formatted distance and that instruction model
 * through the getters.
 */
package app.navigation.instruction;

import android.location.Location;
import android.text.SpannableString;

import com.ixtatix.maps.navigation.ui.v5.instruction.CurrentInstructionModel;

import aa.a_2;

import app.clock.HourlyForecast;

import y9.m_2;

public class InstructionModel {
    public InstructionModel(a_2 formatter, m_2 routeProgress, Location location, HourlyForecast currentStep) {
        route = routeProgress;
        this.location = location;
        this.currentStep = currentStep;
        // When currentStep is null, primaryText and secondaryText stay null. Otherwise
        // getTemperature() must be non-null, or toString throws NullPointerException.
        if (currentStep != null) {
            primaryText = currentStep.getTime();
            secondaryText = currentStep.getTemperature().toString();
        }
        // One value, read through routeProgress.e().f().c(), feeds both outputs: formatter.b gets
        // it as a double and formattedDistance gets it truncated to an int (187.9 becomes 187).
        // VoiceInstructionPlayer later splits and parses formattedDistance.
        Double stepDistanceRemaining = Double.valueOf(routeProgress.e().f().c());
        spannedText = formatter.b(stepDistanceRemaining.doubleValue());
        formattedDistance = a_2.a(stepDistanceRemaining.intValue());
        formattedDuration = a_2.a((int) routeProgress.e().g());
        currentInstruction = new CurrentInstructionModel(this);
    }


    private String primaryText;

    private String secondaryText;
    private CurrentInstructionModel currentInstruction;

    private SpannableString spannedText;

    private String formattedDistance;
    private String formattedDuration;
    private Location location;
    private HourlyForecast currentStep;

    public m_2 getRoute() {
        return route;
    }

    private m_2 route;

    public CurrentInstructionModel getCurrentInstruction() {
        return currentInstruction;
    }

    public Location getLocation() {
        return location;
    }

    public String getFormattedDistance() {
        return formattedDistance;
    }

}
