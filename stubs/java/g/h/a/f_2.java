// Stand-in for the FlutterBoost event channel (plugin singleton): keeps listeners by event name, both directions.
package g.h.a;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f_2 {

    /** Flutter -> native event listener. */
    public interface d_2 {
        void a(String name, Map args);
    }

    /** Native -> Flutter events, in the order they were sent (there is no Dart side to take them). */
    public static final List<Map.Entry<String, Map>> sent = new ArrayList<>();

    private static final f_2 instance = new f_2();
    private final Map<String, List<d_2>> listeners = new HashMap<>();

    public static f_2 c() {
        return instance;
    }

    public synchronized void a(String name, d_2 listener) {
        List<d_2> list = listeners.get(name);
        if (list == null) {
            listeners.put(name, list = new ArrayList<>());
        }
        list.add(listener);
    }

    public void b(String name, Map args) {
        synchronized (sent) {
            sent.add(new AbstractMap.SimpleEntry<>(name, args));
        }
    }

    /** An event coming from the Flutter side: handed to the listeners registered for its name. */
    public void receive(String name, Map args) {
        List<d_2> list;
        synchronized (this) {
            list = listeners.containsKey(name) ? new ArrayList<>(listeners.get(name)) : new ArrayList<d_2>();
        }
        for (d_2 listener : list) {
            listener.a(name, args);
        }
    }
}
