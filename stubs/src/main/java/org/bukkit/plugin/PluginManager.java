// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Delivers each event to the @EventHandler methods that take its type. */
public class PluginManager {
  private record Handler(Listener listener, Method method) {
  }

  private final List<Handler> handlers = new ArrayList<>();

  public void registerEvents(Listener listener, Plugin plugin) {
    for (Method m : listener.getClass().getMethods()) {
      if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
        handlers.add(new Handler(listener, m));
      }
    }
  }

  public void callEvent(Event event) {
    for (Handler h : handlers) {
      if (h.method().getParameterTypes()[0].isInstance(event)) {
        try {
          h.method().invoke(h.listener(), event);
        } catch (InvocationTargetException e) {
          Bukkit.getServer().print("* could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }
}
