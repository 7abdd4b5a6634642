/*
 * Diagnostic event carrying a type code, an int threshold and a millisecond timestamp, and only
 * the timestamp can change after creation.
 */
package app.iep;

import diagnostic.DiagnosticEvent;

public class IepSignal implements DiagnosticEvent {

    private int state;
    private int level;
    private long timestamp;

    public IepSignal(int level, long timestamp) {
        this.level = level;
        this.timestamp = timestamp;
    }

    /**
     * Level and timestamp stay 0 with this constructor.
     */
    public IepSignal(int state){
        this.state = state;
    }

    /**
     * Two int arguments select this overload and stamp the current time, while an int plus a long
     * select the (level, timestamp) one.
     */
    public IepSignal(int state, int level){
        this.level = level;
        this.timestamp = System.currentTimeMillis();
        this.state = state;
    }

    @Override
    public int getType() {
        return state;
    }


    public int getLevel(){
        return level;
    }

    public long getTimestamp(){
        return timestamp;
    }

    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

}
