/*
 * Responds to a push by looking up a runtime class by name through reflection and calling its
 * static dumpCoverageData method. The output file is coverage.exec in the application's external
 * cache directory, passed with the flags true and false. Any failure, including the class not
 * being present, is caught and only logged.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import java.io.File;
import java.lang.reflect.Method;

import app.broadcast.MessageParser;
import app.util.Logger2;

public class DumpReportHandler extends BaseBroadcastHandler {

    public DumpReportHandler(int type){
        super(type);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        dumpJacocoCoverage();
    }

    private void dumpJacocoCoverage() {
        try {
            Logger2.logVerbose("Dumping Jacoco reports to " , context.getApplicationContext().getExternalCacheDir()+"/coverage.exec");
            // Reflection lets this compile and run without a direct dependency on the class; a
            // missing class ends in the catch block.
            Class<?> emmaRTClass = Class.forName("com.vladium.emma.rt.RT");
            Method dumpCoverageMethod = emmaRTClass.getMethod("dumpCoverageData", new Class<?>[]{File.class, boolean.class, boolean.class});
            dumpCoverageMethod.invoke(null, new File(context.getApplicationContext().getExternalCacheDir()+"/coverage.exec"), true, false);
        }catch (Exception e) {
            Logger2.logVerbose(e.getMessage() , "Error in Dumping Jacoco reports");
        }
    }
}
