// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.potion;

public class PotionEffect {
  private final PotionEffectType type;
  private final int duration, amplifier;

  public PotionEffect(PotionEffectType type, int duration, int amplifier) {
    this.type = type;
    this.duration = duration;
    this.amplifier = amplifier;
  }

  @Override
  public String toString() {
    return type + " for " + duration + " ticks, amplifier " + amplifier;
  }
}
