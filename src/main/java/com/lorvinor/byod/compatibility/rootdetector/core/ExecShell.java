package com.lorvinor.byod.compatibility.rootdetector.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs one of the fixed shell commands the root checks use and returns its output lines.
 */
class ExecShell {

    enum SHELL_CMD {
        check_su_binary(new String[]{"/system/xbin/which", "su"}),
        get_all_apps(new String[]{"pm", "list", "packages"});

        final String[] command;

        SHELL_CMD(String[] command) {
            this.command = command;
        }
    }

    /**
     * The output lines of the command, or null when it could not be run or exited with an error.
     */
    ArrayList<String> executeCommand(SHELL_CMD shellCmd) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            Process process = Runtime.getRuntime().exec(shellCmd.command);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            }
            return process.waitFor() == 0 ? lines : null;
        } catch (Exception e) {
            return null;
        }
    }
}
