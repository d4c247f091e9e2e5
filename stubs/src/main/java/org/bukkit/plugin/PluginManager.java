// Stand-in for the server API, which the server supplies: only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    final List<Listener> listeners = new ArrayList<>();
    final List<Method> handlers = new ArrayList<>();

    // Records each @EventHandler method of the listener that takes one event.
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
                m.setAccessible(true);
                listeners.add(listener);
                handlers.add(m);
            }
        }
    }

    // Hands the event to every handler that takes its type.
    public void callEvent(Object event) throws Exception {
        for (int i = 0; i < handlers.size(); i++) {
            if (handlers.get(i).getParameterTypes()[0].isInstance(event)) {
                handlers.get(i).invoke(listeners.get(i), event);
            }
        }
    }
}
