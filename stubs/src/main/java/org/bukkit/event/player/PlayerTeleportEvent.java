// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerTeleportEvent extends Event {
  public enum TeleportCause {
    PLUGIN, ENDER_PEARL
  }

  private final Player player;
  private final TeleportCause cause;

  public PlayerTeleportEvent(Player player, TeleportCause cause) {
    this.player = player;
    this.cause = cause;
  }

  public Player getPlayer() {
    return player;
  }

  public TeleportCause getCause() {
    return cause;
  }
}
