// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** An item lying in the world. */
public class Item extends Entity {
  private final ItemStack item;
  private Vector velocity;

  public Item(Location location, ItemStack item) {
    super(location, EntityType.DROPPED_ITEM);
    this.item = item;
  }

  public ItemStack getItemStack() {
    return item;
  }

  public void setVelocity(Vector velocity) {
    this.velocity = velocity;
  }
}
