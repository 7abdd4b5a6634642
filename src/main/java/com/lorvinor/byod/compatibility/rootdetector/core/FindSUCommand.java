/*
 * Runs ExecShell's check_su_binary command and counts the device as rooted whenever it returns a
 * list, even an empty one; only null means not rooted.
 */
package com.lorvinor.byod.compatibility.rootdetector.core;

import java.util.ArrayList;

class FindSUCommand implements IDetectionMethod {

    @Override
    public boolean isValid() {
        ExecShell shell = new ExecShell();
        ArrayList<String> lines = shell.executeCommand(ExecShell.SHELL_CMD.check_su_binary);
        if (lines == null) {
            return true;
        } else {
            return false;
        }
    }
}
