// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.event.block;

public enum Action {
  RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
