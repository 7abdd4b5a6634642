package com.lorvinor.sharedriver.common;

import com.lorvinor.sharedriver.AppFlags;
import com.lorvinor.sharedriver.service.SelfCheckService;

/** Starts the device self checks on a driver's own phone (BYOD) and holds them. */
public class SelfCheckObserver {

    public SelfCheckService selfCheckService;

    public boolean shouldStart() {
        return AppFlags.isByod() && selfCheckService == null;
    }

    public void start() {
        if (selfCheckService == null) {
            selfCheckService = new SelfCheckService();
        }
        selfCheckService.runChecks();
    }
}
