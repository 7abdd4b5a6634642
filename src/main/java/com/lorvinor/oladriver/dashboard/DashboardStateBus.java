package com.lorvinor.oladriver.dashboard;

import xn.d_2;

/**
 * Process-wide holder of a single state stream that any caller can publish to.
 */
public class DashboardStateBus {

    private ho.a_2<Integer> subject;

    private DashboardStateBus() {
        subject = ho.a_2.K();
    }

    public static DashboardStateBus getInstance(){
        return DashboardStateBus.SingletonHolder.instance;
    }

    public d_2<Integer> getStateStream(){
        return subject;
    }

    public void publishState(Integer state){
        subject.c(state);
    }

    /**
     * The holder class defers construction until first use, and JVM class initialization makes
     * that one-time and thread-safe.
     */
    private static class SingletonHolder {
        private static final DashboardStateBus instance = new DashboardStateBus();
    }

}
