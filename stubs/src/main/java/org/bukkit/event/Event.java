// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.event;

public abstract class Event {
  private boolean cancelled;

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
