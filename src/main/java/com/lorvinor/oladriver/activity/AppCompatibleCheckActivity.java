/*
 * Shows why the device failed a compatibility check. Each reason string in the "failure_reason"
 * extra disables the matching label, and the reasons are also sent as a "DeviceCompatibility"
 * analytics event. The base context is wrapped by LocaleManager, so resources resolve in the
 * locale it picks.
 */
package com.lorvinor.oladriver.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.lorvinor.oladriver.R;
import analytics3.InstrumentationManager;
import app.util.LocaleManager;
import com.fenrofen.custom.view.StyledTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AppCompatibleCheckActivity extends FragmentActivity {

    /**
     * This Intent extra key holds an ArrayList of reason strings, which are matched against the
     * three constants below ignoring case.
     */
    private static final String FAILURE_REASON = "failure_reason";
    private static final String ROOTED = "ROOTED";
    private static final String NOT_SUPPORTED = "OS_NOT_SUPPORTED";
    private static final String BLACKLISTED = "DEVICE_BLACKLISTED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_compatible);


        // All three labels start enabled and are disabled only when their reason appears, so a
        // disabled label marks a failed check.
        StyledTextView rooted =(StyledTextView)findViewById(R.id.txt_rooted);
        rooted.setEnabled(true);
        StyledTextView os = (StyledTextView)findViewById(R.id.txt_os_version);
        os.setEnabled(true);
        StyledTextView blacklisted = (StyledTextView)findViewById(R.id.txt_device_model);
        blacklisted.setEnabled(true);

        StringBuilder builder = new StringBuilder();
        HashMap<String, String> map = new HashMap<>();
        if (getIntent() != null){
            map.put("status","FAILURE");
            ArrayList<String> failureReason = getIntent().getStringArrayListExtra(FAILURE_REASON);
            // Reasons that match none of the three constants are skipped and add nothing to the
            // report.
            for (String result: failureReason) {
                if (ROOTED.equalsIgnoreCase(result)) {
                    rooted.setEnabled(false);
                    // Each matched reason adds a short name and a trailing comma. For example,
                    // ROOTED then OS_NOT_SUPPORTED gives "rooted,os,".
                    builder.append("rooted");
                    builder.append(",");
                } else if (NOT_SUPPORTED.equalsIgnoreCase(result)) {
                    os.setEnabled(false);
                    builder.append("os");
                    builder.append(",");
                } else if (BLACKLISTED.equalsIgnoreCase(result)) {
                    blacklisted.setEnabled(false);
                    builder.append("blacklisted");
                    builder.append(",");
                }
            }
            map.put("reason",builder.toString());
        }

        // The event is sent whether or not reasons were found. With no intent the map is empty and
        // has no status or reason.
        InstrumentationManager.getInstance().sendEvent(1, "DeviceCompatibility", map);
    }

    /**
     * Override method for setting locale
     * @param baseContext BaseContext
     */
    @Override
    protected void attachBaseContext(Context baseContext) {
        // The context is wrapped before it is attached, so every resource lookup for this activity
        // uses the localized context.
        super.attachBaseContext(LocaleManager.createLocalizedContext(baseContext));
    }

    /**
     * Called whenever config changes are detected
     * @param newConfig Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LocaleManager.createLocalizedContext(this);
    }
}
