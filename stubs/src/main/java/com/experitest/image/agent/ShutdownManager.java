// Stand-in for the maker's automation agent library: calls its listeners once, when the JVM shuts down.
package com.experitest.image.agent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShutdownManager {
    private static final ShutdownManager instance = new ShutdownManager();

    private final List<ShutdownListener> listeners = new CopyOnWriteArrayList<>();

    private ShutdownManager() {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (ShutdownListener l : listeners) {
                l.shutdown();
            }
        }, "shutdown listeners"));
    }

    public static ShutdownManager getInstance() {
        return instance;
    }

    public void addListener(ShutdownListener listener) {
        listeners.add(listener);
    }
}
