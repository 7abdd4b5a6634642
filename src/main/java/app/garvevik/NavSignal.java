/*
 * Diagnostic event carrying a type and, when used as configuration, a window length in
 * milliseconds and a signal count. NavSignalProcessor reads window and count from type 1 and
 * treats type 2 as a timestamped signal.
 */
package app.garvevik;

import diagnostic.DiagnosticEvent;

public class NavSignal implements DiagnosticEvent {

    private int windowMillis;
    private int count;
    private int type;

    public NavSignal(){

    }

    public NavSignal(int signalType){
        type = signalType;
    }

    /**
     * Builds type 1 configuration events. The other constructors leave window and count at 0.
     */
    public NavSignal(int signalType , int window, int counter){
        this.type = signalType;
        windowMillis = window;
        count = counter;
    }

    @Override
    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getWindowMillis() {
        return windowMillis;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setWindowMillis(int windowMillis) {
        this.windowMillis = windowMillis;
    }
}
