/*
 * Activity with no layout or logic of its own that reports its start and stop to the New Relic
 * ApplicationStateMonitor, so the agent sees the app's foreground state.
 */
package com.lorvinor.sharedriver.activities;

import android.app.Activity;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class DummyHomeActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }
    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
