// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {
  protected Location location;
  private final EntityType type;

  protected Entity(Location location, EntityType type) {
    this.location = location;
    this.type = type;
  }

  public EntityType getType() {
    return type;
  }

  public Location getLocation() {
    return location;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public World getWorld() {
    return location.getWorld();
  }

  public void remove() {
    getWorld().entities.remove(this);
  }

  /** The other entities of the world inside the box of these half-sizes around this one. */
  public List<Entity> getNearbyEntities(double x, double y, double z) {
    List<Entity> near = new ArrayList<>();
    for (Entity e : getWorld().entities) {
      Location l = e.getLocation();
      if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
          && Math.abs(l.getZ() - location.getZ()) <= z) {
        near.add(e);
      }
    }
    return near;
  }
}
