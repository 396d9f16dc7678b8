// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.potion;

public enum PotionEffectType {
  BLINDNESS
}
