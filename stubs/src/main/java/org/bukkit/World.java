// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

/** A flat world: every block below y 64 is stone until an explosion breaks it, the rest is air. */
public class World {
  final Server server;
  private final String name;
  public final List<Entity> entities = new ArrayList<>();
  private final Set<String> broken = new HashSet<>();

  World(Server server, String name) {
    this.server = server;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public Location getSpawnLocation() {
    return new Location(this, 0, 64, 0);
  }

  private boolean isSolid(int x, int y, int z) {
    return y < 64 && !broken.contains(x + "," + y + "," + z);
  }

  public Item dropItem(Location location, ItemStack item) {
    Item drop = new Item(location, item);
    entities.add(drop);
    return drop;
  }

  /** Fires EntityExplodeEvent with no source entity, then breaks the blocks left in its list. */
  public boolean createExplosion(Location at, float power, boolean setFire) {
    List<Block> blocks = new ArrayList<>();
    int r = (int) Math.ceil(power);
    for (int x = at.getBlockX() - r; x <= at.getBlockX() + r; x++) {
      for (int y = at.getBlockY() - r; y <= at.getBlockY() + r; y++) {
        for (int z = at.getBlockZ() - r; z <= at.getBlockZ() + r; z++) {
          double dx = x + 0.5 - at.getX(), dy = y + 0.5 - at.getY(), dz = z + 0.5 - at.getZ();
          if (isSolid(x, y, z) && dx * dx + dy * dy + dz * dz <= power * power) {
            blocks.add(new Block(x, y, z, Material.STONE));
          }
        }
      }
    }
    EntityExplodeEvent event = new EntityExplodeEvent(null, blocks);
    server.getPluginManager().callEvent(event);
    for (Block b : event.blockList()) {
      broken.add(b.getX() + "," + b.getY() + "," + b.getZ());
    }
    server.print("* explosion at " + at + " breaks " + event.blockList().size() + " blocks");
    return true;
  }
}
