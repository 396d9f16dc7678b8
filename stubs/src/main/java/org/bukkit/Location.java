// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
  private final World world;
  private final double x, y, z;
  private final float yaw, pitch;

  public Location(World world, double x, double y, double z) {
    this(world, x, y, z, 0, 0);
  }

  public Location(World world, double x, double y, double z, float yaw, float pitch) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }

  public World getWorld() {
    return world;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public int getBlockX() {
    return (int) Math.floor(x);
  }

  public int getBlockY() {
    return (int) Math.floor(y);
  }

  public int getBlockZ() {
    return (int) Math.floor(z);
  }

  public Location add(double dx, double dy, double dz) {
    return new Location(world, x + dx, y + dy, z + dz, yaw, pitch);
  }

  /** The unit vector the yaw and pitch face; yaw 0 and pitch 0 face +z. */
  public Vector getDirection() {
    double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
    return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
  }

  @Override
  public String toString() {
    return x + ", " + y + ", " + z;
  }
}
