/*
 * Fails a device when any entry that ExecShell returns for its get_all_apps command contains a
 * blacklisted name; isValid stops at the first match and returns true otherwise.
 */
package com.lorvinor.byod.compatibility.rootdetector.core;

import java.util.ArrayList;

class FindInstalledApps implements IDetectionMethod {

    String blackListedApps[];

    public FindInstalledApps(String blackListedApps[]) {
        this.blackListedApps = blackListedApps;
    }

    @Override
    public boolean isValid() {
        // A null or empty blacklist passes without running the shell command, and null or empty
        // command output also passes.
        if (blackListedApps == null || blackListedApps.length == 0) {
            return true;
        }
        ArrayList<String> installedApps = getInstalledApps();
        if (installedApps != null && installedApps.size() != 0) {
            for (String app : installedApps) {
                for (String bApp : blackListedApps) {
                    // Substring match: an entry fails when any blacklisted string appears anywhere
                    // inside it, not only when the two are equal.
                    if (app.contains(bApp)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static ArrayList<String> getInstalledApps() {
        ExecShell shell = new ExecShell();
        return shell.executeCommand(ExecShell.SHELL_CMD.get_all_apps);
    }
}
