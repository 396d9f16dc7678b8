// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Entity {
  private final Entity shooter;

  public Snowball(Location location, Entity shooter) {
    super(location, EntityType.SNOWBALL);
    this.shooter = shooter;
  }

  public Entity getShooter() {
    return shooter;
  }
}
