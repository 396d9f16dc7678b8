// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** An item lying in the world. */
public class Item extends Entity {
  private final ItemStack item;

  public Item(Location location, ItemStack item) {
    super(location, EntityType.DROPPED_ITEM);
    this.item = item;
  }

  public ItemStack getItemStack() {
    return item;
  }

  /** The item is not moved in flight: the plug-in removes it at once. */
  public void setVelocity(Vector velocity) {
  }
}
