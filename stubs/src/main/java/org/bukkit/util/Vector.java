// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.util;

public class Vector {
  private final double x, y, z;

  public Vector(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public String toString() {
    return x + ", " + y + ", " + z;
  }
}
