package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

/**
 * The operator asks a logged-in driver a question (two options) at the end of the shift: the app
 * fetches the survey with its configuration (in the three-option form its dialog reads), the off-duty
 * change is answered with the survey, the driver picks an option and submits it, the backend
 * records the answer, and going off duty then goes through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DutySurveyTest {
    private BackendServer backend;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void driverAnswersTheSurveyWhenGoingOffDuty() {
        backend.addSurvey(HomeStart.PHONE, "How many hours did you drive this week?", "Under 40", "40 or more");
        Activity dashboard = HomeStart.startApp();
        CompoundButton dutySwitch = dashboard.findViewById(R.id.duty_switch);
        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(HomeStart.PHONE));

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(HomeStart.PHONE));
        AlertDialog survey = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(survey.isShowing());
        assertEquals(Arrays.asList("How many hours did you drive this week?", "Under 40", "40 or more",
                dashboard.getString(R.string.survey_submit_btn_text)), LaunchApp.visibleTexts(survey.getWindow().getDecorView()));
        survey.getListView().performItemClick(null, 1, 1);
        survey.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.waitForBackground();
        assertEquals("40 or more", backend.surveyAnswers(HomeStart.PHONE).get(0).get("selectedOption").getAsString());

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("off_duty", backend.dutyStatus(HomeStart.PHONE));
    }
}
