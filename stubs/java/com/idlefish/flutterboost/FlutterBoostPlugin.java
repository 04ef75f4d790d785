// Stand-in for the FlutterBoost event channel (plugin singleton): keeps listeners by event name, both directions.
package com.idlefish.flutterboost;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {

    /** Flutter -> native event listener. */
    public interface EventListener {
        void onEvent(String name, Map args);
    }

    /** Native -> Flutter events, in the order they were sent (there is no Dart side to take them). */
    public static final List<Map.Entry<String, Map>> sent = new ArrayList<>();

    private static final FlutterBoostPlugin instance = new FlutterBoostPlugin();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public static FlutterBoostPlugin singleton() {
        return instance;
    }

    public synchronized void addEventListener(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list == null) {
            listeners.put(name, list = new ArrayList<>());
        }
        list.add(listener);
    }

    public void sendEvent(String name, Map args) {
        synchronized (sent) {
            sent.add(new AbstractMap.SimpleEntry<>(name, args));
        }
    }

    /** An event coming from the Flutter side: handed to the listeners registered for its name. */
    public void receive(String name, Map args) {
        List<EventListener> list;
        synchronized (this) {
            list = listeners.containsKey(name) ? new ArrayList<>(listeners.get(name)) : new ArrayList<EventListener>();
        }
        for (EventListener listener : list) {
            listener.onEvent(name, args);
        }
    }
}
