/*
 * Process-wide holder of one RxJava BehaviorSubject. publishState pushes an integer dashboard
 * state, and each subscriber to getStateStream first receives the latest state, if any, then every
 * later one.
 */
package com.lorvinor.oladriver.dashboard;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class DashboardStateBus {

    private BehaviorSubject<Integer> subject;

    private DashboardStateBus() {
        subject = BehaviorSubject.create();
    }

    public static DashboardStateBus getInstance(){
        return DashboardStateBus.SingletonHolder.instance;
    }

    public Observable<Integer> getStateStream(){
        return subject;
    }

    public void publishState(Integer state){
        subject.onNext(state);
    }

    private static class SingletonHolder {
        private static final DashboardStateBus instance = new DashboardStateBus();
    }

}
