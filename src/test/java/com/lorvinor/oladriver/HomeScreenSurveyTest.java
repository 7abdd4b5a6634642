package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.duty.HomeScreenFragment;
import app.preferences.AppPreferences;

import com.lorvinor.oladriver.dashboard.DashboardActivity;

/**
 * On the new home screen (the operator's A/B flag), a survey the operator holds the driver's
 * off-duty change with shows through HomeScreenViewModel's survey result, is answered, and the
 * driver's next off-duty change goes through.
 */
public class HomeScreenSurveyTest extends LoginSteps {

    @Test
    public void surveyDueAtOffDutyShowsOnTheNewHomeScreen() throws Exception {
        backend.setAbTestingFlag(PHONE, "isNewHomeScreenUiEnabled", true);
        backend.addSurvey(PHONE, "Did you take a break today?", "Yes", "No", "Not yet");
        Robolectric.buildActivity(DashboardActivity.class, logIn()).setup();
        for (int i = 0; i < 20 && AppPreferences.getInstance().isAbTestingPending(); i++) LaunchApp.waitForBackground();
        started();
        ShadowSettings.setCanDrawOverlays(true);
        FragmentActivity dashboard = (FragmentActivity) HomeStart.startApp();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("duty") instanceof HomeScreenFragment);
        CompoundButton dutySwitch = dashboard.findViewById(R.id.duty_switch);
        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(PHONE));

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(PHONE));
        assertTrue(dutySwitch.isChecked());
        AlertDialog survey = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(survey.isShowing());
        assertTrue(LaunchApp.visibleTexts(survey.getWindow().getDecorView()).contains("Did you take a break today?"));
        survey.getListView().performItemClick(null, 0, 0);
        survey.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.waitForBackground();
        assertEquals("Yes", backend.surveyAnswers(PHONE).get(0).get("selectedOption").getAsString());

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("off_duty", backend.dutyStatus(PHONE));
        assertFalse(dutySwitch.isChecked());

        // The session was taken over and the operator revoked the tokens: the refused change on duty says so.
        backend.logIn(PHONE);
        backend.revokeTokens(PHONE);
        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("off_duty", backend.dutyStatus(PHONE));
        assertEquals("Could not change to On Duty. Please try again.", ((android.widget.TextView) org.robolectric.shadows.ShadowToast
                .getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }
}
