/*
 * Relays events to other installed apps according to handler type. Type 31 forwards the raw push
 * to the package named in field 120 when field 121 is "int". Type 12 takes a package name from the
 * intent's data URI and notifies that package if it appears in ExternalAppLauncher's list. Both
 * broadcasts target a single package and require receivers to hold the INT_PUSH permission, and
 * neither path calls a delegate method.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.external.ExternalAppLauncher;

import android.content.Intent;

import java.util.List;

public class PackageEventHandler extends BaseBroadcastHandler {
    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        switch (type) {
            case 31:
                String appType = serverPushMessage.getValue(121);
                String packageName = serverPushMessage.getValue(120);
                // The "int" check ignores case; any other app type sends nothing.
                if (appType != null && "int".equalsIgnoreCase(appType)) {
                    Intent appIntent = new Intent();
                    appIntent.setAction("com.lorvinor.oladriver.action.pushreceived");
                    appIntent.putExtra("PAYLOAD", serverPushMessage.getRaw());
                    appIntent.setPackage(packageName);
                    // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach an app in the stopped
                    // state, which would otherwise be skipped.
                    appIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    context.sendBroadcast(appIntent, "com.lorvinor.oladriver.permission.INT_PUSH");
                }

                break;
            case 12:
                if (data.getData() != null) {
                    // The scheme-specific part of the data URI is taken as the package name.
                    String pkgName = data.getData().getSchemeSpecificPart();
                    if (pkgName != null) {
                        List<String> pnamesSourceApps = ExternalAppLauncher.getPackageNames(context);
                        if ((pnamesSourceApps.contains(pkgName))) {
                            Intent appIntent = new Intent();
                            appIntent.setAction("com.lorvinor.oladriver.action.app_installed");
                            appIntent.setPackage(pkgName);
                            appIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            context.sendBroadcast(appIntent, "com.lorvinor.oladriver.permission.INT_PUSH");
                        }
                    }
                }
                break;
        }
    }

    public PackageEventHandler(int type) {
        super(type);
    }
}
