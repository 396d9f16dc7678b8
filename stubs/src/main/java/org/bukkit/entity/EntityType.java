// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.entity;

public enum EntityType {
  PLAYER, DROPPED_ITEM, SNOWBALL
}
