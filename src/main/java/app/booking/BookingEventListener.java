/*
 * Declares three no-argument callbacks for created, resumed and destroyed events.
 */
package app.booking;

public interface BookingEventListener{
    public void onCreated();

    public void onResumed();

    public void onDestroyed();
}
