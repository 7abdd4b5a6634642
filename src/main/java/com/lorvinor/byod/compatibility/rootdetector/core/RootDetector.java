/*
 * Runs six root checks in a fixed order and gathers their verdicts into a RootDetectorResult. Each
 * IDetectionMethod returns false to mean rooted; on each false, the rooted flag is set and one
 * reason code is appended. The reason list therefore keeps check order, and the flag is true
 * exactly when the list is non-empty. No check stops the run early, so all six run even after one
 * finds root.
 */
package com.lorvinor.byod.compatibility.rootdetector.core;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.lorvinor.byod.compatibility.models.RootDetectorResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RootDetector {

    public static RootDetectorResult doRootAnalysis() {

        RootDetectorResult rootDetectorResult = new RootDetectorResult();
        // The flag starts false and is only ever set to true below, so a later check can never
        // clear an earlier hit.
        rootDetectorResult.setRooted(false);
        List<String> rootReasons = new ArrayList<>();

        // For example, an executable su in /system/xbin together with test-keys in Build.TAGS
        // gives rooted true with reasons [SU, BUILD_TAGS].
        if (!executeDetectionMethod(new FindFileCommand("su"))) {
            rootDetectorResult.setRooted(true);
            rootReasons.add("SU");
        }

        if (!executeDetectionMethod(new FindFileCommand("busybox"))) {
            rootDetectorResult.setRooted(true);
            rootReasons.add("BUSYBOX");
        }

        if (!executeDetectionMethod(new ScanBuildTags())) {
            rootDetectorResult.setRooted(true);
            rootReasons.add("BUILD_TAGS");
        }

        if (!executeDetectionMethod(new DetectCerts())) {
            rootDetectorResult.setRooted(true);
            rootReasons.add("OTA_CERTIFICATES");
        }

        if (!executeDetectionMethod(new FindSuperUserApp())) {
            rootDetectorResult.setRooted(true);
            rootReasons.add("SUPER_USER_APK");
        }

        // Each name is matched as a substring of every line in the installed-app listing.
        String[] blackListedApps = {
                "com.noshufou.android.su",
                "com.thirdparty.superuser",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.zachspong.temprootremovejb",
                "com.ramdroid.appquarantine"
        };

        if (!executeDetectionMethod(new FindInstalledApps(blackListedApps))) {
            rootDetectorResult.setRooted(true);
            rootReasons.add("INSTALLED_APPS");
        }

        rootDetectorResult.setRootReasons(rootReasons);
        // Logged at error level whatever the outcome; the reasons list was set just above, so
        // getRootReasons is not null here.
        Logger.e("*** is rooted : " + rootDetectorResult.isRooted() + " Root Reasons : " + Arrays.toString(rootDetectorResult.getRootReasons().toArray()));

        return rootDetectorResult;
    }


    private static boolean executeDetectionMethod(IDetectionMethod iDetectionMethod) {
        return iDetectionMethod.isValid();
    }

}
