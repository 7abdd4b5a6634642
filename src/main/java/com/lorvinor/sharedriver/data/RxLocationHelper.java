package com.lorvinor.sharedriver.data;

import com.lorvinor.sharedriver.store.LocalStore;

/**
 * Location-side state of the current trip, kept on the storage thread: whether the trip shows the
 * express branding.
 */
public class RxLocationHelper {

    private final RealmRepository repository;
    private final LocalStore localStore;
    private volatile boolean expressBranding;

    public RxLocationHelper(RealmRepository repository, LocalStore localStore) {
        this.repository = repository;
        this.localStore = localStore;
    }

    public void applyExpressBranding() {
        expressBranding = true;
    }

    public void cleanUp() {
        expressBranding = false;
    }
}
