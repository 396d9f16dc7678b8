// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit;

public enum Material {
  AIR(0), STONE(1), GOLD_BLOCK(41), IRON_BLOCK(42), WOOD_AXE(271),
  SLIME_BALL(341), ENDER_PEARL(368);

  private final int id;

  Material(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /** The material with this numeric id, or null where there is none. */
  public static Material getMaterial(int id) {
    for (Material m : values()) {
      if (m.id == id) {
        return m;
      }
    }
    return null;
  }
}
