/*
 * CopyOnWriteArrayList lets listeners subscribe or unsubscribe while a publish runs. Each publish
 * goes through the snapshot of listeners taken when it starts.
 */
package publisher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each published value to the listeners subscribed at that moment.
 */
public class EventPublisher<T> {

    public interface Listener<T> {
        void onEvent(T value);
    }

    /**
     * Adding a listener twice delivers each event to it twice; unsubscribe removes one entry.
     */
    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();

    public static <T> EventPublisher<T> create() {
        return new EventPublisher<>();
    }

    public void subscribe(Listener<T> listener) {
        listeners.add(listener);
    }

    public void unsubscribe(Listener<T> listener) {
        listeners.remove(listener);
    }

    public void publish(T value) {
        // An exception from a listener stops delivery to the listeners after it.
        for (Listener<T> listener : listeners) {
            listener.onEvent(value);
        }
    }
}
