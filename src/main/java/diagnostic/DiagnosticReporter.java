package diagnostic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The diagnostics hub. Producers register a handler per key and type and publish events to it;
 * handlers report the resulting checks, which reach every signal listener registered for the
 * check's type.
 */
public class DiagnosticReporter {

    private static final DiagnosticReporter INSTANCE = new DiagnosticReporter();

    private final Map<EventKey, Map<Integer, DiagnosticHandler>> handlers = new HashMap<>();
    private final Map<DiagnosticSignalListener, Set<Integer>> listeners = new LinkedHashMap<>();

    private DiagnosticReporter() {
    }

    public static DiagnosticReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(DiagnosticSignalListener listener, int... types) {
        Set<Integer> registered = listeners.get(listener);
        if (registered == null) {
            registered = new HashSet<>();
            listeners.put(listener, registered);
        }
        for (int type : types) {
            registered.add(type);
        }
    }

    /**
     * A later handler for the same key and type replaces the earlier one.
     */
    public synchronized void register(EventKey key, int type, DiagnosticHandler handler) {
        Map<Integer, DiagnosticHandler> byType = handlers.get(key);
        if (byType == null) {
            byType = new HashMap<>();
            handlers.put(key, byType);
        }
        byType.put(type, handler);
    }

    public synchronized void unregister(DiagnosticSignalListener listener) {
        listeners.remove(listener);
    }

    public synchronized void unregister(EventKey key) {
        handlers.remove(key);
    }

    /**
     * An event for a key and type with no handler is dropped.
     */
    public void publish(EventKey key, int type, DiagnosticEvent event) {
        DiagnosticHandler handler;
        synchronized (this) {
            Map<Integer, DiagnosticHandler> byType = handlers.get(key);
            handler = byType == null ? null : byType.get(type);
        }
        if (handler != null) {
            handler.processSignal(event);
        }
    }

    public void report(DiagnosticCheck check) {
        List<DiagnosticSignalListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<DiagnosticSignalListener, Set<Integer>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(check.getType())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (DiagnosticSignalListener listener : targets) {
            listener.onSignalChanged(check);
            if (!check.isEnabled()) {
                listener.onDiagnosticResolved(check.getType());
            }
        }
    }
}
